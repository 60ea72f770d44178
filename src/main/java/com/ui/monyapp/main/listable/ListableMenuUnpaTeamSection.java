/*
 * Builds the notice and policy section of the menu tab as a flat list of spacers, divider lines
 * and clickable rows. It flags the notice, privacy and terms rows as new when the server's latest
 * timestamp differs from the one saved in preferences. The constructor takes the latest data from
 * NewestRequestManager or, when none is cached, registers a listener and requests it.
 * checkNewestData then stores the result, flags rows that getData built and asks the refresh
 * handler to redraw. Each flagged row's click handler saves the current timestamp under its key
 * and clears the flag, so the badge stays off until the server value changes.
 */
package com.ui.monyapp.main.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.main.data.MenuTabSectionHeaderItemData;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.main.view.MenuTabSectionHeaderItemView;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.setup.etc.SetupType;

import java.util.List;

import me.velmevex.library.entity.Newest;
import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableMenuUnpaTeamSection extends ListableBaseView{
    private static final String TAG="ListableMenuUnpaTeamSection";

    /**
     * Latest server timestamps; null until the manager has a cached value or the listener delivers
     * one. While it is null getData reads no timestamps, so no row is flagged.
     */
    private Newest newest=null;
    private Context context=null;
    private IRefreshHandler refreshHandler=null;

    /**
     * Kept as fields, unlike the other rows, because checkNewestData and the click handlers change
     * their new-item flag after the list is built; getData replaces them with fresh objects on
     * each call.
     */
    private BaseListItemData noticeData=null;
    private BaseListItemData serviceAgreementData=null;
    private BaseListItemData privacyAgreementData=null;

    public ListableMenuUnpaTeamSection(Context context, IRefreshHandler refreshHandler){
        this.context=context;
        this.refreshHandler=refreshHandler;

        // A cached value skips the request entirely; the listener is only registered when nothing
        // is cached yet.
        this.newest= NewestRequestManager.getInstance().getNewest();

        if(this.newest==null){
            NewestRequestManager.getInstance().addEventListener(this.newestEventListener);
            NewestRequestManager.getInstance().requestNewest(null);
        }
    }

    /**
     * Only the received result matters here; isSuccess is not checked, and a null result is
     * filtered out by checkNewestData instead.
     */
    private final NewestRequestManager.EventListener newestEventListener= new NewestRequestManager.EventListener(){
        @Override
        public void onBeforeRequest(){

        }

        @Override
        public void onNewestReceived(boolean isSuccess, Newest newest){
            checkNewestData(newest);
        }
    };

    /**
     * Applies the same rule as getData: a row is flagged when its latest timestamp is above zero
     * and differs from the saved one. Example: latest notice 1500 with saved 1200 flags the notice
     * row and triggers one refresh; latest 1500 with saved 1500 leaves it alone. A null timestamp
     * becomes 0 and never flags. Flags are only set here, never cleared, and the refresh runs once
     * even when several rows change.
     */
    private void checkNewestData(Newest newest){
        if(newest==null)return;
        try{
            this.newest=newest;

            long latestNoticeTimestamp=newest.getLatestNoticeTimestamp()!=null? newest.getLatestNoticeTimestamp(): 0;
            long latestPrivateTimestamp=newest.getLatestPrivateTimestamp()!=null? newest.getLatestPrivateTimestamp(): 0;
            long latestTermTimestamp=newest.getLatestTermTimestamp()!=null? newest.getLatestTermTimestamp(): 0;

            long savedNoticeTimestamp= QoopicPreferences.getTimestamp(this.context, "NOTICE");
            long savedPrivateTimestamp= QoopicPreferences.getTimestamp(this.context, "PRIVATE");
            long savedTermTimestamp= QoopicPreferences.getTimestamp(this.context, "TERM");

            boolean shouldUpdate=false;

            if(latestNoticeTimestamp>0 && latestNoticeTimestamp!=savedNoticeTimestamp){
                noticeData.setHasNewItem(true);
                shouldUpdate = true;
            }

            if(latestPrivateTimestamp>0 && latestPrivateTimestamp!=savedPrivateTimestamp){
                privacyAgreementData.setHasNewItem(true);
                shouldUpdate = true;
            }

            if(latestTermTimestamp>0 && latestTermTimestamp!=savedTermTimestamp){
                serviceAgreementData.setHasNewItem(true);
                shouldUpdate = true;
            }

            if(shouldUpdate){
                if(this.refreshHandler!=null)this.refreshHandler.refresh();
            }
        }catch (Exception e){
            DLog.e(TAG, "check newest data error", e);
        }
    }

    /**
     * Order matters: the timestamp is saved so that a later getData or checkNewestData compares
     * equal and shows no badge. Nothing is saved while newest is null, and the refresh only runs
     * when the flag was actually showing.
     */
    private View.OnClickListener noticeDataClickListener= new View.OnClickListener(){
        @Override
        public void onClick(View view){
            try{
                new CommandOpenMoreNoticeActivity(context, NoticeType.notice).execute();
                if(newest!=null)QoopicPreferences.setTimestamp(context, "NOTICE", newest.getLatestNoticeTimestamp()!=null? newest.getLatestNoticeTimestamp(): 0);
                if(noticeData!=null && noticeData.isHasNewItem()){
                    noticeData.setHasNewItem(false);
                    if(refreshHandler!=null)refreshHandler.refresh();
                }
            }catch (Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * FAQ row: reuses the notice screen command with the faq type and keeps no flag or timestamp.
     */
    private View.OnClickListener appDescriptionClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v){
            try{
                CommandOpenMoreNoticeActivity command=new CommandOpenMoreNoticeActivity(context, NoticeType.faq);
                command.execute();
            }catch (Exception e){
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    /**
     * Opens the setup screen on its customer center page; this row has no new-item state.
     */
    private View.OnClickListener helpDataClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View view){
            try{
                new CommandOpenSetupActivity(context, SetupType.CUSTOMER_CENTER).execute();
            }catch (Exception e){
                DLog.e(TAG, "version click error", e);
            }
        }
    };

    /**
     * Same save-then-clear sequence as the notice row, using the TERM key and the terms timestamp.
     */
    private View.OnClickListener serviceAgreementDataClickListener= new View.OnClickListener(){
        @Override
        public void onClick(View view){
            try{
                new CommandOpenSetupActivity(context, SetupType.ACCESS_TERMS).execute();
                if(newest!=null)QoopicPreferences.setTimestamp(context, "TERM", newest.getLatestTermTimestamp()!=null? newest.getLatestTermTimestamp(): 0);
                if(serviceAgreementData!=null && serviceAgreementData.isHasNewItem()){
                    serviceAgreementData.setHasNewItem(false);
                    if(refreshHandler!=null)refreshHandler.refresh();
                }
            }catch (Exception e){
                DLog.e(TAG, "version click error", e);
            }
        }
    };

    /**
     * Same sequence again for the privacy row under the PRIVATE key.
     */
    private View.OnClickListener privacyAgreementDataClickListener= new View.OnClickListener(){
        @Override
        public void onClick(View view){
            try{
                new CommandOpenSetupActivity(context, SetupType.PRIVACY_POLICY).execute();
                if(newest!=null)QoopicPreferences.setTimestamp(context, "PRIVATE", newest.getLatestPrivateTimestamp()!=null? newest.getLatestPrivateTimestamp(): 0);
                if(privacyAgreementData!=null && privacyAgreementData.isHasNewItem()){
                    privacyAgreementData.setHasNewItem(false);
                    if(refreshHandler!=null)refreshHandler.refresh();
                }
            }catch (Exception e){
                DLog.e(TAG, "version click error", e);
            }
        }
    };

    /**
     * Opens the setup screen on its partnership request page; no flag or timestamp is involved.
     */
    private View.OnClickListener allianceDataClickListener= new View.OnClickListener(){
        @Override
        public void onClick(View view){
            try {
                new CommandOpenSetupActivity(context, SetupType.ALLIANCE_REQUEST).execute();
            }catch (Exception e){
                DLog.e(TAG, "version click error", e);
            }
        }
    };

    /**
     * Appends a fixed sequence to the list held by the base class and returns it: a block spacer,
     * then six rows (notice, app description, customer service, privacy, terms, partnership)
     * separated by white divider lines inset by 16. Saved timestamps are read only when newest is
     * set; otherwise all six values stay 0 and no row is flagged.
     */
    @Override
    protected List<?> getData(Object data){
        long latestNoticeTimestamp=0;
        long latestPrivateTimestamp=0;
        long latestTermTimestamp=0;
        long savedNoticeTimestamp=0;
        long savedPrivateTimestamp=0;
        long savedTermTimestamp=0;

        if(this.newest!=null){
            latestNoticeTimestamp=this.newest.getLatestNoticeTimestamp()!=null? this.newest.getLatestNoticeTimestamp(): 0;
            latestPrivateTimestamp=this.newest.getLatestPrivateTimestamp()!=null? this.newest.getLatestPrivateTimestamp(): 0;
            latestTermTimestamp=this.newest.getLatestTermTimestamp()!=null? this.newest.getLatestTermTimestamp(): 0;

            savedNoticeTimestamp=QoopicPreferences.getTimestamp(this.context, "NOTICE");
            savedPrivateTimestamp=QoopicPreferences.getTimestamp(this.context, "PRIVATE");
            savedTermTimestamp=QoopicPreferences.getTimestamp(this.context, "TERM");
        }

        list.add(new SectionNormalBlockSpaceData());

        // New row objects are created on every call, so a flag set by checkNewestData lasts only
        // until the next rebuild, which recomputes it from the timestamps.
        this.noticeData=new BaseListItemData();
        this.noticeData.setTitleText(MonyApplication.getThis().getString(R.string.notice_title_text));
        this.noticeData.setHasNewItem(latestNoticeTimestamp>0 && latestNoticeTimestamp!=savedNoticeTimestamp);
        this.noticeData.setDataClickListener(this.noticeDataClickListener);
        list.add(this.noticeData);
        list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16));

        BaseListItemData appDescriptionData= new BaseListItemData();
        appDescriptionData.setTitleText(MonyApplication.getThis().getString(R.string.setup_app_description_title));
        appDescriptionData.setDataClickListener(this.appDescriptionClickListener);
        list.add(appDescriptionData);
        list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16));

        BaseListItemData helpData= new BaseListItemData();
        helpData.setTitleText(MonyApplication.getThis().getString(R.string.setup_customer_service_title));
        helpData.setDataClickListener(this.helpDataClickListener);
        list.add(helpData);
        list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16));

        this.privacyAgreementData=new BaseListItemData();
        this.privacyAgreementData.setTitleText(MonyApplication.getThis().getString(R.string.setup_privacy_policy_title));
        this.privacyAgreementData.setHasNewItem(latestPrivateTimestamp>0 && latestPrivateTimestamp!=savedPrivateTimestamp);
        this.privacyAgreementData.setDataClickListener(this.privacyAgreementDataClickListener);
        list.add(this.privacyAgreementData);
        list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16));

        this.serviceAgreementData= new BaseListItemData();
        this.serviceAgreementData.setTitleText(MonyApplication.getThis().getString(R.string.setup_access_terms_title));
        this.serviceAgreementData.setHasNewItem(latestTermTimestamp>0 && latestTermTimestamp!=savedTermTimestamp);
        this.serviceAgreementData.setDataClickListener(this.serviceAgreementDataClickListener);
        list.add(this.serviceAgreementData);
        list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16));

        BaseListItemData allianceRequestData= new BaseListItemData();
        allianceRequestData.setTitleText(MonyApplication.getThis().getString(R.string.setup_alliance_request));
        allianceRequestData.setDataClickListener(this.allianceDataClickListener);
        list.add(allianceRequestData);

        return list;
    }

    /**
     * Two view kinds, matching the indices 0 and 1 returned by getIndexOfItemInView.
     */
    @Override
    public int getSizeOfContainView(){
        return 2;
    }

    /**
     * Rows map to 0 and header data to 1; spacers, divider lines and anything else get -1.
     */
    @Override
    public int getIndexOfItemInView(Object data){
        if( data instanceof BaseListItemData ){
            return 0;
        }else if( data instanceof SectionHeaderItemData ){
            return 1;
        }else{
            return -1;
        }
    }

    /**
     * Rows get a white-background MenuTabBaseListItemView and header data a
     * MenuTabSectionHeaderItemView; any other data, or an exception while building, yields null.
     */
    @Override
    public View getView(Object data, Context context){
        View dataView=null;
        try{
            if( data instanceof BaseListItemData ){
                dataView= new MenuTabBaseListItemView(context);
                dataView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }else if( data instanceof SectionHeaderItemData ) {
                dataView= new MenuTabSectionHeaderItemView(context);
            }
            return dataView;
        }catch (Exception e){
            DLog.e(TAG, "get view error", e);
            return null;
        }
    }



    /**
     * Private subclass so the instanceof checks above match only header data created by this
     * section.
     */
    private static class SectionHeaderItemData extends MenuTabSectionHeaderItemData{

        public SectionHeaderItemData(String headerTitle){
            super(headerTitle);
        }
    }

    /**
     * Private row type for the same reason: the type, not any added field, selects the row view.
     */
    private static class BaseListItemData extends MenuTabBaseListItemData{}

}
