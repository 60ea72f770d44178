/*
 * Supplies Gallery items to a list view and tracks which of them are selected. A null item is
 * drawn as a GalleryCameraView tile and any other item as a GalleryItemView, and each view is
 * filled through IItemView.updateData. Selection is kept both on each Gallery object and in
 * selectedDataList, whose order sets the numbers shown. setSelection keeps a single item, while
 * toggleSelection builds a numbered set. Both report the new count to the context when it
 * implements OnSelectedImageListener, then refresh the list.
 */
package com.ui.monyapp.utils.takeimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.utils.takeimage.view.GalleryCameraView;
import com.ui.monyapp.utils.takeimage.view.GalleryItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

public class GalleryAdapter extends ArrayAdapter<Gallery> {

    private static final String TAG = GalleryAdapter.class.getSimpleName();

    /**
     * Selected items in the order they were picked; index + 1 is each item's selection number.
     */
    private ArrayList<Gallery> selectedDataList = null;
    /**
     * Weak references, so these objects can be collected while the adapter still holds them.
     */
    private WeakReference<IRecycleUtils> recycleUtils = null;
    private WeakReference<OnSelectedImageListener> selectedImageListener = null;

    public GalleryAdapter(Context context, IRecycleUtils recycleUtils) {
        // The -1 layout is never inflated, because getView builds its own views.
        super(context, -1);

        // Counts are reported only when the context implements the listener.
        if (context instanceof OnSelectedImageListener) {
            selectedImageListener = new WeakReference<>((OnSelectedImageListener) context);
        }

        this.recycleUtils = new WeakReference<>(recycleUtils);
        selectedDataList = new ArrayList<>();
    }

    @Override
    public void clear() {
        super.clear();

        try {
            // Empties the selection list as well, so the reported count starts again at zero.
            selectedDataList.clear();
        } catch (Exception e) {
            DLog.e(TAG, "clear error", e);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the camera tile for a null item and type 1 a gallery image, so a recycled view
        // is only reused for its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? 0 : 1;
    }

    public ArrayList<Gallery> getSelectedDataList() {
        return selectedDataList;
    }

    public int getSelectedDataCount() {
        return selectedDataList.size();
    }

    /**
     * Single select: marks the item as selection number 1, unselects every other item in the list
     * and leaves it as the only entry. A null item (the camera tile) is ignored.
     */
    public void setSelection(int position) {
        try {
            Gallery gallery = getItem(position);
            if (gallery == null) {
                return;
            }

            gallery.setSelected(true);
            gallery.setSelectionNumber(1);

            for (Gallery unSelectedGallery : selectedDataList) {
                // the newly selected item stays selected
                if (unSelectedGallery != gallery) {
                    unSelectedGallery.setSelected(false);
                }
            }

            selectedDataList.clear();
            selectedDataList.add(gallery);

            if (selectedImageListener != null){
                selectedImageListener.get().onSelectedImageSize(selectedDataList.size());
            }

            notifyDataSetChanged();

        } catch (Exception e) {
            DLog.e(TAG, "set selection error", e);
        }
    }
    /**
     * Multi select: flips the item's flag, adds it to the end or removes it, then renumbers all
     * entries from 1. Example: selecting A, B and C numbers them 1, 2 and 3; toggling B off leaves
     * A as 1 and C as 2.
     */
    public void toggleSelection(int position) {
        try {
            Gallery gallery = getItem(position);
            if (gallery == null) {
                return;
            }

            gallery.setSelected(!gallery.isSelected());

            if (gallery.isSelected()) {
                selectedDataList.add(gallery);
            } else {
                selectedDataList.remove(gallery);
            }

            int size = selectedDataList.size();
            for (int index = 0; index < size; index++) {
                Gallery selectedGallery = selectedDataList.get(index);
                if (selectedGallery != null) {
                    selectedGallery.setSelectionNumber(index + 1);
                }
            }

            if(selectedImageListener != null){
                selectedImageListener.get().onSelectedImageSize(selectedDataList.size());
            }

            notifyDataSetChanged();

        } catch (Exception e) {
            DLog.e(TAG, "toggle selection error", e);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            // A bare View is the placeholder of a failed bind: it is replaced, not reused.
            if (convertView == null || convertView.getClass() == View.class) {
                // Builds a view that matches the item's type; only a new GalleryItemView gets the
                // recycle helper.
                if (getItemViewType(position) == 0) {
                    convertView = new GalleryCameraView(getContext());
                } else {
                    convertView = new GalleryItemView(getContext());
                    ((GalleryItemView) convertView).setRecycledImageUtils(recycleUtils.get());
                }
            }

            if (convertView instanceof IItemView) {
                ((IItemView) convertView).updateData(getItem(position));
            }

            return convertView;

        } catch (Exception e) {
            DLog.e(TAG, "get view error", e);
        }

        // Fallback after an exception, so the list still gets a view; getView replaces this plain
        // View the next time it is offered for reuse.
        return StaticUtils.getEmptyGoneView(getContext());
    }

    /**
     * Implemented by the hosting context to receive the new selected count after each selection
     * change.
     */
    public interface OnSelectedImageListener{
        void onSelectedImageSize(int count);
    }
}
