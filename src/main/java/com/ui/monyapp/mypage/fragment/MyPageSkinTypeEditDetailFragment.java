/*
 * Lets the user pick one skin type from five toggle buttons (normal, oily, dry, sensitive,
 * combination), starting from the type name passed in the arguments. Each button's tag holds a
 * SkinType constant name, and onCheckedChanged keeps at most one button checked by unchecking the
 * one checked before. getRequestUserInfo copies the tag of whichever button is checked at the time
 * of the call into a RequestPutUser.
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
import me.velmevex.library.entity.type.SkinType;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 마이페이지 피부타입 변경 화면
 */
public class MyPageSkinTypeEditDetailFragment extends RecycledImageFragment implements IUserInfoUpdateManager,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "MyPageSkinTypeEditDetailFragment";

    /**
     * Argument key for the initial type; the value must equal a SkinType constant name, e.g.
     * "oily", for its button to start checked.
     */
    public static final String KEY_STRING_SKIN_TYPE = "KEY_STRING_SKIN_TYPE";

    /**
     * 체크 되어 있는 피부 타입
     */
    private ToggleButton checkedSkinType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = null;
        try {
            String skinType = null;

            Bundle bundle = getArguments();
            if (bundle != null) {
                skinType = bundle.getString(KEY_STRING_SKIN_TYPE);
            }

            viewGroup = (ViewGroup) inflater.inflate(R.layout.my_page_skin_type_edit_detail_fragment_layout, container, false);

            List<ToggleButton> buttons = new ArrayList<>();
            ToggleButton skinType1 = (ToggleButton) viewGroup.findViewById(R.id.skin_type_1);
            // The numbered button ids map to enum names only through these tags, which both the
            // initial match and getRequestUserInfo read.
            skinType1.setTag(SkinType.normal.name());
            buttons.add(skinType1);
            ToggleButton skinType2 = (ToggleButton) viewGroup.findViewById(R.id.skin_type_2);
            skinType2.setTag(SkinType.oily.name());
            buttons.add(skinType2);
            ToggleButton skinType3 = (ToggleButton) viewGroup.findViewById(R.id.skin_type_3);
            skinType3.setTag(SkinType.dry.name());
            buttons.add(skinType3);
            ToggleButton skinType4 = (ToggleButton) viewGroup.findViewById(R.id.skin_type_4);
            skinType4.setTag(SkinType.sensitive.name());
            buttons.add(skinType4);
            ToggleButton skinType5 = (ToggleButton) viewGroup.findViewById(R.id.skin_type_5);
            skinType5.setTag(SkinType.combination.name());
            buttons.add(skinType5);

            // Reset before matching, so with a missing or unmatched argument nothing starts
            // checked and getRequestUserInfo leaves the request untouched.
            checkedSkinType = null;

            for (ToggleButton button : buttons) {
                button.setOnCheckedChangeListener(this);
                button.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));

                if (skinType != null && button.getTag().equals(skinType)) {
                    // The listener is already set, so this fires onCheckedChanged, which records
                    // the same button; the next line assigns the same value again.
                    button.setChecked(true);
                    checkedSkinType = button;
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
                case R.id.skin_type_1:
                case R.id.skin_type_2:
                case R.id.skin_type_3:
                case R.id.skin_type_4:
                case R.id.skin_type_5:
                    // Checking a new button unchecks the previous one, whose callback arrives with
                    // b false and does nothing, so only the new one stays checked. Unchecking the
                    // current button by tapping it leaves checkedSkinType pointing at it, so that
                    // type is still sent.
                    if (b) {
                        if (checkedSkinType != null) {
                            checkedSkinType.setChecked(false);
                        }
                        checkedSkinType = (ToggleButton) compoundButton;
                        checkedSkinType.setChecked(true);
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
            if (checkedSkinType != null) {
                // With nothing checked, the request's skin type is left as it was.
                requestPutUser.setSkinType((String) checkedSkinType.getTag());
            }
        } catch (Exception e) {
            DLog.e(TAG, "get request user info error", e);
        }
    }
}
