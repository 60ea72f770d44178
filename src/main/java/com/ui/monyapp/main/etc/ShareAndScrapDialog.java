/*
 * Sliding-up panel dialog that offers share targets and a scrap action for whatever object
 * updateData last received. updateData stores the object and shows or hides the share row and the
 * scrap entry according to the interfaces it implements. A click goes through onClick, which
 * shares through LinkManager, copies the URL, or hands the data to a PutIntoPouchDialog, and then
 * collapses the panel. The hosting Activity is held weakly, and clicks do nothing once it has been
 * collected or while no data is set.
 */
package com.ui.monyapp.main.etc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.pouch.PutIntoPouchDialog;
import com.ui.monyapp.utils.link.LinkManager;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.protocol.IScrapable;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class ShareAndScrapDialog extends AbstractSlidingUpPanelDialog implements View.OnClickListener {

    private final static String TAG = "ShareAndScrapDialog";

    /**
     * Weak so the dialog does not keep a finished Activity alive; onClick checks get() for null
     * before use.
     */
    private WeakReference<Activity> mContext = null;
    /**
     * Set only by updateData; while it is null, onClick returns before any action.
     */
    private Object shareAndScrapData = null;

    private View shareButtonLayout = null;
    private View shareFaceBook = null;
    private View shareKakaoTalk = null;
    private View shareKakaoStory = null;
    private View shareUrlLinkText = null;
    private View scrapLayout = null;

    public ShareAndScrapDialog(Context context) {
        super(context);

        // The cast throws ClassCastException if the context passed in is not an Activity.
        this.mContext = new WeakReference<Activity>((Activity) context);

        // Must run in the constructor, because updateData and onClick use the views it looks up.
        init();
    }

    /**
     * Looks up the share and scrap views in the custom layout, makes each visible and routes its
     * clicks to this dialog's onClick.
     */
    private void init() {
        View view = null;

        // 레이아웃에 따른 View 설정 및 초기화
        view = getCustomLayoutView();
        shareButtonLayout = view.findViewById(R.id.share_button_layout);
        shareFaceBook = view.findViewById(R.id.share_facebook);
        shareKakaoTalk = view.findViewById(R.id.share_kakaotalk);
        shareKakaoStory = view.findViewById(R.id.share_kakaostory);
        shareUrlLinkText = view.findViewById(R.id.share_url_copy);
        scrapLayout = view.findViewById(R.id.scrap_layout);

        shareFaceBook.setVisibility(View.VISIBLE);
        shareFaceBook.setOnClickListener(this);
        shareKakaoTalk.setVisibility(View.VISIBLE);
        shareKakaoTalk.setOnClickListener(this);
        shareKakaoStory.setVisibility(View.VISIBLE);
        shareKakaoStory.setOnClickListener(this);
        shareUrlLinkText.setVisibility(View.VISIBLE);
        shareUrlLinkText.setOnClickListener(this);
        scrapLayout.setVisibility(View.VISIBLE);
        scrapLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, before the null checks below can return
        // early.
        super.onClick(v);
        try {
            // Returns quietly if data was never set or the Activity is gone, so no share or scrap
            // starts without both.
            if (shareAndScrapData == null || mContext == null || mContext.get() == null) {
                return;
            }
            if (v != null) {
                switch (v.getId()) {
                    case R.id.share_facebook:
                        // Each share case checks ISharable again, because the data may not
                        // implement it; a toast with a target-specific message replaces the share
                        // in that case.
                        if (shareAndScrapData instanceof LinkData.ISharable) {
                            LinkManager.ShareFeed(mContext.get(), (LinkData.ISharable) shareAndScrapData, LinkManager.LinkType.FACEBOOK, null);
                        } else {
                            Toast.makeText(getContext(), R.string.action_share_facebook_fail_text, Toast.LENGTH_SHORT).show();
                        }
                        // The panel collapses whether or not the share succeeded.
                        collapsePanel();
                        break;

                    case R.id.share_kakaotalk:
                        if (shareAndScrapData instanceof LinkData.ISharable) {
                            LinkManager.ShareFeed(mContext.get(), (LinkData.ISharable) shareAndScrapData, LinkManager.LinkType.KAKAO_TALK, null);

                        } else {
                            Toast.makeText(getContext(), R.string.action_share_kakao_fail_text, Toast.LENGTH_SHORT).show();
                        }
                        collapsePanel();
                        break;

                    case R.id.share_kakaostory:
                        if (shareAndScrapData instanceof LinkData.ISharable) {
                            LinkManager.ShareFeed(mContext.get(), (LinkData.ISharable) shareAndScrapData, LinkManager.LinkType.KAKAO_STORY, null);

                        } else {
                            Toast.makeText(getContext(), R.string.action_share_kakaostory_fail_text, Toast.LENGTH_SHORT).show();
                        }
                        collapsePanel();
                        break;

                    case R.id.share_url_copy:
                        if (shareAndScrapData instanceof LinkData.ISharable) {
                            LinkManager.CopyToClipboardUrlText(mContext.get(), (LinkData.ISharable) shareAndScrapData);
                        } else {
                            Toast.makeText(getContext(), R.string.url_text_copy_fail, Toast.LENGTH_SHORT).show();
                        }
                        collapsePanel();
                        break;

                    case R.id.scrap_layout:
                        // The scrap dialog is opened before this panel collapses.
                        dataScrapClick();
                        collapsePanel();
                        break;
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, " ShareDialog.onClick()", e);
        }
    }

    /**
     * Scraps only IScrapable data; any other type gets an error toast and no dialog.
     */
    private void dataScrapClick() {
        try {
            if (!(shareAndScrapData instanceof IScrapable)) {
                Toast.makeText(getContext(), R.string.scrap_error_toast, Toast.LENGTH_SHORT).show();
                return;
            }

            PutIntoPouchDialog dialog = new PutIntoPouchDialog(getContext());
            // The pouch dialog reuses this dialog's recycled image utilities instead of creating
            // its own.
            dialog.setRecycledImageUtils(getRecycledUtils());
            dialog.setFullScreen(true);
            dialog.updateData((IScrapable) shareAndScrapData);
            dialog.show();

        } catch (Exception e) {
            DLog.e(TAG, "scrap click error", e);
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            // Stored before the visibility checks, so it is kept even if a later view call throws.
            this.shareAndScrapData = data;

            if (data instanceof LinkData.ISharable) {
                shareButtonLayout.setVisibility(View.VISIBLE);
                shareFaceBook.setVisibility(View.VISIBLE);
                shareKakaoTalk.setVisibility(View.VISIBLE);
                shareKakaoStory.setVisibility(View.VISIBLE);
                shareUrlLinkText.setVisibility(View.VISIBLE);
            } else {
                // Only the row and the URL-copy view are hidden; the three share buttons keep
                // their earlier visibility inside the hidden row.
                shareButtonLayout.setVisibility(View.GONE);
                shareUrlLinkText.setVisibility(View.GONE);
            }

            // Answer is checked before IScrapable, so an Answer hides the scrap entry even if it
            // is also scrapable.
            if (data instanceof Answer) {
                scrapLayout.setVisibility(View.INVISIBLE);
            } else if (data instanceof IScrapable) {
                scrapLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the entry's space in the layout.
                scrapLayout.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    protected int getCustomLayoutViewResourceId() {
        return R.layout.share_and_scrap_dialog_item;
    }

    @Override
    protected float getAnchorPoint() {
        // Returns a fixed 0.5 to the base class; it does not depend on the data.
        return 0.5f;
    }
}
