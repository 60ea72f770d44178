/*
 * Edit screen for the profile introduction: the text from the arguments fills an EditText, and
 * getRequestUserInfo copies the current text into a RequestPutUser.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ui.monyapp.R;
import com.ui.monyapp.mypage.iface.IUserInfoUpdateManager;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class MyPageIntroEditDetailFragment extends RecycledImageFragment implements IUserInfoUpdateManager {
    private static final String TAG = "MyPageIntroEditDetailFragment";

    public static final String KEY_STRING_INTRO = "KEY_STRING_INTRO";

    private EditText introEditText = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = null;
        try {
            Bundle bundle = getArguments();

            String intro = null;
            // Without arguments the intro stays null and the field starts empty.
            if (bundle != null) intro = bundle.getString(KEY_STRING_INTRO);

            view = (ViewGroup) inflater.inflate(R.layout.my_page_sns_intro_edit_detail_fragment_layout, container, false);
            introEditText = (EditText) view.findViewById(R.id.intro_edit_text);
            introEditText.setTypeface(TypefaceUtil.getNotoSansBoldTypeface(getContext()));
            introEditText.setText(intro);

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        // Null when inflation failed, since the exception is caught and only logged.
        return view;
    }

    @Override
    public void getRequestUserInfo(RequestPutUser requestPutUser) {
        try {
            // An empty field or a view that was never created both send "" rather than null, so
            // clearing the text clears the intro.
            requestPutUser.setIntro((introEditText != null && !TextUtils.isEmpty(introEditText.getText())) ? introEditText.getText().toString() : "");
        }
        catch (Exception e) {
            DLog.e(TAG, "get request user info error", e);
        }
    }
}
