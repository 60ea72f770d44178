/*
 * Lets the user pick one skin tone from three toggle buttons, starting from the tone name passed
 * in the arguments. Each button's tag holds a SkinTone constant name, and onCheckedChanged keeps
 * at most one button checked by unchecking the previous one. getRequestUserInfo copies the tag of
 * whichever button is checked at the time of the call into a RequestPutUser.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ui.monyapp.R;
import com.ui.monyapp.mypage.iface.IUserInfoUpdateManager;
import com.ui.monyapp.utils.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.library.entity.type.SkinTone;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 마이페이지 피부톤 변경 화면
 */
public class MyPageSkinToneEditDetailFragment extends RecycledImageFragment implements IUserInfoUpdateManager,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "MyPageSkinToneEditDetailFragment";

    /**
     * Argument key for the initial tone; the value must equal a SkinTone constant name, e.g.
     * "tone21", for its button to start checked.
     */
    public static final String KEY_STRING_SKIN_TONE = "KEY_STRING_SKIN_TONE";

    /**
     * 체크 되어 있는 피부 톤
     */
    private ToggleButton checkedSkinTone = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = null;
        try {
            String skinTone = null;
            Bundle bundle = getArguments();
            if (bundle != null) {
                skinTone = bundle.getString(KEY_STRING_SKIN_TONE);
            }

            viewGroup = (ViewGroup) inflater.inflate(R.layout.my_page_skin_tone_edit_detail_fragment_layout, container, false);

            List<ToggleButton> buttons = new ArrayList<>();
            ToggleButton skinTone13 = (ToggleButton) viewGroup.findViewById(R.id.skin_tone_13);
            // Tags carry enum names, which both the initial match below and getRequestUserInfo
            // rely on.
            skinTone13.setTag(SkinTone.tone13.name());
            buttons.add(skinTone13);
            ToggleButton skinTone21 = (ToggleButton) viewGroup.findViewById(R.id.skin_tone_21);
            skinTone21.setTag(SkinTone.tone21.name());
            buttons.add(skinTone21);
            ToggleButton skinTone23 = (ToggleButton) viewGroup.findViewById(R.id.skin_tone_23);
            skinTone23.setTag(SkinTone.tone23.name());
            buttons.add(skinTone23);


            // Reset before matching, so with a missing or unmatched argument nothing starts
            // checked and getRequestUserInfo leaves the request untouched.
            checkedSkinTone = null;

            for (ToggleButton button : buttons) {
                button.setOnCheckedChangeListener(this);
                button.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));

                if (skinTone != null && button.getTag().equals(skinTone)) {
                    // The listener is already set, so this fires onCheckedChanged, which records
                    // the same button; the next line assigns the same value again.
                    button.setChecked(true);
                    checkedSkinTone = button;
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        // Null if inflation threw; a failure after inflation returns the partly set up view.
        return viewGroup;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        try {
            switch (compoundButton.getId()) {
                case R.id.skin_tone_13:
                case R.id.skin_tone_21:
                case R.id.skin_tone_23:
                    // Unchecking the previous button calls this method again with b false, which
                    // does nothing, so only the new button stays checked. Tapping the checked
                    // button to uncheck it leaves checkedSkinTone pointing at it, so that tone is
                    // still sent.
                    if (b) {
                        if (checkedSkinTone != null) {
                            checkedSkinTone.setChecked(false);
                        }
                        checkedSkinTone = (ToggleButton) compoundButton;
                        checkedSkinTone.setChecked(true);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DLog.e(TAG, "on checked changed error", e);
        }
    }

    @Override
    public void getRequestUserInfo(RequestPutUser requestPutUser) {
        try {
            if (checkedSkinTone != null) {
                // With nothing checked, the request's skin tone is left as it was.
                requestPutUser.setSkinTone((String) checkedSkinTone.getTag());
            }
        } catch (Exception e) {
            DLog.e(TAG, "get request user info error", e);
        }
    }
}
