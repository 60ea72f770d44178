/*
 * Shows one page of a how-to-use guide as a single image. newInstance stores a drawable resource
 * id in the fragment arguments. onCreateView reads it back and passes it to
 * RecycledImageFragment.showImage inside a PhotoToLoad, and onDestroy releases the image view
 * through RecycleUtils.recursiveRecycle.
 */
package com.ui.monyapp.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class SetupHowToUsePageFragment extends RecycledImageFragment {
    private static final String TAG = SetupHowToUsePageFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the page's image resource id.
     */
    public static final String HELP_IMAGE_ID = "help_image_id";

    /**
     * Stays 0 until onCreateView reads it from the arguments.
     */
    private int resId = 0;
    private ImageView imageView = null;

    public SetupHowToUsePageFragment() {
        RecycleUtils.recursiveRecycle(null);
    }

    /**
     * The image view is recycled after the superclass teardown. Any failure is logged so
     * destruction goes on.
     */
    public void onDestroy() {
        super.onDestroy();

        try {
            RecycleUtils.recursiveRecycle(imageView);
        } catch (Exception e) {
            UserLog.e(TAG, " onDestroy", e);
        }
    }

    /**
     * The id goes into the arguments Bundle so it is still there when the framework recreates the
     * fragment. Returns null only if building the fragment throws.
     */
    public static SetupHowToUsePageFragment newInstance(int resId) {
        SetupHowToUsePageFragment fragment = null;
        try {
            fragment = new SetupHowToUsePageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(HELP_IMAGE_ID, resId);

            fragment.setArguments(bundle);
        } catch (Exception e) {
            UserLog.e(TAG, " newInstance", e);
        }

        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        try {
            // Without arguments, for example when built through the constructor instead of
            // newInstance, this throws NullPointerException, and the catch returns a null view.
            resId = getArguments().getInt(HELP_IMAGE_ID);
            view = inflater.inflate(R.layout.setup_how_to_use_page_fragment_layout, container, false);

            imageView = (ImageView) view.findViewById(R.id.how_to_use_image);
            // 리소스의 이미지를 불러옴.
            try {
                showImage(new PhotoToLoad(ImageCacheTag.mid, resId, imageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent));
            } catch (OutOfMemoryError e) {
                UserLog.e(TAG, "out of memory error", e);
            }


        } catch (Exception e) {
            UserLog.e(TAG, "on create view!!", e);
        }

        return view;
    }

}
