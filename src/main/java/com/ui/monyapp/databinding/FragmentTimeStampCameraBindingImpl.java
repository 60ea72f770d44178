/*
 * Builds the fragment_time_stamp_camera binding by finding the layout's views by id and passing
 * them to the abstract parent, and keeps a dirty-flag word for a layout with no variables or
 * observed fields. The public constructor has mapBindings fill a 19-slot array from the root and
 * sViewsWithIds. The private constructor then casts each slot into the parent's parameters, tags
 * the root and schedules a first pass, which only clears mDirtyFlags.
 */
package com.ui.monyapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ui.monyapp.R;

public class FragmentTimeStampCameraBindingImpl extends FragmentTimeStampCameraBinding {

    /**
     * Null, so mapBindings handles no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the
        // indices run from 1 to 18 and the array needs 19 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clTemplate, 1);
        sViewsWithIds.put(R.id.cvTimeStamp, 2);
        sViewsWithIds.put(R.id.gSeekBarTop, 3);
        sViewsWithIds.put(R.id.gSeekBarBottom, 4);
        sViewsWithIds.put(R.id.gSeekBarEnd, 5);
        sViewsWithIds.put(R.id.sbBrightness, 6);
        sViewsWithIds.put(R.id.flBottomEmpty, 7);
        sViewsWithIds.put(R.id.glBottom, 8);
        sViewsWithIds.put(R.id.nshTemplate, 9);
        sViewsWithIds.put(R.id.rvTemplate, 10);
        sViewsWithIds.put(R.id.flCameraShutter, 11);
        sViewsWithIds.put(R.id.flCameraChange, 12);
        sViewsWithIds.put(R.id.flFlash, 13);
        sViewsWithIds.put(R.id.ivFlash, 14);
        sViewsWithIds.put(R.id.flNight, 15);
        sViewsWithIds.put(R.id.ivNight, 16);
        sViewsWithIds.put(R.id.flTemplate, 17);
        sViewsWithIds.put(R.id.ivTemplate, 18);
    }

    public FragmentTimeStampCameraBindingImpl(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // 19 is the slot count: the root at index 0 plus the 18 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentTimeStampCameraBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Arguments follow the parent's alphabetical parameter order, so the indices are not
        // sequential: flCameraChange takes bindings[12] while flCameraShutter takes bindings[11],
        // matching the ids registered in the static block. _localFieldCount is 0 because nothing
        // is observed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.otaliastudios.cameraview.CameraView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (com.ui.monyapp.util.view.NestedScrollableHost) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.ui.monyapp.util.view.TimeStampVerticalSeekBar) bindings[6]
        );
        // clCamera is bindings[0], the root; its plain tag is cleared before setRootTag records
        // this binding on the root view.
        this.clCamera.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and narrows it to 0x1
        // before requesting a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means invalidateAll has run without a later executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so a change callback never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this pass does; with no bound values, nothing is written
            // to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
