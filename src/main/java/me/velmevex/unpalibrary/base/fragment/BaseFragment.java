/*
 * Fragment base that hands view creation and progress bar toggling to a UtilityClass. The
 * UtilityClass is created on first use, then released and dropped in onDestroy.
 */
package me.velmevex.unpalibrary.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.UtilityClass;

public class BaseFragment extends Fragment {
	private UtilityClass mUtilClass = null;

	/**
	 * Lazy, so a call after onDestroy builds a fresh instance.
	 */
	private UtilityClass getUtilityClass() {
		if (mUtilClass == null)
			mUtilClass = new UtilityClass();

		return mUtilClass;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mUtilClass != null) {
			mUtilClass.onDestroy();
			mUtilClass = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getUtilityClass().onCreateView(inflater, container);
	}

	public void togglePrgressBar(String loadingString) {
		getUtilityClass().toggleProgressBar(loadingString, getActivity());
	}

	public void togglePrgressBar(boolean isShow) {
		getUtilityClass().toggleProgressBar(isShow);
	}
}
