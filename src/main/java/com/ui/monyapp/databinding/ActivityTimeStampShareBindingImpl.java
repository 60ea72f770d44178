/*
 * Concrete binding for activity_time_stamp_share that resolves its twenty-one views in one
 * mapBindings pass and tracks pending work in a dirty flag. The static table gives each of the
 * twenty non-root view ids a slot from 1 to 20, and slot 0 holds the root. The private constructor
 * casts the slots into the superclass fields. No variables or expressions are bound, so
 * invalidateAll marks the flag and requests a rebind, and executeBindings only clears it.
 */
package com.ui.monyapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ui.monyapp.R;

public class ActivityTimeStampShareBindingImpl extends ActivityTimeStampShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The order of the put calls fixes only the slot numbers; a new id needs an unused slot
        // and a matching increase of the array size 21 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clAppBar, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvSave, 4);
        sViewsWithIds.put(R.id.clTemplate, 5);
        sViewsWithIds.put(R.id.ivPhoto, 6);
        sViewsWithIds.put(R.id.clBottomArea, 7);
        sViewsWithIds.put(R.id.tvShare, 8);
        sViewsWithIds.put(R.id.clKakao, 9);
        sViewsWithIds.put(R.id.ivKakao, 10);
        sViewsWithIds.put(R.id.tvKakao, 11);
        sViewsWithIds.put(R.id.clFacebook, 12);
        sViewsWithIds.put(R.id.ivFacebook, 13);
        sViewsWithIds.put(R.id.tvFacebook, 14);
        sViewsWithIds.put(R.id.clInstagram, 15);
        sViewsWithIds.put(R.id.ivInstagram, 16);
        sViewsWithIds.put(R.id.tvInstagram, 17);
        sViewsWithIds.put(R.id.clMore, 18);
        sViewsWithIds.put(R.id.ivMore, 19);
        sViewsWithIds.put(R.id.tvMore, 20);
    }

    public ActivityTimeStampShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityTimeStampShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order: clAppBar reads slot 1 and clBottomArea
        // reads slot 7, as the table maps them, while the root clTimeStampShare reads slot 0.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[18]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[3]
            , (ImageView) bindings[13]
            , (ImageView) bindings[16]
            , (ImageView) bindings[10]
            , (ImageView) bindings[19]
            , (ImageView) bindings[6]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[11]
            , (TextView) bindings[20]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            );
        // The root is reached through the superclass field because slot 0 went into
        // clTimeStampShare; its tag is cleared before setRootTag records this binding on it.
        this.clTimeStampShare.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned; the flag becomes 1 and requestRebind asks for
        // executeBindings to run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
