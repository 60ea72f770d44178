/*
 * Builds one page of a Beauty Tip pager for each resource item. The nested factory reads the
 * item's DataType, creates the matching subclass and calls setBundle. setBundle stores the chosen
 * item in the fragment arguments, and some subclasses store the whole list there too. When the
 * view is created, onCreateView reads those arguments back into resourceObject and objectList and
 * passes them to the subclass's setData, so setBundle must run before the fragment is shown. Each
 * subclass inflates its own layout and passes it to super.onCreateView as the container, and that
 * container is returned as the fragment's view.
 */
package com.ui.monyapp.beautytip.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * 설명: [Beauty Tip] 우리의 Tip 하나의 항목을 구별해주는 Fragment 부모 클래스
 *
 */
public abstract class BeautyTipFragment extends RecycledImageFragment {
    private static final String TAG = "BeautyTipFragment";

    /**
     * Arguments key for the full item list. Only subclass overrides of setBundle write it; when it
     * is absent, objectList stays null.
     */
    protected static final String RESOURCE_OBJECT_LIST = "resource_object_list";

    /**
     * Shared by two methods: setBundle fills it before setArguments, and getBundle replaces it
     * with whatever getArguments() returns.
     */
    protected Bundle bundle = new Bundle();

    protected ResourceObject resourceObject = null;
    protected List<ResourceObject> objectList = null;

    protected BeautyTipFragment() {
    }

    public static class BeautyTipFragmentFactory {
        private static BeautyTipFragmentFactory beautyTipFragmentFactory;

        /**
         * Created on the first call and reused on every later call.
         */
        public static BeautyTipFragmentFactory getInstance() {
            if (beautyTipFragmentFactory == null)
                beautyTipFragmentFactory = new BeautyTipFragmentFactory();
            return beautyTipFragmentFactory;
        }

        /**
         * position is 1-based, so index position - 1 selects the item; for example, position 1
         * reads objectList.get(0). Any type not matched here falls back to an image page. An
         * out-of-range position or a null list throws inside the try, the exception is logged, and
         * null is returned.
         */
        public BeautyTipFragment createFragment(List<ResourceObject> objectList, int position, FragmentManager fragmentManager) {
            BeautyTipFragment fragment = null;
            int i = position - 1;
            try {
                if (objectList.get(i).getType() == DataType.image) {
                    fragment = new BeautyTipImageFragment().setBundle(objectList, position);
                } else if (objectList.get(i).getType() == DataType.video) {
                    fragment = new BeautyTipYoutubeVideoFragment().setBundle(objectList, position);
                    ((BeautyTipYoutubeVideoFragment) fragment).setFragmentManager(fragmentManager);
                } else if (objectList.get(i).getType() == DataType.text) {
                    fragment = new BeautyTipTextFragment().setBundle(objectList, position);
                } else if (objectList.get(i).getType() == DataType.gif) {
                    fragment = new BeautyTipGifFragment().setBundle(objectList, position);
                } else if (objectList.get(i).getType() == DataType.url) {
                    fragment = new BeautyTipUrlFragment().setBundle(objectList, position);
                } else {
                    fragment = new BeautyTipImageFragment().setBundle(objectList, position);
                }
            } catch (Exception e) {
                DLog.e(TAG, " createFragment()", e);
                return null;
            }
            return fragment;
        }
    }

    @SuppressWarnings("unused")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first so that resourceObject and objectList are filled before setData reads
        // them.
        getBundle();
        setData(resourceObject, objectList);
        // Subclasses pass their inflated view in as the container
        return container;
    }

    /**
     * Uses the same 1-based rule as the factory and stores the item under the ResourceObject
     * simple class name. Subclasses that also store the list put it into bundle before calling
     * this method, so both keys go out in the one setArguments call.
     */
    public BeautyTipFragment setBundle(List<ResourceObject> objectList, int position) {
        bundle.putParcelable(ResourceObject.class.getSimpleName(),
                objectList.get(position - 1));
        setArguments(bundle);
        return this;
    }

    protected void getBundle() {
        // Replaces the field with the arguments. If no arguments were set, bundle becomes null and
        // both data fields keep their earlier values.
        bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ResourceObject.class.getSimpleName())) {
                resourceObject = (ResourceObject) bundle.getParcelable(ResourceObject.class.getSimpleName());
            }

            if (bundle.containsKey(RESOURCE_OBJECT_LIST)) {
                objectList = bundle.getParcelableArrayList(RESOURCE_OBJECT_LIST);
            }
        }
    }

    /**
     *
     * @param resourceObject 데이터 타입 리소스 Obj
     * @param objectList 데이터 타입 리소스 리스트
     */
    protected abstract void setData(ResourceObject resourceObject, List<ResourceObject> objectList);
}
