package com.ui.monyapp.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.unpalibrary.base.fragment.BaseFragment;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 공지사항 상세 내용 표시 프레그먼트 클래스
 * 
 * 
 */
public class MoreNoticeFAQDetailFragment extends BaseFragment {

	private static final String TAG = "MoreNoticeDetailFragment";

	private NoticeType noticeType = null;
	private Notice notice = null;
	private TextView noticeTitle = null;
	private WebView contentWebView = null;

	/**
	 * 프레그먼트에서 보여지는 layout을 정의하고 UI 객체들을 할당한다.
	 * 
	 * @param inflater
	 *            레이아웃들을 shows할수있게 도와주는 인플레이터
	 * 
	 * @param container
	 *            프레그먼트가 들어가게 될 상위 부모 리소스
	 * @param savedInstanceState
	 *            전에 저장된 인스턴스를 보여준다.
	 * 
	 * @return View 만들어진 프레그먼트의 UI 리소스가 리턴된다.
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = null;

		try {

			Bundle b = getArguments();

			// These keys match those written by MoreNoticeActivity.setViewData.
			if (b != null && b.containsKey(NoticeType.class.getSimpleName())) {
				this.noticeType = b.getParcelable(NoticeType.class.getSimpleName());
			}

			if (b != null && b.containsKey(Notice.class.getSimpleName())) {
				this.notice = b.getParcelable(Notice.class.getSimpleName());

			}

			v = inflater.inflate(R.layout.notice_detail_fragment_layout, container, false);

			noticeTitle = (TextView) v.findViewById(R.id.notice_title);
			contentWebView = (WebView) v.findViewById(R.id.content_text_web_view);

			// On API 14 to 18, only a chrome client is set, so links load inside the WebView. All
			// other levels, including below 14, send links out.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				contentWebView.setWebChromeClient(new WebChromeClient());
			}
			else {
				// webview 링크 클릭했을때 웹뷰 안이 아니라 외부 앱으로
				// 열리도록
				contentWebView.setWebViewClient(new WebViewClient() {

					@Override
					public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
						// Navigation not started by a tap on a link, such as a server redirect,
						// loads in place.
						WebView.HitTestResult hitTestResult = view.getHitTestResult();
						if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
							return false;
						}
						Uri uri = Uri.parse(url);
						Intent link = new Intent(Intent.ACTION_VIEW, uri);
						// Returning true stops the WebView from loading the url itself. Every
						// tapped link becomes an external ACTION_VIEW intent.
						getActivity().startActivity(link);

						return true;
					}
				});
			}

			WebSettings webSettings = contentWebView.getSettings();
			// Set before loadUrl so the first page loads with these settings.
			contentWebView.getSettings().setSupportMultipleWindows(true);
			webSettings.setJavaScriptEnabled(true);

			// With no notice, the title and web view stay empty.
			if (notice != null) {
				noticeTitle.setText(notice.getTitle());
				// Clears cached content so an edited notice is fetched again.
				contentWebView.clearCache(true);
				contentWebView.destroyDrawingCache();
				contentWebView.loadUrl(notice.getContentUrl());
			}

		}
		catch (Exception e) {
			UserLog.e(TAG, "notice detail fragment on create view error", e);
		}

		// Null if inflation failed.
		return v;
	}

}
