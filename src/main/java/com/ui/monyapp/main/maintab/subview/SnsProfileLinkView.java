/*
 * Shows a row of link buttons for a user's Instagram, Facebook, TikTok and YouTube profiles and
 * homepage, and opens the matching address outside the app when one is tapped. After inflation,
 * updateData stores the user and shows only the buttons whose address is non-empty, hiding the
 * whole content area when none are. The single click listener reads the address from the stored
 * user at tap time, so a later updateData call changes where every button leads. Each step catches
 * and logs its own exceptions rather than throwing to the caller.
 */
package com.ui.monyapp.main.maintab.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.module.fragment.ModuleLinkFragment;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class SnsProfileLinkView extends RelativeLayout implements IItemView<User> {

    private static final String TAG = SnsProfileLinkView.class.getSimpleName();

    // 컨텐츠 영역 레이아웃
    private View contentLayout      = null;

    // 인스타그램 링크 버튼
    private View instagramLinkButton    = null;

    // 페이스북 링크 버튼
    private View facebookLinkButton     = null;

    // Tiktok 링크 버튼
    private View tiktokLinkButton   = null;

    // Youtube 링크 버튼
    private View youtubeLinkButton      = null;

    // 홈페이지 링크 버튼
    private View homepageLinkButton     = null;

    /**
     * 생성자
     * @param context
     */
    public SnsProfileLinkView(Context context) {
        super(context);
        // Field initializers run after super() returns and before this call, so
        // buttonClickListener is already assigned when init attaches it.
        init(context);
    }

    /**
     * 생성자
     * @param context
     * @param attrs
     */
    public SnsProfileLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 생성자
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public SnsProfileLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 초기화
     * @param context
     */
    private void init(Context context) {
        try {
            // Passing this as the parent attaches the inflated layout to this view, so root is
            // this view and the lookups search the inflated children.
            View root = LayoutInflater.from(context).inflate(R.layout.sns_profile_link_view_layout, this);

            this.contentLayout          = root.findViewById(R.id.link_content_layout);
            this.instagramLinkButton    = root.findViewById(R.id.instagram_sns_link_button);
            this.facebookLinkButton     = root.findViewById(R.id.facebook_sns_link_button);
            this.tiktokLinkButton       = root.findViewById(R.id.tiktok_sns_link_button);
            this.youtubeLinkButton      = root.findViewById(R.id.youtube_sns_link_button);
            this.homepageLinkButton     = root.findViewById(R.id.homepage_sns_link_button);

            // All five buttons share one listener that tells them apart by view id, so a new
            // button needs both a listener here and a case in onClick.
            this.instagramLinkButton.setOnClickListener(this.buttonClickListener);
            this.facebookLinkButton.setOnClickListener(this.buttonClickListener);
            this.tiktokLinkButton.setOnClickListener(this.buttonClickListener);
            this.youtubeLinkButton.setOnClickListener(this.buttonClickListener);
            this.homepageLinkButton.setOnClickListener(this.buttonClickListener);

        } catch(Exception e) {
            // If a lookup fails partway, the remaining fields stay null; later calls that touch
            // them throw inside their own try and are only logged.
            DLog.e(TAG, "init error !!", e);
        }
    }

    /* 데이터 연동 */
    private User userData = null;

    /**
     * 데이터 연동
     * @param data
     */
    public void updateData(User data) {
        // The user is stored before the null check so that a null bind also makes the click
        // handler ignore taps, while the button visibility from the previous bind stays as it was.
        this.userData = data;

        if(data == null) {
            return;
        }

        try {

            String instagramUrl = data.getSnsInstagramUrl();
            // TextUtils.isEmpty is true for both null and "", so a button is shown only when its
            // address has at least one character.
            this.instagramLinkButton.setVisibility(TextUtils.isEmpty(instagramUrl) == false ? VISIBLE : GONE);

            String facebookUrl  = data.getSnsFacebookUrl();
            this.facebookLinkButton.setVisibility(TextUtils.isEmpty(facebookUrl) == false ? VISIBLE : GONE);

            String tiktokUrl    = data.getSnsTiktokUrl();
            this.tiktokLinkButton.setVisibility(TextUtils.isEmpty(tiktokUrl) == false ? VISIBLE : GONE);

            String youtubeUrl   = data.getSnsYoutubeUrl();
            this.youtubeLinkButton.setVisibility(TextUtils.isEmpty(youtubeUrl) == false ? VISIBLE : GONE);

            // The homepage button takes its address from getLink rather than an SNS-specific
            // getter.
            String homepageUrl  = data.getLink();
            this.homepageLinkButton.setVisibility(TextUtils.isEmpty(homepageUrl) == false ? VISIBLE : GONE);

            /* 모든 링크가 존재하지 않으면 영역을 감춤 */
            if(TextUtils.isEmpty(instagramUrl) && TextUtils.isEmpty(facebookUrl) &&
                    TextUtils.isEmpty(tiktokUrl) && TextUtils.isEmpty(youtubeUrl) &&
                    TextUtils.isEmpty(homepageUrl)) {

                // For example, if only the YouTube address is set, four buttons are GONE, the
                // YouTube button is VISIBLE and this branch is skipped, so the area stays shown.
                this.contentLayout.setVisibility(GONE);
            } else {
                this.contentLayout.setVisibility(VISIBLE);
            }

        } catch(Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /* 버튼 클릭 리스너 */
    private View.OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Taps before the first updateData, or after a null bind, do nothing.
                if(userData == null) {
                    return;
                }

                String url = null;

                // The address is fetched again from userData at tap time instead of being cached
                // from updateData.
                switch(v.getId()) {
                    case R.id.instagram_sns_link_button:    // Instagram 링크 버튼 클릭
                        url = userData.getSnsInstagramUrl();
                        break;

                    case R.id.facebook_sns_link_button:     // Facebook 링크 버튼 클릭
                        url = userData.getSnsFacebookUrl();
                        break;

                    case R.id.youtube_sns_link_button:      // Youtube 링크 버튼 클릭
                        url = userData.getSnsYoutubeUrl();
                        break;

                    case R.id.tiktok_sns_link_button:       // TikTok 링크 버튼 클릭
                        url = userData.getSnsTiktokUrl();
                        break;

                    case R.id.homepage_sns_link_button:     // 홈페이지 링크 버튼 클릭
                        url = userData.getLink();
                        break;

                    // An unknown id leaves url null, so nothing is opened.
                    default:
                        break;
                }

                // This guards against a button that is visible but whose address was cleared after
                // binding.
                if(TextUtils.isEmpty(url) == false){
                    // 외부앱으로 링크로 이동
                    ModuleLinkFragment.openBrowser(getContext(), url);
                }

            } catch(Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };
}
