/*
 * Shows a fixed list of e-mail addresses from a string-array resource in a titleless dialog and
 * reports the picked address through IEmailSelectListener. Picking the first row instead opens
 * EmailAddressInputDialog and hands it the same listener, so the caller receives an address
 * through one callback either way. The listener has to be set before a row is clicked.
 */
package com.ui.monyapp.account.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class EmailListDialogFragment extends DialogFragment {
	private static final String TAG = "EmailListDialogFragment";
	/**
	 * Set by the caller before the dialog is shown, and passed on to the manual-input dialog when
	 * the first row is chosen.
	 */
	private IEmailSelectListener iEmailSelectListener = null;


	public void setIEmailSelectListener(IEmailSelectListener iEmailSelectListener) {
		this.iEmailSelectListener = iEmailSelectListener;
	}
	public interface IEmailSelectListener{
		void onEmailSelect(String email);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try{
			Dialog dialog = getDialog();
			if(dialog != null){
				// Window features must be requested before the dialog's content is set, which is
				// why this is done here, before the returned view is installed.
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// The width wraps the list, and the height is fixed to the pixel size of the
				// hot_issue_thumb_image_size dimension, so a longer list scrolls inside that
				// height.
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.hot_issue_thumb_image_size));
			}
			View view = inflater.inflate(R.layout.email_list, container, false);
			ListView emailListView = (ListView)view.findViewById(R.id.email_list);
			String[] emailList = getResources().getStringArray(R.array.email_array);
			final ArrayAdapter categoryAdapter = new ArrayAdapter(getActivity(), R.layout.email_text_view, emailList);
			emailListView.setAdapter(categoryAdapter);
			emailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try{
						// The first entry opens manual address input
						if(position == 0){
							EmailAddressInputDialog emailAddressInputDialog = new EmailAddressInputDialog();
							emailAddressInputDialog.setIEmailSelectListener(iEmailSelectListener);
							emailAddressInputDialog.show(getFragmentManager(), "");
						}else{
							// Rows map to the resource array by position, so row 2 yields the
							// array's third string.
							String email = ((String)categoryAdapter.getItem(position));
							iEmailSelectListener.onEmailSelect(email);
						}
					}catch (Exception e){
						UserLog.e(TAG, " list item click error !!", e);
					}
					// Runs after either branch, even when the callback throws, so the list closes
					// after any click.
					dismiss();
				}
			});
			return view;
		}catch (Exception e){
			UserLog.e(TAG, "on create view error !!", e);
		}
		return null;
	}

}
