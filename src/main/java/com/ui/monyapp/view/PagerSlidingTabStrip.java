/*
 * Mirrors a ViewPager's adapter as a row of equal-width tab views and follows its paging.
 * setViewPager must come first: it hooks pageListener into the pager and builds the tabs through
 * notifyDataSetChanged, and every later method relies on pager and the tab children. Page
 * callbacks update currentPosition and currentPositionOffset. onDraw turns these into a sliding
 * underline and updateTabStyles into each tab's selected state, and the callbacks are then passed
 * on to the single delegate listener. The text style setters only change fields and restyle the
 * existing tabs.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager: one tab a page (its title, or its icon where the adapter is an
 * IconTitleProvider that gives one), the selected tab marked and underlined. Tapping a tab shows
 * its page; tapping the selected tab again tells the OnScrollingToTopListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** An adapter that names its pages. */
    public interface TitleProvider {
        CharSequence getPageTitle(int position);
    }

    /** An adapter that may give a page an icon instead of its title (0 = none). */
    public interface IconTitleProvider extends TitleProvider {
        int getPageIconResId(int position);
    }

    public interface OnScrollingToTopListener {
        void onScrollingToTop(int currentPagePosition);
    }

    private final LinearLayout tabsContainer;
    /**
     * Black until a colour is set through setTextStyle, then the selected-state colour of the text
     * colours.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager = null;
    /**
     * The strip registers pageListener on the pager, so callers receive page events through this
     * single delegate.
     */
    private ViewPager.OnPageChangeListener delegatePageListener = null;
    private OnScrollingToTopListener scrollingToTopListener = null;

    private int currentPosition = 0;
    /**
     * The fraction, from 0 to 1, of the way from currentPosition to the next page during a drag; 0
     * once settled.
     */
    private float currentPositionOffset = 0f;

    private Typeface typeface = null;
    private int typefaceStyle = Typeface.NORMAL;
    private ColorStateList textColor = null;
    /**
     * Pixels; starts as 14 sp converted for the display, while indicatorHeight and tabPadding stay
     * at 2 dp and 12 dp.
     */
    private int textSize;
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport lets the weighted tabs stretch to the full width when together they are
        // narrower than it. setWillNotDraw(false) is needed for a ViewGroup to get onDraw, where
        // the underline is painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        indicatorPaint.setColor(0xFF000000);
    }

    /**
     * Throws IllegalStateException for a pager without an adapter; the current item becomes the
     * selected tab before the tabs are built.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnScrollingToTopListener(OnScrollingToTopListener listener) {
        this.scrollingToTopListener = listener;
    }

    /**
     * @param typefaceStyle a Typeface style (Typeface.NORMAL, BOLD, ...)
     * @param colorResId    the tabs' text colour, a colour or a colour state list (selected state)
     * @param textSizePx    the tabs' text size in pixels
     */
    public void setTextStyle(int typefaceStyle, int colorResId, int textSizePx) {
        // A null typeface makes TextView.setTypeface pick the default family in the given style.
        this.typeface = null;
        this.typefaceStyle = typefaceStyle;
        setTextColorAndSize(colorResId, textSizePx);
    }

    public void setTextStyle(Typeface typeface, int colorResId, int textSizePx) {
        this.typeface = typeface;
        this.typefaceStyle = Typeface.NORMAL;
        setTextColorAndSize(colorResId, textSizePx);
    }

    private void setTextColorAndSize(int colorResId, int textSizePx) {
        // Either a plain colour or a selector resolves to a ColorStateList here.
        this.textColor = ContextCompat.getColorStateList(getContext(), colorResId);
        this.textSize = textSizePx;
        if (textColor != null) {
            // The underline takes the colour the list gives for the selected state, falling back
            // to its default. For example, a selector with red for selected and grey otherwise
            // gives a red underline.
            indicatorPaint.setColor(textColor.getColorForState(new int[]{android.R.attr.state_selected}, textColor.getDefaultColor()));
        }
        updateTabStyles();
    }

    /** Changes one tab's title, e.g. to show a count. */
    public void notifyTitleChanged(int position, String title) {
        // Only text tabs change; an icon tab, or a position past the last tab, gives no TextView
        // and is left alone.
        View tab = tabsContainer.getChildAt(position);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(title);
        }
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from the adapter, so texts set earlier through notifyTitleChanged are
        // replaced by the adapter's titles.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Adapters that are not an IconTitleProvider, or that return 0, get a text tab; a null
            // title shows as empty text.
            int iconResId = adapter instanceof IconTitleProvider ? ((IconTitleProvider) adapter).getPageIconResId(i) : 0;
            if (iconResId != 0) {
                ImageButton tab = new ImageButton(getContext());
                tab.setImageResource(iconResId);
                tab.setBackgroundColor(0x00000000);
                addTab(i, tab);
            } else {
                TextView tab = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                tab.setText(title != null ? title : "");
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine();
                addTab(i, tab);
            }
        }
        updateTabStyles();
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before setCurrentItem, so a tap on the tab already shown reaches the
                // listener, while a tap on another tab does not.
                if (pager.getCurrentItem() == position && scrollingToTopListener != null) {
                    scrollingToTopListener.onScrollingToTop(position);
                }
                pager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the container.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // The selected state is what lets a selector text colour mark the current tab.
            tab.setSelected(i == currentPosition);
            if (tab instanceof TextView) {
                TextView text = (TextView) tab;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                text.setTypeface(typeface, typefaceStyle);
                if (textColor != null) {
                    text.setTextColor(textColor);
                }
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's left edge sits at the strip's left edge, plus offset.
            smoothScrollTo(tab.getLeft() + offset, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        View nextTab = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && nextTab != null) {
            // Linear blend towards the next tab: at offset 0.25, a tab spanning 0 to 100 and a
            // next tab spanning 100 to 200 give an underline from 25 to 125.
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // Drawn along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag only the underline moves; the tabs' selected states and the strip's
            // scrolling change in onPageSelected.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            scrollToChild(position, 0);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };
}
