package com.ui.monyapp;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 툴바UI를 담당하는 클래스
 */
public class UnpaToolbar extends Toolbar {

    private static final String TAG = "UnpaToolbar";

    /** 전체 루트 레이아웃 */
    private View contentLayout = null;

    /** 좌측 상단 Navigation image 바 */
    private ImageView navigationImage = null;

    /** 타이틀 Text 뷰 */
    private TextView titleTextView = null;

    /** 서브 타이틀 Text 뷰 */
    private TextView subtitleTextView = null;

    /** 우측 상단 action 아이템 뷰 (우측 상단에 표시되는 그림) */
    private ImageView moreActionImage = null;

    private WeakReference<AbsListView> listView = null;
    /** 사용자 정의 아이템을 넣는 custom view layout */
    private LinearLayout customViewLayout = null;

    /**
     * A null attribute set skips the styleable read, so the toolbar starts neither transparent nor
     * popup.
     */
    public UnpaToolbar(Context context) {
        super(context);

        init(null);
    }

    public UnpaToolbar(Context context, AttributeSet attr) {
        super(context, attr);

        init(attr);
    }

    public UnpaToolbar(Context context, AttributeSet attr, int def) {
        super(context, attr, def);

        init(attr);
    }

    /**
     * 초기 메소드
     */
    private void init(AttributeSet attr) {
        boolean isTransparent = false;
        boolean isPopupToolbar = false;

        try {
            if (attr != null) {
                TypedArray a = getContext().obtainStyledAttributes(attr, R.styleable.UnpaToolbar);

                // UnpaToolbar styleable: index 1 = transparent, index 0 = popup
                isTransparent = a.getBoolean(1, false);
                isPopupToolbar = a.getBoolean(0, false);
            }

            // With a non-null root, inflate attaches the layout to this toolbar and returns this,
            // so the lookups below search this view's children.
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.unpa_toolbar, this);

            // The transparent colour below goes to this inner toolbar_main, not to this view or
            // contentLayout.
            Toolbar toolbar = (Toolbar) layout.findViewById(R.id.toolbar_main);

            contentLayout = layout.findViewById(R.id.toolbar_content_layout);
            navigationImage = (ImageView) layout.findViewById(R.id.toolbar_navigation_image);
            titleTextView = (TextView) layout.findViewById(R.id.toolbar_title);
            subtitleTextView = (TextView) layout.findViewById(R.id.toolbar_subtitle);
            moreActionImage = (ImageView) layout.findViewById(R.id.more_action_item);
            customViewLayout = (LinearLayout) layout.findViewById(R.id.custom_view_layout);

            if (isTransparent) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                navigationImage.setImageResource(R.drawable.toolbar_white_prev_button_selector);
                titleTextView.setTextColor(getResources().getColor(R.color.white));
                subtitleTextView.setTextColor(getResources().getColor(R.color.gray_400));
            }

            // This runs after the transparent block so the close icon replaces the white back icon
            // set there. The transparent flag still selects the white variant.
            if (isPopupToolbar) {
                if (isTransparent) {
                    navigationImage.setImageResource(R.drawable.toolbar_white_close_pop_button_selector);
                } else {
                    navigationImage.setImageResource(R.drawable.toolbar_close_pop_button_selector);
                }
            }

