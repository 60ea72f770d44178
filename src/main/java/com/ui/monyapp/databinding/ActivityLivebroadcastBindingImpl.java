/*
 * Concrete binding for the activity_livebroadcast layout that finds its nine views in one pass and
 * keeps a dirty flag for the rebind cycle. The static table gives each view id a slot in the array
 * that mapBindings fills, with slot 0 as the root. The private constructor casts those slots into
 * the superclass fields. No variables or expressions are bound, so invalidateAll and
 * executeBindings only set and clear the flag under the object's lock.
 */
package com.ui.monyapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nudge.view.CircleCountView;
import com.ui.monyapp.R;

public class ActivityLivebroadcastBindingImpl extends ActivityLivebroadcastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slot indexes into the array from mapBindings; slot 0 is kept for the root, so
        // the ids take 1 to 8 and the array size passed below is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTopBar, 1);
        sViewsWithIds.put(R.id.ivQuit, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.wvContent, 4);
        sViewsWithIds.put(R.id.ccvProgressBar, 5);
        sViewsWithIds.put(R.id.groupToolTip, 6);
        sViewsWithIds.put(R.id.ivToolTipTail, 7);
        sViewsWithIds.put(R.id.tvToolTip, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityLivebroadcastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLivebroadcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example,
        // ccvProgressBar comes first but is read from slot 5, because the table maps
        // R.id.ccvProgressBar to 5.
        super(bindingComponent, root, 0
            , (CircleCountView) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (Group) bindings[6]
            , (ImageView) bindings[2]
            , (ImageView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (WebView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with a single bit; hasPendingBindings then
                // reports true until executeBindings sets the flag back to zero.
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
        // Reports true for any id without storing anything, since executeBindings reads no
        // variables.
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
