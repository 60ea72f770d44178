/*
 * Shows the user's current grade and next grade from a Level passed in the fragment arguments
 * under the key Level.class.getSimpleName(). onCreateView reads that Level, inflates the layout
 * and hands the same Level to both grade views. If the Level is missing, it finishes the host
 * activity and returns no view.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.view.MyGradeInfoView;
import com.ui.monyapp.maincommerce.view.MyNextGradeInfoView;

import me.velmevex.library.commerce.level.entity.Level;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class MyGradeInfoFragment extends RecycledImageFragment {

	private static final String TAG = "MyGradeInfoFragment";
	
	private MyGradeInfoView myGradeInfoView = null;
	private MyNextGradeInfoView myNextGradeInfoView = null;
	private Level levelData = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// finish() does not return from this method, so execution goes on to the read below.
			if(getArguments() == null || getArguments().getParcelable(Level.class.getSimpleName()) == null) {
				getActivity().finish();
			}
			
			levelData = (Level) getArguments().getParcelable(Level.class.getSimpleName());
			// Here a missing Level also returns null, so no layout is inflated for it.
			if(levelData == null) {
				getActivity().finish();
				return null;
			}
			
			View tv = inflater.inflate(R.layout.my_grade_info_fragment, container, false);
			myGradeInfoView = (MyGradeInfoView) tv.findViewById(R.id.my_grade_info_view);
			myGradeInfoView.updateData(levelData);
			
			myNextGradeInfoView = (MyNextGradeInfoView) tv.findViewById(R.id.my_next_grade_info_view);
			myNextGradeInfoView.updateData(levelData);
			
			return tv;
		} catch (Exception e) {
			// On any failure, the fragment returns no view and the activity is left running.
			UserLog.e(TAG, "on create view error !!", e);
			
			return null;
		}
	}
	
}
