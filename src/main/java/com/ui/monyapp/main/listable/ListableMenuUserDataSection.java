/*
 * Builds the user section of the menu tab, whose rows depend on LoginProcessHelper.isLogin() at
 * the time getData runs. A logged-in user gets their own info row plus alert and message rows; a
 * logged-out user gets a single login button row instead. Both then get pouch, activity count,
 * usage point and attendance rows, whose click listeners open the feature screen when logged in
 * and the login start screen otherwise. getIndexOfItemInView and getView turn each data object's
 * type into one of three row views.
 */
package com.ui.monyapp.main.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAlertListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenAttendanceActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentUserActivationActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMessageListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPointAndCouponShowActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPouchListActivity;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.main.view.UserInfoMenuItemViewForUser;
import com.ui.monyapp.main.view.UserLoginButtonView;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableMenuUserDataSection extends ListableBaseView{
    private static final String TAG="ListableMenuUserDataSection";

    /**
     * Used by every click command and for resource strings in getData; getView uses the context it
     * is passed instead.
     */
    private Context context=null;

    public ListableMenuUserDataSection(Context context){
        this.context=context;
    }

    /**
     * Alert and message rows are only built when logged in, so these two listeners make no login
     * check of their own.
     */
    private View.OnClickListener alertMenuItemClickListener= new View.OnClickListener(){
        @Override
        public void onClick(View vs){
            try {
                new CommandOpenAlertListActivity(context).execute();
            }catch (Exception e){
                DLog.e(TAG, "alert menu on click error", e);
            }
        }
    };

    private View.OnClickListener messageMenuItemClickListener= new View.OnClickListener(){
        @Override
        public void onClick(View vs){
            try {
                new CommandOpenMessageListActivity(context).execute();
            }catch (Exception e){
                DLog.e(TAG, "message menu on click error", e);
            }
        }
    };

    /**
     * Reads the User from the base class's view data and hands it to the pouch command; a value
     * that is not a User throws inside the try and is only logged.
     */
    private View.OnClickListener pouchMenuItemClickListener= new View.OnClickListener(){
        @Override
        public void onClick(View view){
            try {
                User user= (User) getViewData();

                CommandOpenPouchListActivity command= new CommandOpenPouchListActivity(context);
                command.setUser(user);
                command.execute();
            }catch (Exception e){
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * Passes the user's uuid to the activity screen; null view data fails on getUuid and is caught
     * and logged.
     */
    private View.OnClickListener behaviorPointItemClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View view){
            try{
                User user= (User) getViewData();
                new CommandOpenContentUserActivationActivity(context, user.getUuid()).execute();
            }catch (Exception e){
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * Opens the point and coupon screen on its point tab; needs no user.
     */
    private View.OnClickListener unpaPointItemClickListener= new View.OnClickListener(){
        @Override
        public void onClick(View view){
            try{
                CommandOpenPointAndCouponShowActivity command= new CommandOpenPointAndCouponShowActivity(context, CommandOpenPointAndCouponShowActivity.Type.POINT);
                command.execute();
            }catch (Exception e){
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private View.OnClickListener attendanceItemClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View view){
            try{
                new CommandOpenAttendanceActivity(context).execute();
            }catch (Exception e){
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    /**
     * Shared by every row that needs a signed-in user while nobody is logged in, so tapping any of
     * them leads to the start screen.
     */
    private View.OnClickListener loginButtonClickListener= new View.OnClickListener(){
        @Override
        public void onClick(View view){
            try{
                LoginProcessHelper.openStartScreen(context);
            }catch (Exception e){
                DLog.e(TAG, "login button click error", e);
            }
        }
    };

    /**
     * data is used only when it is a User; anything else becomes null. Logged in, the appended
     * order is spacer, user row, spacer, alert, line, message, spacer, then the four shared rows
     * separated by lines; logged out, the user, alert and message part is replaced by one
     * LoginButtonData.
     */
    @Override
    protected List<?> getData(Object data){
        User user= data instanceof User? (User)data: null;

        list.add(new SectionNormalBlockSpaceData());

        // isLogin is read again before each login-dependent row rather than once for the whole
        // build.
        if( LoginProcessHelper.isLogin() ){
            // The User object itself is the row data; getView turns it into the user info view.
            list.add(user);
            list.add(new SectionNormalBlockSpaceData());

            BaseListItemData alertItemData= new BaseListItemData();
            alertItemData.setIconResId(R.drawable.ic_alarm_m);
            alertItemData.setTitleText(context.getResources().getString(R.string.menu_item_alert));
            alertItemData.setDataClickListener(this.alertMenuItemClickListener);
            list.add(alertItemData);
            list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16));

            BaseListItemData messageItemData= new BaseListItemData();
            messageItemData.setIconResId(R.drawable.ic_message_m);
            messageItemData.setTitleText(context.getResources().getString(R.string.menu_item_message));
            messageItemData.setDataClickListener(this.messageMenuItemClickListener);
            list.add(messageItemData);
        }else{
            list.add(new LoginButtonData());
        }

        list.add(new SectionNormalBlockSpaceData());

        BaseListItemData pouchItemData= new BaseListItemData();
        pouchItemData.setIconResId(R.drawable.img_pouch_m);
        pouchItemData.setTitleText(context.getResources().getString(R.string.menu_item_my_pouch));

        // Without a login every tappable row points at the login listener instead of its feature
        // listener.
        if( LoginProcessHelper.isLogin() )
            pouchItemData.setDataClickListener(this.pouchMenuItemClickListener);
        else
            pouchItemData.setDataClickListener(this.loginButtonClickListener);

        list.add(pouchItemData);
        list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16));

        BaseListItemData behaviorPointItemData=new BaseListItemData();
        behaviorPointItemData.setIconResId(R.drawable.img_activity_m);
        behaviorPointItemData.setTitleText(context.getResources().getString(R.string.activity_count));
        behaviorPointItemData.setAdditionalInfoTextColorResId(R.color.orange_ff5722);

        // A null behavior point counts as 0 and is formatted through the number_comma string; a
        // missing user leaves the extra text unset but keeps the click handler.
        if(LoginProcessHelper.isLogin()){
            if( user !=null ) {
                int behaviorPoint= user.getBehaviorPoint()!=null? user.getBehaviorPoint().intValue(): 0;
                behaviorPointItemData.setAdditionalInfoText(String.format(context.getResources().getString(R.string.number_comma), behaviorPoint));
            }

            behaviorPointItemData.setDataClickListener(this.behaviorPointItemClickListener);
        }else{
            behaviorPointItemData.setDataClickListener(this.loginButtonClickListener);
        }

        list.add(behaviorPointItemData);
        list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16));

        BaseListItemData usagePointItemData= new BaseListItemData();
        usagePointItemData.setIconResId(R.drawable.img_point_m);
        usagePointItemData.setTitleText(context.getResources().getString(R.string.usage_point_title_text));
        usagePointItemData.setAdditionalInfoTextColorResId(R.color.orange_ff5722);

        // Same pattern as the activity row; logged out, the row shows the login prompt text in
        // place of a point count.
        if(LoginProcessHelper.isLogin()){
            if( user !=null ){
                int point=(user.getPoint()!=null)? user.getPoint().intValue(): 0;
                usagePointItemData.setAdditionalInfoText(String.format(context.getResources().getString(R.string.number_comma), point));
            }

            usagePointItemData.setDataClickListener(this.unpaPointItemClickListener);
        }else{
            usagePointItemData.setAdditionalInfoText(context.getResources().getString(R.string.unpa_point_login_button_text));
            usagePointItemData.setDataClickListener(this.loginButtonClickListener);
        }

        list.add(usagePointItemData);
        list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16));

        // Attendance sets an info text color but never an info text, so only its click target
        // changes with login state.
        BaseListItemData attendanceItemData= new BaseListItemData();
        attendanceItemData.setIconResId(R.drawable.img_event_m);
        attendanceItemData.setTitleText(context.getResources().getString(R.string.attendance_title_text));
        attendanceItemData.setAdditionalInfoTextColorResId(R.color.orange_ff5722);

        if(LoginProcessHelper.isLogin()){
            attendanceItemData.setDataClickListener(this.attendanceItemClickListener);
        }else{
            attendanceItemData.setDataClickListener(this.loginButtonClickListener);
        }

        list.add(attendanceItemData);

        return list;
    }

    /**
     * Three view kinds, matching indices 0 to 2 from getIndexOfItemInView.
     */
    @Override
    public int getSizeOfContainView(){
        return 3;
    }

    /**
     * Rows, user data and the login button map to 0, 1 and 2; spacers, lines and anything else get
     * -1.
     */
    @Override
    public int getIndexOfItemInView(Object data){
        if( data instanceof BaseListItemData )
            return 0;
        else if( data instanceof User )
            return 1;
        else if(data instanceof LoginButtonData)
            return 2;
        else
            return -1;
    }

    /**
     * Every created view gets a white background. Views that implement IRecycleUtilsSetter also
     * receive the image utility from the base class's mRecycledUtils reference. Unknown data or an
     * exception returns null.
     */
    @Override
    public View getView(Object data, Context context){
        View dataView=null;
        try{
            if( data instanceof BaseListItemData){
                dataView= new MenuTabBaseListItemView(context);
                dataView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }else if( data instanceof User){
                dataView= new UserInfoMenuItemViewForUser(context);
                dataView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }else if(data instanceof LoginButtonData){
                dataView= new UserLoginButtonView(context);
                dataView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            if( dataView instanceof IRecycleUtilsSetter){
                ((IRecycleUtilsSetter)dataView).setRecycledImageUtils(mRecycledUtils.get());
            }
            return dataView;
        }catch (Exception e){
            DLog.e(TAG,"get view error",e);
            return null;
        }
    }

    /**
     * Private row type so only rows built here match index 0.
     */
    private static class BaseListItemData extends MenuTabBaseListItemData{}

    /**
     * Empty marker; its type alone selects the login button view.
     */
    private static class LoginButtonData{}
}
