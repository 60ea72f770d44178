/*
 * Binds fragment_time_stamp_gallery, whose ConstraintLayout root holds a RecyclerView, frames and
 * images for gallery, night and template, four guidelines and a TimeStampVerticalSeekBar.
 * mapBindings fills a sixteen-slot array from the root once, and the private constructor passes
 * all sixteen slots, root included, to the superclass, so no root field is kept here. The only
 * state afterwards is the dirty flag, held under this object's lock: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and a rebind never updates a view.
 */
package com.ui.monyapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ui.monyapp.R;

/**
 * Concrete binding for fragment_time_stamp_gallery. The layout declares no variables, so this class only locates views.
 */
public class FragmentTimeStampGalleryBindingImpl extends FragmentTimeStampGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The ids are registered in alphabetical order of name, from clTemplate at 1 through
        // sbBrightness at 15; the constructor's casts must use the same numbers.
        sViewsWithIds.put(R.id.clTemplate, 1);
        sViewsWithIds.put(R.id.flBottomEmpty, 2);
        sViewsWithIds.put(R.id.flGallery, 3);
        sViewsWithIds.put(R.id.flNight, 4);
        sViewsWithIds.put(R.id.flTemplate, 5);
        sViewsWithIds.put(R.id.gSeekBarBottom, 6);
        sViewsWithIds.put(R.id.gSeekBarEnd, 7);
        sViewsWithIds.put(R.id.gSeekBarTop, 8);
        sViewsWithIds.put(R.id.glBottom, 9);
        sViewsWithIds.put(R.id.ivGallery, 10);
        sViewsWithIds.put(R.id.ivNight, 11);
        sViewsWithIds.put(R.id.ivTemplate, 12);
        sViewsWithIds.put(R.id.nshTemplate, 13);
        sViewsWithIds.put(R.id.rvTemplate, 14);
        sViewsWithIds.put(R.id.sbBrightness, 15);
    }
    public FragmentTimeStampGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root at 0 and fifteen ids at 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentTimeStampGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] goes to the superclass as its first field, so the layout root must be a
        // ConstraintLayout. NestedScrollableHost and TimeStampVerticalSeekBar must also match the
        // classes used in the layout, or the casts throw.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.ui.monyapp.util.view.NestedScrollableHost) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.ui.monyapp.util.view.TimeStampVerticalSeekBar) bindings[15]
            );
        // The root is the clGallery field itself.
        this.clGallery.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from construction on, with the flag at 1.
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
        // Nothing is observed, so every field change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a rebind does here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
