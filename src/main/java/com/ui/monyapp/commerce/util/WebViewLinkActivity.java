package com.ui.monyapp.commerce.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenWebViewActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 웹뷰 링크처리 화면
 */
public class WebViewLinkActivity extends BaseActivity {
    /*------------ Variables -----------------*/
    private static final String TAG = "WebViewLinkActivity";

    /**
     * Created lazily by initProgressBar and null until then, so the start and end helpers check
     * for null before touching it.
     */
    private ProgressBar progressbar = null;
    private WebView webViewView = null; // 웹뷰 뷰
    private String url = null; // 웹링크 데이터

    /*---------- Inner Class -----------*/

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each branch null-checks webViewView because this listener is a field created before
            // onCreate binds the view; the listener is only attached when the button row is
            // enabled.
            switch (view.getId()) {
                // 뒤로가기
                case R.id.backward_button_view:
                    if (webViewView != null) {
                        webViewView.goBack();
                    }
                    break;
                // 앞으로가기
                case R.id.forward_button_view:
                    if (webViewView != null) {
                        webViewView.goForward();
                    }
                    break;
                // 새로고침
                case R.id.refresh_button_view:
                    if (webViewView != null) {
                        webViewView.reload();
                    }
                    break;
                // 공유하기
                case R.id.share_button_view:
                    shareButtonClick();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed so the MainActivity step happens while this activity is
        // still on the stack.
        startActivityIfNotExist(MainActivity.class, null);
        super.onBackPressed();
    }

    /**
     * 들어오는 데이터로 웹뷰 화면 구성
     *
     * @param savedInstanceState 세이브인스턴스
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.titled_webview_dialog_layout);

        /*-------------- view bind ----------------*/
        webViewView = (WebView) findViewById(R.id.webview_view);

        // The toolbar field is not declared here, so it is inherited from BaseActivity; it is
        // assigned before setSupportActionBar uses it.
        toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationImage(-1);
        toolbar.setMoreActionImage(R.drawable.ic_close_dark_l_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button reuses onBackPressed, so closing takes the same MainActivity
                // step as the back key.
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);

        View webButtonLayout = findViewById(R.id.web_view_button_layout);
        View backwardButtonView = findViewById(R.id.backward_button_view);
        View forwardButtonView = findViewById(R.id.forward_button_view);
        View refreshButtonView = findViewById(R.id.refresh_button_view);
        View shareButtonView = findViewById(R.id.share_button_view);

        // Must run before the WebViewClient is set and loading begins; otherwise the page
        // callbacks would find progressbar still null and show nothing.
        initProgressBar();
        // 웹 뷰 클라이언트 설정
        webViewView.setWebViewClient(new WebViewClient() {
            // 페이지 시작
            @Override
            public void onPageStarted(WebView view, String title, Bitmap favicon) {
                // Shows the bar before delegating, so it is visible for the whole page load.
                progressBarStart();
                super.onPageStarted(view, title, favicon);
            }

            // 페이지 종료
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBarEnd();
            }
        });

        // 4.4 미만 크롬 클라이언트 설정
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                webViewView.setWebChromeClient(new WebChromeClient());
            }
        }

        // 웹 셋팅 설정
        webViewView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport setting, this makes pages open zoomed out to fit their
        // full width on screen.
        webViewView.getSettings().setLoadWithOverviewMode(true);
        webViewView.getSettings().setJavaScriptEnabled(true);			// 자바스크립트 사용 가능
        webViewView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewView.getSettings().setBuiltInZoomControls(true);			// 줌 컨트롤 설정
        webViewView.getSettings().setSupportZoom(true);					// 줌 설정
        webViewView.getSettings().setDefaultTextEncodingName("UTF-8");

        // 롤리팝 이상 혼합 콘텐츠, 쿠키 설정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These calls exist only from Lollipop on, hence the version guard; the third-party
            // cookie setting applies to this WebView alone.
            webViewView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            cookieManager.setAcceptThirdPartyCookies(webViewView, true);
        }

        // These defaults apply when no extra arrives: the toolbar is hidden and the button row is
        // gone.
        boolean webviewButtonDisplay = false;
        String title = null;

        /*-------------- set data ----------------*/
        if (getIntent() != null) {
            // The extra is keyed by the command class's simple name, so the sender must use the
            // same key.
            if (getIntent().hasExtra(CommandOpenWebViewActivity.class.getSimpleName())) {
                CommandOpenWebViewActivity commandOpenWebViewActivity = getIntent().getParcelableExtra(CommandOpenWebViewActivity.class.getSimpleName());
                url = commandOpenWebViewActivity.getLinkText();
                title = commandOpenWebViewActivity.getTitle();
                webviewButtonDisplay = commandOpenWebViewActivity.isWebViewButtonEnabled();
            }
        }

        /*타이틀, 버튼 뷰 셋팅*/
        if (TextUtils.isEmpty(title)) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setToolbarTitle(title);
        }

        /*웹뷰 링크 로딩*/
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                webViewView.loadUrl("http://" + url);
            } else {
                webViewView.loadUrl(url);
            }
        }

        // 웹뷰 버튼 온오프
        if (webviewButtonDisplay) {
            webButtonLayout.setVisibility(View.VISIBLE);
            backwardButtonView.setOnClickListener(buttonClickListener);
            forwardButtonView.setOnClickListener(buttonClickListener);
            refreshButtonView.setOnClickListener(buttonClickListener);
            shareButtonView.setOnClickListener(buttonClickListener);

            SizeUtilClass.getInstance().setViewSize(backwardButtonView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(forwardButtonView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(refreshButtonView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(shareButtonView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } else {
            webButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the current link to the clipboard as plain text labelled "LINK" and shows a toast; an
     * empty link returns with no toast, and any failure is only logged.
     */
    private void shareButtonClick() {
        try {
            if (TextUtils.isEmpty(this.url)) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("LINK", this.url);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(this, R.string.url_text_copy_success, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            DLog.e(TAG, "share button click error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name on every resume, not only on first creation.
        UserLog.sendCurrentScreenName(this, "WebviewDetailScreen");
    }

    /**
     * 프로그레스 바 초기화
     */
    private void initProgressBar() {
        if (progressbar == null) {
            // The bar is attached through the main_layout container of this activity's layout.
            progressbar = UtilityClass.activityLoadProgressBar(this, R.id.main_layout);
        }
    }

    /**
     * 프로그레스 바를 활성화 시킨다.
     */
    private void progressBarStart() {
        if (progressbar != null) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 프로그레스 바를 종료시킨다.
     */
    private void progressBarEnd() {
        if (progressbar != null) {
            // INVISIBLE, not GONE, so the bar keeps its layout space between page loads.
            progressbar.setVisibility(View.INVISIBLE);
        }
    }
}
