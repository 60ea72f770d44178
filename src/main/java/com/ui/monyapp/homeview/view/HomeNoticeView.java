/*
 * Shows one notice on the home screen as a title and a formatted creation time, and opens that
 * notice's detail screen when tapped. Every constructor inflates the layout into this view and
 * wires the click. updateBaseData stores the notice and fills both text views. The click handler
 * reads that stored notice later, so a tap before any data arrives does nothing.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.homeview.data.HomeNoticeData;

import me.velmevex.library.entity.Notice;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

// 홈 화면의 공지사항 데이터 뷰
// updateBaseData -> 데이터를 업데이트 해주면 됨
public class HomeNoticeView extends RelativeLayout implements IBaseHomeView<HomeNoticeData> {

    
    private final static String TAG = HomeNoticeView.class.getSimpleName();
    
    private TextView noticeTitleTextView = null;
    private TextView noticeCreatedAtTextView = null;
    
    private Notice noticeData = null;
    
    public HomeNoticeView(Context context) {
        super(context);

        init( context );
    }

    public HomeNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init( context );
    }

    public HomeNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init( context );
    }
    
    private void init( Context context ){
        try {
            
            LayoutInflater flater = LayoutInflater.from( context );
            // With a non-null root, inflate attaches the layout to this view and returns this
            // view, so mainLayout is the notice view itself and the click listener below covers
            // its whole area.
            final RelativeLayout mainLayout = (RelativeLayout) flater.inflate(R.layout.home_notice_view_layout, this);
            
            noticeTitleTextView = (TextView) mainLayout.findViewById( R.id.notice_title_text_view );
            noticeCreatedAtTextView = (TextView) mainLayout.findViewById( R.id.notice_created_at_text_view );
            
            mainLayout.setOnClickListener( buttonClickListener );

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }
    
    private void openNoticeDetail(){
        try {

            // noticeData is set only in updateBaseData, so taps before the first update are
            // ignored.
            if( noticeData == null)
                return ;
            
            CommandOpenMoreNoticeActivity command = new CommandOpenMoreNoticeActivity( getContext(), noticeData.getNoticeType() );
            command.setNoticeUuid(noticeData.getUuid());
            command.execute();

        } catch (Exception e) {
            DLog.e(TAG, "open notice detail error", e );
        }
    }
    
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            openNoticeDetail();
        }

    };

    @Override
    public void updateBaseData(HomeNoticeData data) {
        if( data == null)
            return ;
        
        try {
            
            // The notice is stored before the text views are touched, so a later tap opens this
            // notice even if formatting fails below. If getNotice returns null, getTitle throws,
            // the error is logged and taps then do nothing.
            noticeData = data.getNotice();
            
            String titleString = noticeData.getTitle();
            noticeTitleTextView.setText(titleString);
            
            // The title is set before the date, so if converting or formatting createdAt throws,
            // the view shows the new title beside the previous date text.
            String createdAtString = UtilityClass.getStringByDate(Long.valueOf(noticeData.getCreatedAt()), getContext() );
            noticeCreatedAtTextView.setText(createdAtString);
            

        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e );
        }
    }

    /**
     * Nothing here loads images, so the utility is not kept.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils rUtils) {
    }

}
