/*
 * Shows a small popup above a target view when the feed type is question, and moves or hides it as
 * the screen scrolls. Callers run init once to record the context and the vertical band where the
 * popup may appear. They register listeners on the view's tree with addTargetView, then call
 * showMessage to arm the popup. While armed, every scroll runs showMessage again with the view's
 * current screen position, and a layout listener hides the popup when the visible window frame
 * shrinks, as when the keyboard opens. All state lives in one shared instance, so one popup window
 * and one target view are tracked at a time.
 */
package com.ui.monyapp.utils.like;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Like message popup view manager
 */
public class LikeMessagePopupViewManager {

    private static final String TAG = "LikeMessagePopupViewManager";

    /**
     * Popup size in dip. It is converted to pixels once in showMessageInternal and cached in width
     * and height.
     */
    private static final int WIDTH_DIP = 250;
    private static final int HEIGHT_DIP = 48;

    /**
     * Margins in dip. The left margin moves the popup left of the view's horizontal center, and
     * the bottom margin lowers it so it overlaps the view's top edge.
     */
    private static final int BOTTOM_MARGIN = 8;
    private static final int LEFT_MARGIN = 23;

    /**
     * Raw pixel distance from the top and from the bottom of the display, not converted from dip.
     * A view whose top lies outside this band gets no popup.
     */
    private static final int MESSAGE_SHOW_RANGE_MARGIN = 300;

    /**
     * Created lazily by getInstance without synchronization, so callers are expected to use it
     * from one thread.
     */
    private static LikeMessagePopupViewManager instance = null;

    private Context context = null;

    private FeedType feedType = null;
    /**
     * isShow is the armed flag: showMessage sets it, stopMessage clears it, and the scroll
     * listener acts only while it is true. keyboardOpened is written only by the layout listener.
     */
    private boolean isShow = false;
    private boolean keyboardOpened = false;
    private PopupWindow messagePopupWindow = null;

    /**
     * The view the live popup was anchored to. When a different view is passed in, the popup is
     * torn down and rebuilt for the new anchor.
     */
    private View currentRootView = null;
    private View targetView = null;

    /**
     * Pixel values cached on first show. A width of 0 means they have not been computed yet.
     */
    private int width = 0;
    private int height = 0;
    private int bottomMargin = 0;
    private int leftMargin = 0;

    /**
     * Screen y band set by init. Until init succeeds both are 0, so any positive y falls above the
     * end and no popup shows.
     */
    private int startMessageYPosition = 0;
    private int endMessageYPosition = 0;

    //팝업 매니저 생성자
    private LikeMessagePopupViewManager() {

    }

    //팝업 매니저 인스턴스 생성
    public static LikeMessagePopupViewManager getInstance() {

        if ( instance == null ) {
            instance = new LikeMessagePopupViewManager();
        }

        return instance;
    }

