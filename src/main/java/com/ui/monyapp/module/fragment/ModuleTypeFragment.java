/*
 * This is the base class for module pages. The constructor takes the current module from the
 * application and creates a new DoneModule. onAttach keeps the host activity as the page listener,
 * and onCreateView reads the page's Module_Info and last-page flag from the arguments before
 * delegating to the list base class. Subclasses call finishModule to hand mCurrentDoneModule to
 * the host, which needs onAttach to have already run.
 */
package com.ui.monyapp.module.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;

import me.velmevex.library.entity.DoneModule;
import me.velmevex.library.entity.Module_Info;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;

/**
 * ModuleTypeFragment class
 * 
 * 모듈 fragment type 들을 위한 super class
 */
public class ModuleTypeFragment extends BaseListFragment {

	/**
	 * The host activity must implement this interface, or attaching fails. pageConfirmListner
	 * receives the finished module result.
	 */
	public interface OnPageUpdateListener {

		public void pageConfirmListner(DoneModule module);

		public void pageChangeNextListener();
	}

	protected Module_Info mInfo = null;
	/**
	 * Set once in the constructor from the application, so every page built afterwards shares the
	 * module held there at construction time.
	 */
	protected me.velmevex.library.entity.Module m_Module = null;
	protected TextView result_text = null;
	protected OnPageUpdateListener mPageUpdateListener = null;
	protected boolean mIsLastFragment;
	protected Button mResult_button = null;
	protected DoneModule mCurrentDoneModule = null;

	public ModuleTypeFragment() {
		super();

		m_Module = MonyApplication.getModule();
		mCurrentDoneModule = new DoneModule();
	}

	/**
	 * Before onAttach sets the listener, the listener is null, so this call does nothing and the
	 * result is dropped.
	 */
	public void finishModule() {
		if (mPageUpdateListener != null) {
			mPageUpdateListener.pageConfirmListner(mCurrentDoneModule);
		}
	}

	/**
	 * fragment view를 그리기 위한 함수
	 * 
	 * @param inflater
	 *            layout inflater
	 * 
	 * @param container
	 *            container view group
	 * 
	 * @param savedInstanceState
	 *            bundle data
	 * 
	 * 
	 * @return 생성된 view
	 **/
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle arg = getArguments();

		if (arg != null) {
			// The argument keys are the simple class names "Module_Info" and "Boolean", and
			// whoever builds the Bundle must use the same keys. When the key is absent, getBoolean
			// returns false, so the page is treated as not the last.
			mInfo = (me.velmevex.library.entity.Module_Info) arg.getParcelable(me.velmevex.library.entity.Module_Info.class.getSimpleName());
			mIsLastFragment = arg.getBoolean(Boolean.class.getSimpleName());
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 부모 activity에 붙었을 때 불려지는 함수
	 **/
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// The exception is thrown again with a message that names the activity, so a host that
		// does not implement the interface fails at attach time.
		try {
			mPageUpdateListener = (OnPageUpdateListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnPageUpdateListener");
		}
	}
}
