/*
 * A feed cell that shows one deal through an embedded CCContentView and opens a deal list screen
 * when that content is tapped. updateBaseData takes a CCDealData wrapper and keeps three things
 * from it: the deal, the name of the list it came from, and its position in that list. The click
 * handler reads all three. The image loader is passed straight through to the content view.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenCCListableActivity;
import com.ui.monyapp.maincommerce.data.CCDealData;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCFeedView extends RelativeLayout implements IBaseHomeView<CCDealData> {
    private final String TAG = "CCFeedView";
    private View view = null;
    private CCContentView ccContentView = null;
    private CCDeal ccDealData = null;
    private String listName = null;
    private int positionOnList = 0;

    /**
     * Needs a deal with a non-empty uuid, otherwise the tap is ignored. It passes the list name
     * and position along with the uuid, so the opened screen receives the list context as well as
     * the deal.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (ccDealData == null || TextUtils.isEmpty(ccDealData.getUuid())) {
                    return;
                }
                CommandOpenCCListableActivity cmd = new CommandOpenCCListableActivity(getContext());
                cmd.setListInfo(listName, positionOnList);
                cmd.setCcDealUuid(ccDealData.getUuid());
                cmd.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click listener error !!", e);
            }
        }
    };

    public CCFeedView(Context context) {
        super(context);
        init();
    }

    public CCFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Forwards the loader to the content view without keeping a copy. This requires init to have
     * found the content view.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        this.ccContentView.setRecycleUtils(iRecycleUtils);
    }

    private void init() {
        try {
            this.view = LayoutInflater.from(getContext()).inflate(R.layout.cc_feed_view, CCFeedView.this);
            this.ccContentView = (CCContentView) this.view.findViewById(R.id.cc_content_view);
            this.ccContentView.setOnClickListener(onClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * Null data is ignored. If updating the content view throws, ccDealData already holds the new
     * deal, but listName and positionOnList keep their previous values.
     */
    @Override
    public void updateBaseData(CCDealData data) {
        if (data == null) {
            return;
        }
        try {
            this.ccDealData = data.getCcDeal();
            this.ccContentView.updateData(data.getCcDeal());
            this.listName = data.getListName();
            this.positionOnList = data.getPosition();
        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }
}
