/*
 * Shows a sliding-up panel whose list header holds four share options and sends the current
 * sharable item to the option tapped. The constructor inflates the header and routes every
 * option's click to this dialog's onClick. onClick passes the item and the weakly held Activity to
 * LinkManager, then collapses the panel. The item comes only from updateData, so that must run
 * before a tap does anything; with no item a tap is ignored.
 */
package com.ui.monyapp.brand.utility;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.utils.link.LinkManager;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.LinkData;
import me.velmevex.unpalibrary.implement.UserLog;

public class ShareDialog extends AbstractSlidingUpPanelDialog<LinkData.ISharable> implements View.OnClickListener {
    private static final String TAG = ShareDialog.class.getSimpleName();

    /**
     * The context must be an Activity, or the cast throws. It is kept weakly so an open dialog
     * does not hold a finished Activity in memory.
     */
    public ShareDialog(Context context) {
        super(context);
        mContext = new WeakReference<>((Activity) context);
        init();
    }

    /**
     * Never given items in this dialog, so the list shows nothing but its header row.
     */
    private class ListViewAdapter extends ArrayAdapter<String> {
        public ListViewAdapter(Context context, int resource) {
            super(context, -1);
        }
    }

    private void init(){
        ListView list = getListView();
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.share_dialog_item,null);
        list.addHeaderView(headerView);
        // ListView shows header views only once an adapter is set, so an empty adapter is attached
        // after the header is added.
        list.setAdapter(new ListViewAdapter(getContext(),-1));

        RelativeLayout facebook = (RelativeLayout)headerView.findViewById(R.id.share_facebook);
        RelativeLayout kakaoTalk = (RelativeLayout)headerView.findViewById(R.id.share_kakaotalk);
        RelativeLayout kakaoStory = (RelativeLayout)headerView.findViewById(R.id.share_kakaostory);
        RelativeLayout urlCopy = (RelativeLayout)headerView.findViewById(R.id.share_url_copy);

        // All four options are forced visible whatever the layout declares.
        facebook.setVisibility(View.VISIBLE);
        facebook.setOnClickListener(this);
        kakaoTalk.setVisibility(View.VISIBLE);
        kakaoTalk.setOnClickListener(this);
        kakaoStory.setVisibility(View.VISIBLE);
        kakaoStory.setOnClickListener(this);
        urlCopy.setVisibility(View.VISIBLE);
        urlCopy.setOnClickListener(this);

    }

    private WeakReference<Activity> mContext = null;
    /**
     * Null until updateData runs, and onClick does nothing while it is null.
     */
    private LinkData.ISharable data = null;

    @Override
    public void onClick(View v) {
        // The base dialog sees the click first, before any share action runs.
        super.onClick(v);
        try{
            // Bails out if no item was set or the Activity has been collected. Ids that match no
            // case fall through with nothing done.
            if(data == null || mContext == null || mContext.get() == null || v == null){
                return;
            }
            switch (v.getId()){
                case R.id.share_facebook:
                    LinkManager.ShareFeed(mContext.get(), data, LinkManager.LinkType.FACEBOOK, null);
                    collapsePanel();
                    break;
                case R.id.share_kakaotalk:
                    LinkManager.ShareFeed(mContext.get(), data, LinkManager.LinkType.KAKAO_TALK, null);
                    collapsePanel();
                    break;
                case R.id.share_kakaostory:
                    LinkManager.ShareFeed(mContext.get(), data, LinkManager.LinkType.KAKAO_STORY, null);
                    collapsePanel();
                    break;
                case R.id.share_url_copy:
                    LinkManager.CopyToClipboardUrlText(mContext.get(),data);
                    collapsePanel();
                    break;
            }
        }catch (Exception e){
            // A failure in the share call is logged and swallowed, so the panel stays open when
            // the call throws before collapsePanel.
            UserLog.e(TAG, " ShareDialog.onClick()", e);
        }
    }

    @Override
    public void updateData(final LinkData.ISharable data){
        this.data = data;
    }

    @Override
    protected float getAnchorPoint() {
        return 0.7f;
    }

    @Override
    protected int getCustomLayoutViewResourceId() {
        return R.layout.share_dialog_custom_layout;
    }
}
