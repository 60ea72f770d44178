/*
 * Header view for an article list section that shows a title, an optional formatted subtitle and a
 * "more" button area. The title can first come from a layout XML attribute and is then replaced by
 * updateData. updateBaseData reaches updateData by unwrapping a MoreTitleData. The more button
 * stays invisible until setMoreButtonClickListener is called, and from then on a tap anywhere on
 * the view goes to the stored listener. Each step logs and swallows exceptions instead of throwing
 * them.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.message.data.MoreTitleData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleMoreTitleView extends RelativeLayout implements IItemView<ArticleMoreTitleData>, IBaseHomeView<MoreTitleData> {
    private static final String TAG = "ArticleMoreTitleView";

    private TextView titleTextView = null;    // 타이틀 제목
    private TextView subtitleTextView = null; // 부제목
    private View moreButtonLayout = null;    // 더 보기 버튼 레이아웃
    /**
     * Set only by setMoreButtonClickListener; while it is null, taps on the view do nothing.
     */
    private OnClickListener clickListener = null; // 뷰 클릭시 호출할 외부 리스너

    public ArticleMoreTitleView(Context context) {
        super(context);
        init(null);
    }

    public ArticleMoreTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ArticleMoreTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Every constructor calls this after super(), when field initializers such as
     * rootViewClickListener have already been assigned, so the listener used here is not null.
     */
    private void init(AttributeSet attrs) {
        try {
            // xml 속성에 지정된 타이틀 문자열을 꺼낸다.
            String arrowText = null;
            if (attrs != null) {
                TypedArray ar = getContext().obtainStyledAttributes(attrs, R.styleable.ArticleMoreTitleView);
                // Index 0 is the first attribute of the ArticleMoreTitleView styleable. The
                // one-argument constructor passes no attrs, so there the title starts as null,
                // which shows as empty.
                arrowText = ar.getString(0);
            }

            // 레이아웃 상의 뷰 초기화
            View root = LayoutInflater.from(getContext()).inflate(R.layout.article_more_title_view_layout, this);
            // inflate with a parent attaches the layout and returns that parent, so root is this
            // view. The click listener set on it below therefore covers the whole header, not only
            // the more button.
            titleTextView = root.findViewById(R.id.title_text_view);
            subtitleTextView = root.findViewById(R.id.subtitle_text_view);
            moreButtonLayout = root.findViewById(R.id.more_button_layout);

            // 레이아웃 클릭 리스너
            root.setOnClickListener(rootViewClickListener);

            // 기본 텍스트 설정
            moreButtonLayout.setVisibility(View.INVISIBLE);
            // By this point the more button is INVISIBLE, which keeps its space in the layout;
            // only setMoreButtonClickListener makes it visible.
            titleTextView.setText(arrowText);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    // 외부에서 클릭 리스너를 설정하고, 더 보기 버튼을 보여준다.
    public void setMoreButtonClickListener(OnClickListener listener) {
        // The button is made visible whatever listener is passed, including null, and nothing in
        // this class hides it again.
        try {
            clickListener = listener;
            if (moreButtonLayout != null) {
                moreButtonLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set listener error", e);
        }
    }

    // 아티클의 데이터 형태에 대한 타이틀, 부제목 세팅.
    @Override
    public void updateData(ArticleMoreTitleData data) {
        // Null data leaves the current title and subtitle unchanged.
        if (data == null) {
            return;
        }
        try {
            String title = data.getTitle();
            String subTitle = data.getSubTitle();
            if (titleTextView != null) titleTextView.setText(title);
            // A null or empty subtitle clears the text. Any other subtitle is put into the
            // more_title_subtitle_format string resource, so a subtitle "3" becomes that format
            // with "3" substituted.
            if (TextUtils.isEmpty(subTitle) == true) {
                if (subtitleTextView != null) subtitleTextView.setText("");
            } else {
                if (subtitleTextView != null)
                    subtitleTextView.setText(String.format(getResources().getString(R.string.more_title_subtitle_format), subTitle));
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // do nothing
    }

    @Override
    public void updateBaseData(MoreTitleData data) {
        if (data == null) {
            return;
        }
        try {
            // The inner title data may itself be null, and updateData ignores it.
            updateData(data.getTitleData());
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The listener is read at click time, so one set after init still takes effect.
                if (clickListener == null) {
                    return;
                }
                clickListener.onClick(view);
            } catch (Exception e) {
                DLog.e(TAG, "on click listener error", e);
            }
        }
    };
}
