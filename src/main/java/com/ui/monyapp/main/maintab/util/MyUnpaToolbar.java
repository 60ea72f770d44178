/*
 * Custom toolbar that inflates its own back, settings, alert and message icons together with two
 * count badges, and forwards icon taps to a single registered EventListener. Callers switch
 * between two layouts with setFromMainTab (settings plus alert and message icons, or back only)
 * and between black and white icon sets with setIconColorToBlack. The badge setters hide a badge
 * whose count is zero or below and show a resource string once a count exceeds 99. Every setter
 * except the click handler catches and logs exceptions, so a failed inflation turns later calls
 * into logged no-ops.
 */
package com.ui.monyapp.main.maintab.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class MyUnpaToolbar extends Toolbar {

    private static final String TAG = MyUnpaToolbar.class.getSimpleName();

    // 내비게이션 아이템
    private ImageView navigationItem        = null;

    // 설정 아이템
    private ImageView settingsItem          = null;

    // Alert와 Message 메뉴 아이템이 들어갈 레이아웃
    private View alertMessageActionItemLayout    = null;

    // Alert 아이템
    private ImageView alertItem             = null;

    // Message 아이템
    private ImageView messageItem           = null;

    // 알림 수 표시할 텍스트뷰
    private TextView alertNumberTextView    = null;

    // 메시지 수 표시할 텍스트뷰
    private TextView messageNumberTextView  = null;

    /**
     * 생성자
     * @param context
     */
    public MyUnpaToolbar(Context context) {
        super(context);
        // buttonClickListener is assigned by its field initializer after super() returns and
        // before this call, so init can attach it.
        init(context);
    }

    /**
     * 생성자
     * @param context
     * @param attrs
     */
    public MyUnpaToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 생성자
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public MyUnpaToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 초기화
     * @param context
     */
    private void init(Context context) {
        try {
            // The layout is attached to this toolbar, so all of the icon views below are its
            // children.
            View root = LayoutInflater.from(context).inflate(R.layout.my_unpa_toolbar_layout, this);

            this.navigationItem     = (ImageView) root.findViewById(R.id.toolbar_navigation_item);
            this.settingsItem       = (ImageView) root.findViewById(R.id.toolbar_settings_action_item);

            this.alertMessageActionItemLayout   = root.findViewById(R.id.alert_message_action_item_layout);
            this.alertItem          = (ImageView) root.findViewById(R.id.toolbar_alert_action_item);
            this.messageItem        = (ImageView) root.findViewById(R.id.toolbar_message_action_item);
            this.alertNumberTextView    = (TextView) root.findViewById(R.id.alert_number_text_view);
            this.messageNumberTextView  = (TextView) root.findViewById(R.id.message_number_text_view);

            // Only the four icons are clickable through this listener; the two badge text views
            // receive no listener here.
            this.navigationItem.setOnClickListener(this.buttonClickListener);
            this.settingsItem.setOnClickListener(this.buttonClickListener);
            this.alertItem.setOnClickListener(this.buttonClickListener);
            this.messageItem.setOnClickListener(this.buttonClickListener);

        } catch(Exception e) {
            // A failure here leaves later fields null, and each setter then logs its own exception
            // instead of updating the view.
            DLog.e(TAG, "init error", e);
        }
    }

    /* 이벤트 리스너 */
    private EventListener eventListener = null;

    /**
     * 이벤트 리스너 설정
     * @param listener
     */
    public void setToolbarEventListener(EventListener listener) {
        // Replaces any earlier listener; passing null makes all icon taps do nothing.
        this.eventListener = listener;
    }

    /**
     * 메인 탭인지 여부 설정
     * @param isMainTab
     */
    public void setFromMainTab(boolean isMainTab) {
        try {
            // The main tab shows settings and the alert and message group and hides back; any
            // other screen shows only back, so the two branches are exact opposites.
            if(isMainTab == true) {
                this.navigationItem.setVisibility(GONE);
                this.settingsItem.setVisibility(VISIBLE);

                this.alertMessageActionItemLayout.setVisibility(VISIBLE);
            } else {
                this.navigationItem.setVisibility(VISIBLE);
                this.settingsItem.setVisibility(GONE);

                this.alertMessageActionItemLayout.setVisibility(GONE);
            }

        } catch(Exception e) {
            DLog.e(TAG, "set from main tab error", e);
        }
    }

    /**
     * 아이콘 색을 검정색으로 바꿀지 여부 설정
     * @param isBlack
     */
    public void setIconColorToBlack(boolean isBlack) {
        try {
            // Each icon is swapped as a set, so a new icon must get both a black and a white
            // drawable here to stay consistent.
            if(isBlack == true) {
                this.navigationItem.setImageDrawable(getResources().getDrawable(R.drawable.btn_myunpa_back_bk));
                this.settingsItem.setImageDrawable(getResources().getDrawable(R.drawable.btn_myunpa_settings_bk));

                this.alertItem.setImageDrawable(getResources().getDrawable(R.drawable.btn_myunpa_alarm_bk));
                this.messageItem.setImageDrawable(getResources().getDrawable(R.drawable.btn_myunpa_message_bk));

            } else {
                this.navigationItem.setImageDrawable(getResources().getDrawable(R.drawable.btn_myunpa_back_white));
                this.settingsItem.setImageDrawable(getResources().getDrawable(R.drawable.btn_myunpa_settings));

                this.alertItem.setImageDrawable(getResources().getDrawable(R.drawable.btn_myunpa_alarm));
                this.messageItem.setImageDrawable(getResources().getDrawable(R.drawable.btn_myunpa_message));

            }

        } catch(Exception e) {
            DLog.e(TAG, "set black icon mode error", e);
        }
    }

    /**
     * 알림 수 표시
     * @param number
     */
    public void setAlertNumber(int number) {
        try {
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so the icons do
            // not shift when a count appears or disappears.
            this.alertNumberTextView.setVisibility(number > 0 ? VISIBLE : INVISIBLE);

            // For example, 150 shows the capped string resource, 42 shows "42", and 0 still sets
            // "0" but the badge is invisible.
            if(number > 99) {
                this.alertNumberTextView.setText(R.string.alert_number_ninety_nine);
            } else {
                this.alertNumberTextView.setText(String.valueOf(number));
            }

        } catch(Exception e) {
            DLog.e(TAG, "set alert number error", e);
        }
    }

    /**
     * 메시지 수 표시
     * @param number
     */
    public void setMessageNumber(int number) {
        try {
            // Uses the same rules as the alert badge, including the same capped string resource
            // for counts above 99.
            this.messageNumberTextView.setVisibility(number > 0 ? VISIBLE : INVISIBLE);

            if(number > 99) {
                this.messageNumberTextView.setText(R.string.alert_number_ninety_nine);
            } else {
                this.messageNumberTextView.setText(String.valueOf(number));
            }

        } catch(Exception e) {
            DLog.e(TAG, "set message number error", e);
        }
    }

    /* 버튼 클릭 리스너 */
    private View.OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the other methods, this handler has no try and catch, so an exception thrown
            // by a listener callback propagates out of it.
            switch(v.getId()) {
                case R.id.toolbar_navigation_item:      // 내비게이션 클릭
                    // Each case checks for a listener separately, so taps made before
                    // setToolbarEventListener are dropped.
                    if(eventListener != null) {
                        eventListener.onBackPressed();
                    }
                    break;

                case R.id.toolbar_settings_action_item:     // 설정 버튼 클릭
                    if(eventListener != null) {
                        eventListener.onSettingButtonClick();
                    }
                    break;

                case R.id.toolbar_alert_action_item:        // 알림 버튼 클릭
                    if(eventListener != null) {
                        eventListener.onAlertButtonClick();
                    }
                    break;

                case R.id.toolbar_message_action_item:      // 메시지 버튼 클릭
                    if(eventListener != null) {
                        eventListener.onMessageButtonClick();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 이벤트 리스너
     */
    public interface EventListener {
        // 뒤로가기 버튼 클릭
        void onBackPressed();

        // 설정 버튼 클릭
        void onSettingButtonClick();

        // 알림 버튼 클릭
        void onAlertButtonClick();

        // 메시지 버튼 클릭
        void onMessageButtonClick();
    }
}