            // The action image stays hidden until setMoreActionImage shows it.
            moreActionImage.setVisibility(View.GONE);
            // navigationListener is declared at the end of the class, but field initializers run
            // before the constructor body, so it is already set when init runs.
            navigationImage.setOnClickListener(navigationListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * XML파일과 다르게 동적으로 팝업형 아이콘으로 설정하는 메소드
     *
     * @param isTransparent 그림이 모두 투명하게 표시되야하는기 아닌지
     */
    public void setPopupToolbarIcon(boolean isTransparent) {
        // Only the icon changes. The click listener still performs whatever navigation action is
        // installed.
        try {
            if (isTransparent) {
                navigationImage.setImageResource(R.drawable.toolbar_white_close_pop_button_selector);
            } else {
                navigationImage.setImageResource(R.drawable.toolbar_close_pop_button_selector);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set back button error", e);
        }
    }

    /**
     * 배경색을 투명색으로 변경
     */
    public void setTransparentBackground() {
        try {
            // This goes through the overridden setBackgroundColor, so contentLayout is recoloured
            // along with this view.
            setBackgroundColor(getResources().getColor(R.color.transparent));
            navigationImage.setImageResource(R.drawable.toolbar_white_prev_button_selector);
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            subtitleTextView.setTextColor(getResources().getColor(R.color.gray_400));
        } catch (Exception e) {
            DLog.e(TAG, "set transparent background error", e);
        }
    }

    /**
     * 기본 배경색으로 설정
     */
    public void setDefaultBackground() {
        try {
            setBackgroundColor(getResources().getColor(R.color.white));
            navigationImage.setImageResource(R.drawable.toolbar_prev_button_selector);
            titleTextView.setTextColor(getResources().getColor(R.color.black_000000));
            subtitleTextView.setTextColor(getResources().getColor(R.color.gray_777777));
        } catch (Exception e) {
            DLog.e(TAG, "set default background error", e);
        }
    }

    /**
     * Custom View Layout에 xml파일로 정의된 View를 추가 레이아웃은 LinearLayout을 사용한다. Visibility는
     * VISIBLE로 바꾸어 준다.
     *
     * @param view xml 파일로 정의된 v를 넘겨준다. (ex) LayoutInflater.from(context).inflate(id,
     *             null);
     * @see LayoutInflater
     */
    public void setCustomView(View view) {
        try {
        	// Null only when init failed before assigning it. The view is then dropped.
        	if(customViewLayout == null){
        		return;
        	}
            customViewLayout.setVisibility(View.VISIBLE);
            // Views are appended, so earlier custom views remain. Each call adds one more child.
            customViewLayout.addView(view);
        } catch (Exception e) {
            DLog.e(TAG, "set custom view error", e);
        }
    }

    /**
     * 좌측상단에 표시되는 아이콘 설정
     *
     * @param resId 리소스 아이디
     */
    public void setNavigationImage(int resId) {
        // -1 hides the icon. Any other id is shown and makes the icon visible again.
        if (resId != -1) {
            navigationImage.setImageResource(resId);
            navigationImage.setVisibility(View.VISIBLE);
        } else {
            navigationImage.setVisibility(View.GONE);
        }
    }

    /**
     * 좌측상단 Navigation 이미지 클릭 리스너 설정
     *
     * @param l 리스너
     * @see OnClickListener
     */
    public void setNavigationClickListener(OnClickListener l) {
        // This replaces the default back listener installed by init.
        navigationImage.setOnClickListener(l);
    }

    /**
     * 타이틀을 특정 스트링 파일로 설정한다
     *
     * @param resid 스트링 파일의 레졸루션 아이디
     */
    @Deprecated
    public void setToolbarTitle(int resid) {
        // Toolbar's own title is set as well, so getTitle() matches the text shown.
        super.setTitle(resid);
        titleTextView.setText(resid);
    }

    /**
     * 문자열로 타이틀을 설정한다
     *
     * @param title 설정할 문자열
     */
    @Deprecated
    public void setToolbarTitle(String title) {
        super.setTitle(title);

        // Null and empty titles both clear the text view.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("");
        }
    }

    /**
     * 서브 타이틀을 특정 스트링 파일로 설정한다
     *
     * @param resid 스트링 파일의 레졸루션 아이디
     */
    @Override
    public void setSubtitle(int resid) {
        super.setSubtitle(resid);
        // The superclass constructor can call this before init assigns subtitleTextView, while the
        // field is still null.
        if(subtitleTextView != null) {
            subtitleTextView.setText(resid);
        }
    }

    /**
     * 문자열로 서브 타이틀을 설정한다
     *
     * @param title 설정할 문자열
     */
    @Override
    public void setSubtitle(CharSequence title) {
        super.setSubtitle(title);
        if(subtitleTextView != null) {
            subtitleTextView.setText(title);
        }
    }

    /**
     * 우측 아이템 이미지 셋팅
     *
     * @param rsid     리소스 아이디
     * @param listener 리스너
     */
    public void setMoreActionImage(int rsid, OnClickListener listener) {
        // Every call replaces the previous icon and listener.
        moreActionImage.setVisibility(View.VISIBLE);
        moreActionImage.setImageResource(rsid);
        moreActionImage.setOnClickListener(listener);
    }

    /**
     * 배경색 설정
     * @param color 배경색
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);

        // Also reached from the superclass constructor, before contentLayout is assigned. The
        // catch covers that case.
        try {
            contentLayout.setBackgroundColor(color);
        } catch (Exception e) {
            DLog.e(TAG, "set transparent mode error", e);
        }
    }



    /**
     * 좌측 액션 버튼 (디폴트는 onBackPressed 함수를 실행하는 리스너)
     */
    private OnClickListener navigationListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The back action runs only when the hosting context is a BaseActivity. Otherwise a
            // tap does nothing.
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).onBackPressed();
            }
        }
    };
}