    //팝업 매니저 초기화
    public void init(Context context) {

        this.context = context;

        try {

            // For a display 1920 px tall, the band becomes 300..1620.
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);

            this.startMessageYPosition = MESSAGE_SHOW_RANGE_MARGIN;
            this.endMessageYPosition = (size.y - MESSAGE_SHOW_RANGE_MARGIN);

        } catch ( Exception e ) {
            // On failure the band keeps its previous values.
            DLog.e(TAG, "init error", e);
        }
    }

    //팝업 닫기
    public void cancel() {

        try {

            if ( messagePopupWindow != null && messagePopupWindow.isShowing() == true ) {

                messagePopupWindow.dismiss();

                DLog.d(TAG, "popup window dismiss success!!");
            }

        } catch ( Exception e ) {
            DLog.w(TAG, "cancel method error", e);
        } finally {
            // The reference is cleared even if dismiss throws, so the next show builds a fresh
            // window instead of updating a broken one.
            messagePopupWindow = null;
        }
    }

    //팝업 준비 상태 변경
    public void stopMessage() {

        try {

            // The flag is cleared before dismissing so that later scroll events do not bring the
            // popup back.
            isShow = false;

            cancel();

        } catch ( Exception e ) {
            DLog.e(TAG, "stop message error", e);
        }
    }

    //팝업 준비 상태 변경
    public void showMessage(View view, FeedType feedType) {

        try {

            // The target, type and armed flag are stored before the early returns. Later scroll
            // callbacks can then re-check the same view once the blocking condition has passed.
            this.targetView = view;

            this.feedType = feedType;
            this.isShow = true;

            // While the keyboard is open, the popup is hidden but stays armed.
            if ( this.keyboardOpened == true ) {
                cancel();
                return;
            }

            if ( feedType == null ) {
                cancel();
                return;
            }

            if ( !FeedType.question.equals(feedType) ) {
                cancel();
                return;
            }

            int[] location = new int[2];

            view.getLocationOnScreen(location);

            // A position of (0,0) or anything up and to the left of it is treated as not placed on
            // screen.
            if ( location[0] <= 0 && location[1] <= 0 ) {
                cancel();
                return;
            }


            // location[1] is the view's top edge. With a band of 300..1620, a view at y=250 has
            // scrolled past the start and gets no popup.
            if ( location[1] < this.startMessageYPosition || location[1] > this.endMessageYPosition ) {
                //시작 기준점 이하로 이미 지나갔을 경우에는 메시지를 보이지 않는다.
                cancel();
                return;
            }

            showMessageInternal(view, location[0], location[1], view.getWidth(), view.getHeight());

        } catch ( Exception e ) {
            DLog.e(TAG, "show message error", e);
        }
    }

    //팝업 보여주기
    private void showMessageInternal(View itemView, int x, int y, int curWidth, int curHeight) {

        try {

            //처음 색션이 만들어질때의 초기화 코드
            //이 값들은 앱에서 변경될 수 없는 값이므로 처음에 계산 후 재활용 한다.
            if ( width <= 0 ) {

                // This runs once per process because width stays positive after the first
                // computation.
                Resources r = context.getResources();

                float widthFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_DIP, r.getDisplayMetrics());
                float heightFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DIP, r.getDisplayMetrics());
                float bottomMarginFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BOTTOM_MARGIN, r.getDisplayMetrics());
                float leftMarginFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LEFT_MARGIN, r.getDisplayMetrics());

                // The cast truncates, so a fractional pixel size such as 143.9 becomes 143.
                width = (int) widthFloat;
                height = (int) heightFloat;
                bottomMargin = (int) bottomMarginFloat;
                leftMargin = (int) leftMarginFloat;

            }

            // The popup is anchored at the view's horizontal center minus the left margin. At
            // density 3 with x=100 and a view width of 600, popupX is 100+300-69=331. popupY is
            // y-144+24, so for y=500 the popup spans 380..524 and overlaps the view by 24 px.
            int popupX = x + (curWidth >> 1) - leftMargin;
            int popupY = y - height + bottomMargin;

            // A new anchor means the old window is attached to a different view. It is dismissed
            // and dropped so that a new one is created below.
            if ( currentRootView != null && !currentRootView.equals(itemView) ) {
                //이전에 가지고 있던 message pop up windows 가 있다는 것은 재활용된
                //아이템이라는 것이다. 그래서 이것을 제거해주고 새롭게 그려야 하므로 popup windows 를 dismiss 시키고
                //remove 해야 한다.

                DLog.d(TAG, "root view was changed..");

                try {

                    if ( messagePopupWindow != null && messagePopupWindow.isShowing() == true ) {

                        messagePopupWindow.dismiss();

                        DLog.d(TAG, "popup window dismiss success!!");
                    }

                } catch ( Exception e ) {
                    DLog.w(TAG, "popup window dismiss error", e);
                } finally {
                    messagePopupWindow = null;
                }
            }

            if ( messagePopupWindow == null ) {

                DLog.d(TAG, "animation popup window is empty!!, create popup window");

                View popupView = View.inflate(context, R.layout.like_message_popup_view_layout, null);

                TextView messageTextView = popupView.findViewById(R.id.like_message_text_view);

                String message = context.getString(R.string.like_message_text);
                String highlightText = context.getString(R.string.like_message_highlight_text);

                // Only the first occurrence of the highlight text within the message is made bold.
                int highlightStartIndex = message.indexOf(highlightText);
                int highlightEndIndex = highlightStartIndex + highlightText.length();

                SpannableStringBuilder sb = new SpannableStringBuilder(message);
                sb.setSpan(new StyleSpan(Typeface.BOLD), highlightStartIndex, highlightEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                messageTextView.setText(sb);

                messagePopupWindow = new PopupWindow(popupView);
                // The popup neither takes focus nor receives touches, so it does not intercept
                // input meant for the views beneath it.
                messagePopupWindow.setFocusable(false);
                messagePopupWindow.setTouchable(false);
                messagePopupWindow.setWidth(width);
                messagePopupWindow.setHeight(height);

                // The anchor is recorded so the next call can tell whether the view has changed.
                currentRootView = itemView;

                // Gravity 0 with screen coordinates places the popup at an absolute offset from
                // the top-left of the window.
                messagePopupWindow.showAtLocation(itemView, 0, popupX, popupY);

            } else {

                //재활용되는 팝업 윈도우의 경우 팝업이 계속 붙어 있으므로 updating 만 해준다.
                messagePopupWindow.update(popupX, popupY, width, height);
            }

        } catch ( Exception e ) {
            DLog.e(TAG, "start message error", e);
        }
    }

    //매니저를 아이템뷰와 동기화 시킨다.
    public void addTargetView(View view) {

        try {

            // The same listener instances are added on each call, because they are fields of the
            // single manager.
            this.targetView = view;

            view.getViewTreeObserver().addOnScrollChangedListener(this.scrollChangedListener);

            // This uses the same API level check as the removal in removeTargetView, so
            // registration and unregistration stay paired.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
            }

        } catch ( Exception e ) {
            DLog.e(TAG, "set target view error", e);
        }
    }

    //매니저를 아이템뷰와 제거한다.
    public void removeTargetView(View view) {

        try {

            // The popup is dismissed before the listeners are detached. The armed flag is left
            // unchanged.
            cancel();

            view.getViewTreeObserver().removeOnScrollChangedListener(this.scrollChangedListener);

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            }

        } catch ( Exception e ) {
            DLog.e(TAG, "remove target view error", e);
        }
    }

    /*---------------------
     * Scroll Event Handler
     *---------------------*/

    //스크롤 이벤트 핸들러
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

        @Override
        public void onScrollChanged() {

            try {

                // Re-running showMessage re-checks the type, the band and the position, so the
                // popup either follows the view or hides.
                if ( LikeMessagePopupViewManager.this.isShow == true && !keyboardOpened ) {
                    showMessage(targetView, feedType);
                }

            } catch ( Exception e ) {
                DLog.e(TAG, "on scroll changed error", e);
            }
        }
    };


    //글로벌 레이아웃 리스너 ( 키보드 올라오는것 처리 )
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            try {

                if ( targetView == null ) {
                    return;
                }

                final Rect r = new Rect();
                targetView.getWindowVisibleDisplayFrame(r);
                int screenHeight = targetView.getRootView().getHeight();

                // The keyboard height is estimated as the root height minus the bottom of the
                // visible frame. With a root of 2000 and a frame bottom of 1200, the estimate is
                // 800, which is above 300 (15%), so the keyboard counts as open.
                int keypadHeight = screenHeight - r.bottom;
                double screenHeightDouble = screenHeight;
                double heightDoulbe = keypadHeight;

                if ( heightDoulbe > screenHeightDouble * 0.15 ) {
                    //키보드가 올라온것이다.
                    //이때 팝업 메시지는 사라져야 한다.
                    stopMessage();
                    // stopMessage has already disarmed the popup, so it stays hidden after the
                    // keyboard closes until showMessage is called again.
                    keyboardOpened = true;
                } else {
                    keyboardOpened = false;
                }

            } catch ( Exception e ) {
                DLog.e(TAG, "on global layout error", e);
            }
        }
    };
}
