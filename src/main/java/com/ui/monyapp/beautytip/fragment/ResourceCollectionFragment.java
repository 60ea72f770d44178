/*
 * Shows resources in a grid, marks the cell at a given position, and hands the tapped position
 * back to the host activity as its result. onCreateView reads the list and position from the
 * arguments filled by the host. It builds the adapter with this fragment as the image recycling
 * helper and fills the grid. A tap goes through itemClickListener to clickItemPosition, which sets
 * RESULT_OK with the position and finishes the activity.
 */
package com.ui.monyapp.beautytip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.beautytip.view.ResourceObjectSimpleView;

import java.util.ArrayList;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ResourceCollectionFragment extends RecycledImageFragment {

    /**
     * Argument keys shared with the host activity that fills the bundle.
     */
    public static final String PARCELABLE_RESOURCE_LIST = "PARCELABLE_RESOURCE_LIST";
    public static final String INTEGER_CURRENT_POSITION = "INTEGER_CURRENT_POSITION";

    private static final String TAG = ResourceCollectionFragment.class.getSimpleName();

    private ResourceGridAdapter adapter = null;

    /**
     * Errors from click handling are logged and never reach the grid.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            try {
                clickItemPosition(position);
            } catch (Exception e) {
                DLog.e(TAG, "on item click error", e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.resource_collection_fragment_layout,
                    container, false);

            if (view == null) {
                return null;
            }

            Bundle args = getArguments();

            ArrayList<ResourceObject> resourceList = args.getParcelableArrayList(PARCELABLE_RESOURCE_LIST);
            // Defaults to 0 when the key is absent, marking the first cell.
            int currentPosition = args.getInt(INTEGER_CURRENT_POSITION, 0);

            // An empty list closes the host activity, and no view is returned.
            if (resourceList == null || resourceList.isEmpty()) {
                getActivity().finish();
                return null;
            }

            // The fragment itself is the recycling helper passed to every cell.
            adapter = new ResourceGridAdapter(getContext(), this);
            // Set before any items are added, so the first rows drawn already know which cell to
            // mark.
            adapter.setCurrentPosition(currentPosition);

            GridView gridView = (GridView) view.findViewById(R.id.grid_view);

            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);

            adapter.addAll(resourceList);
            adapter.notifyDataSetChanged();

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        // Reached only after an exception, so the fragment then has no view.
        return null;
    }

    private void clickItemPosition(int position) {

        try {
            Intent intent = new Intent();

            // The result extra holds the adapter position; for example, tapping the third cell
            // returns 2.
            intent.putExtra("DATA_KEY_INTEGER_SELECTED_POSITION", position);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } catch (Exception e) {
            DLog.e(TAG, "click item position error", e);
        }
    }

    /**
     * Holds its helper with a strong reference, unlike the weak one used by the product list
     * adapter.
     */
    private static class ResourceGridAdapter extends ArrayAdapter<ResourceObject> {

        private IRecycleUtils recycleUtils = null;

        private int currentPosition = 0;

        public ResourceGridAdapter(Context context, IRecycleUtils utils) {
            super(context, -1);

            recycleUtils = utils;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                if (!(convertView instanceof ResourceObjectSimpleView)) {
                    convertView = new ResourceObjectSimpleView(getContext());
                    ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycleUtils);
                }

                // Always true at this point, since the view was either already a
                // ResourceObjectSimpleView or just built as one. setPosition gets true only for
                // the matching row; with currentPosition 2, only row 2 is marked.
                if (convertView instanceof ResourceObjectSimpleView) {
                    ((ResourceObjectSimpleView) convertView).setPosition(position, currentPosition == position);
                    ((ResourceObjectSimpleView) convertView).updateData(getItem(position));
                }

                return convertView;
            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
            }

            // Fallback row, an empty hidden view, used only when building the row threw.
            return StaticUtils.getEmptyGoneView(getContext());
        }

        /**
         * Does not refresh the grid by itself, so only rows drawn afterwards see the new value.
         */
        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }
    }
}
