/*
 * Edits one link field (Instagram, Facebook, TikTok, YouTube or a home page), chosen by a
 * MyPageDetailedType argument. onCreateView reads the type and the current link from the
 * arguments, fills the edit box and picks a matching description. getRequestUserInfo reads the
 * edit box back and writes it into the one RequestPutUser field that matches the same stored type.
 * Because of that shared state, getRequestUserInfo must be called after onCreateView.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.mypage.iface.IUserInfoUpdateManager;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class MyPageSnsLinkEditDetailFragment extends RecycledImageFragment implements IUserInfoUpdateManager {

    /**
     * Argument key for the MyPageDetailedType that decides which link is edited.
     */
    public static final String KEY_PARCELABLE_EDIT_TYPE = "KEY_PARCELABLE_EDIT_TYPE";

    /**
     * Argument key for the link's current value, shown as the starting text.
     */
    public static final String KEY_STRING_SNS_LINK = "KEY_STRING_SNS_LINK";

    private static final String TAG = MyPageSnsLinkEditDetailFragment.class.getSimpleName();

    private EditText snsLinkEditText = null;
    private TextView snsLinkDescriptionTextView = null;

    /**
     * Read once in onCreateView and reused by getRequestUserInfo. While it is null, switching on
     * it throws, the exception is logged, and no field is set.
     */
    private MyPageDetailedType detailedType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = null;

        try {
            String snsLink = null;

            Bundle bundle = this.getArguments();
            if(null != bundle) {
                this.detailedType = bundle.getParcelable(KEY_PARCELABLE_EDIT_TYPE);
                snsLink = bundle.getString(KEY_STRING_SNS_LINK);
            }

            root = (ViewGroup) inflater.inflate(R.layout.my_page_sns_link_edit_detail_fragment_layout, container, false);

            this.snsLinkEditText = (EditText) root.findViewById(R.id.sns_link_edit_text);
            this.snsLinkDescriptionTextView = (TextView) root.findViewById(R.id.sns_link_description_text_view);

            this.snsLinkEditText.setTypeface(TypefaceUtil.getNotoSansBoldTypeface(this.getContext()));

            // A missing link leaves the edit box with no text.
            this.snsLinkEditText.setText(snsLink);

            // Any type not listed below leaves the description text as the layout defines it.
            if(null != this.detailedType) {
                switch(this.detailedType) {
                    case EDIT_SNS_INSTAGRAM:
                        this.snsLinkDescriptionTextView.setText(R.string.instagram_description_text_message);
                        break;
                    case EDIT_SNS_FACEBOOK:
                        this.snsLinkDescriptionTextView.setText(R.string.facebook_description_text_message);
                        break;
                    case EDIT_SNS_TIKTOK:
                        this.snsLinkDescriptionTextView.setText(R.string.tiktok_description_text_message);
                        break;
                    case EDIT_SNS_YOUTUBE:
                        this.snsLinkDescriptionTextView.setText(R.string.youtube_description_text_message);
                        break;
                    case EDIT_SNS_LINK:
                        this.snsLinkDescriptionTextView.setText(R.string.home_page_description_text_message);
                        break;
                }
            }
        } catch(Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return root;
    }

    @Override
    public void getRequestUserInfo(RequestPutUser user) {
        try {
            // An empty box gives an empty string rather than null, so the matching field is set to
            // "".
            String updateText = "";
            if(null != this.snsLinkEditText) {
                if(!TextUtils.isEmpty(this.snsLinkEditText.getText())) {
                    updateText = this.snsLinkEditText.getText().toString();
                }
            }

            // Only the field for the current type is written; every other link field in the
            // request stays untouched.
            switch(this.detailedType) {
                case EDIT_SNS_INSTAGRAM:
                    user.setSnsInstagramUrl(updateText);
                    break;
                case EDIT_SNS_FACEBOOK:
                    user.setSnsFacebookUrl(updateText);
                    break;
                case EDIT_SNS_TIKTOK:
                    user.setSnsTiktokUrl(updateText);
                    break;
                case EDIT_SNS_YOUTUBE:
                    user.setSnsYoutubeUrl(updateText);
                    break;
                case EDIT_SNS_LINK:
                    user.setLink(updateText);
                    break;
            }
        } catch(Exception e) {
            DLog.e(TAG, "get request user info error", e);
        }
    }
}
