package com.ui.monyapp.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;

import java.util.List;

import me.velmevex.library.entity.Module_Info;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * LinkModuleFragment class
 * 
 * 링크 모듈타입의 fragment
 */
public class ModuleLinkFragment extends ModuleTypeFragment {

	private static final String HTTP = "http://";
	private static final String HTTPS = "https://";

	/**
	 * fragment layout 생성하는 function
	 * 
	 * @param inflater
	 *            : layout을 draw할 layout inflater instance
	 * 
	 * @param container
	 *            : layout 그려질 위치의 container
	 * 
	 * @param savedInstanceState
	 *            : bundle data
	 * 
	 * @return 생성된 view
	 **/
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// The parent reads the Module_Info and last-page flag from the arguments, so it runs
		// before anything here uses them.
		super.onCreateView(inflater, container, savedInstanceState);

		UserLog.sendCurrentScreenName(getActivity(), "LinkModuleScreen");

		final View view = inflater.inflate(R.layout.empty_waiting_for_sync, container, false);

		List<Module_Info> infoList = m_Module.getModuleInfoList();

		// Every entry with a data list opens its own view and confirms the module again. For
		// example, two such entries start two ACTION_VIEW intents and call finishModule twice.
		for (int i = 0; i < infoList.size(); i++) {
			List<String> dataList = infoList.get(i).getDataList();

			if (dataList != null) {
				String data = dataList.get(0);
				openBrowser(getActivity(), data);
				finishModule();
			}
		}

		return view;
	}

	public static void openBrowser(final Context context, String url) {
		if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
			url = HTTP + url;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		context.startActivity(intent);
	}
}
