/*
 * Shows one page in a fragment: a header image, its title, a web view loading the page URL, a
 * comment summary and a post list supplied by a child PostFragment. onCreateView reads the Page
 * and an open command from the arguments, builds the post list around this fragment's layout, then
 * wires up the web view, the comment view and the review header. Outside API 14–18, the web view
 * reports page loading to an optional listener and sends tapped links either to in-app screens or
 * to an external viewer. Comment screens open with the COMMENT_ACTIVITY request code, and
 * onActivityResult writes the returned comments back into the page and the comment view.
 */
package com.ui.monyapp.sns.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.article.view.ArticleMoreTitleView;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPageActivity;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.link.LinkManager;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.CommentInfoView;

import java.util.ArrayList;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.Page;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class PageFragment extends BaseListFragment implements CommentInfoView.EventListener {
	private static final String TAG = PageFragment.class.getSimpleName();
	private WebView descriptionWebView = null;
	private CommentInfoView commentInfoView = null;
	private ArticleMoreTitleView articleMoreTitleView = null;
	/**
	 * Created in onCreateView and stays null until then; onPause and onResume forward to it by
	 * hand, so the null checks there matter.
	 */
	private PostFragment postFragment = null;
	/**
	 * Read from the arguments under the Page class's simple name. Most methods use it without a
	 * null check, so the arguments must carry it.
	 */
	private Page currentPage = null;
	// Listener
	private EventListener eventListener = null;

	/**
	 * Host callbacks: startProgressBar when a page load starts and stopProgressBar when it
	 * finishes. They fire only where the custom WebViewClient is installed.
	 */
	public interface EventListener {
		void startProgressBar();

		void stopProgressBar();
	}

	/**
	 * May be null or replaced at any time; it is read fresh on each progress report.
	 */
	public void setEventListener(EventListener listener) {
		this.eventListener = listener;
	}

	private PostFragment.EventListener postFragmentEventListener = new PostFragment.EventListener() {

		@Override
		public void onItemUpdated(int totalCount) {
			try {
				if (totalCount > 0 && articleMoreTitleView != null && articleMoreTitleView.getVisibility() != View.VISIBLE) {
					ArticleMoreTitleData articleMoreTitleData = new ArticleMoreTitleData();
					articleMoreTitleData.setTitle(getResources().getString(R.string.broswer_recommend_review));
					articleMoreTitleView.updateData(articleMoreTitleData);
					articleMoreTitleView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				DLog.e(TAG, "on item updated error", e);
			}
		}
	};

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View viewReturn = null;
		try {
			String pageUuid = null;
			Bundle args = getArguments();
			if (args != null) {
				// With no arguments, currentPage stays null, the later getTitle call throws, and
				// the catch below closes all activities.
				currentPage = args.getParcelable(Page.class.getSimpleName());
				pageUuid = currentPage.getUuid();
				CommandOpenPageActivity command = args.getParcelable(CommandOpenPageActivity.class.getSimpleName());
				// The comment screen can open here, before any view is inflated; openCommentList
				// needs only currentPage, which was just set.
				if (command.getIsOpenComment()) {
					openCommentList();
				}
			}
			int topPadding = 0;

			// The child fragment reads the "ISSUE" and "PAGE_UUID" keys; pageUuid is null when
			// there were no arguments.
			viewReturn = inflater.inflate(R.layout.page_fragment_layout, null);
			Bundle argument = new Bundle();
			argument.putString("ISSUE", "ISSUE");
			argument.putString("PAGE_UUID", pageUuid);

			postFragment = new PostFragment();
			postFragment.setEventListener(postFragmentEventListener);
			postFragment.setArguments(argument);
			// The returned view replaces the inflated layout, so the findViewById lookups below
			// must still reach this layout's views through it.
			viewReturn = postFragment.attachPostListView(inflater, container, viewReturn, getActivity(), null);

			// User Log
			UserLog.logEventIncreaseValueForGA("HotIssue", "Read", currentPage.getTitle(), false);

			if (viewReturn != null) {

				ImageView iv = (ImageView) viewReturn.findViewById(R.id.main_iv);
				SizeUtilClass.getInstance().setViewSize(iv, topPadding, SizeUtilClass.Criteria.WIDTH_FULL);
				descriptionWebView = (WebView) viewReturn.findViewById(R.id.webview);
				// API 14–18 gets only a chrome client, so on those levels there are no progress
				// callbacks and no link routing; links load inside the web view.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					descriptionWebView.setWebChromeClient(new WebChromeClient());
				} else {
					descriptionWebView.setWebViewClient(new WebViewClient() {

						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) {
							super.onPageStarted(view, url, favicon);
							startProgress();
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							endProgress();
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							try {
								// Navigation not started by a tap on a link, such as a server
								// redirect, loads in place.
								WebView.HitTestResult hitTestResult = view.getHitTestResult();
								if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
									return false;
								}
								// Links on the app's host with a recognised feed type open in-app;
								// everything else goes to the external viewer below.
								boolean isUnpaHost = false;
								String targetItemType = null;
								String targetUuid = null;

								Uri uri = Uri.parse(url);
								isUnpaHost = LinkManager.isUnpaHost(uri);
								if (isUnpaHost) {
									String targetType = LinkManager.getFeedTypeFromUrl(uri);
									if (!TextUtils.isEmpty(targetType)) {
										try {
											// The valueOf round trip validates the type; an
											// unknown name throws, the exception is swallowed and
											// targetItemType stays null. For example, a feed type
											// "foo" that matches no ConnectedType sends the link
											// to ACTION_VIEW.
											targetItemType = ConnectedType.valueOf(targetType).name();
										} catch (Exception e) {
										}
									}
									if (targetItemType != null) {
										targetUuid = LinkManager.getTargetUuidFromUrl(uri, ConnectedType.valueOf(targetItemType));
									}
								}
								if (targetItemType != null) {
									IssueOpenHelper.open(getContext(), targetItemType, targetUuid, null);
								} else {
									// Unknown links are handed to an external viewer
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									getContext().startActivity(intent);
								}

								// Returning true stops the web view from loading the URL itself.
								return true;
							} catch (Exception e) {
								DLog.e(TAG, "should override url loading error", e);
							}

							// Only reached after an exception; the web view then loads the URL in
							// place.
							return false;
						}
					});
				}

				WebSettings s = descriptionWebView.getSettings();
				s.setJavaScriptCanOpenWindowsAutomatically(true);
				s.setJavaScriptEnabled(true);

				commentInfoView = (CommentInfoView) viewReturn.findViewById(R.id.comment_info_view);

				TextView titleTv = (TextView) viewReturn.findViewById(R.id.title_tv);
				// Queues the header image to load at mid cache size, with the product background
				// as a placeholder.
				mRecycleUtils.add(new PhotoToLoad(ImageCacheTag.mid, currentPage.getImage().getUuid(), iv,
						SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));

				descriptionWebView.loadUrl(currentPage.getUrl());
				titleTv.setText(currentPage.getTitle());
				// Needed for onOptionsItemSelected to receive the home and share items.
				setHasOptionsMenu(true);

				commentInfoView.setRecycleUtils(this);
				commentInfoView.setCommentType(CommentType.page);
				commentInfoView.setEventListener(this);
				commentInfoView.setComments(currentPage.getComments(), currentPage.getCommentCount(),
						currentPage.getUuid(), null);

				articleMoreTitleView = (ArticleMoreTitleView) viewReturn.findViewById(R.id.article_more_title_view);
				// The review count is nullable; null or zero hides the header until onItemUpdated
				// may reveal it.
				if (currentPage.getReviewCount() != null && currentPage.getReviewCount() > 0) {
					ArticleMoreTitleData articleMoreTitleData = new ArticleMoreTitleData();
					articleMoreTitleData.setTitle(getResources().getString(R.string.broswer_recommend_review));
					articleMoreTitleData.setSubTitle(String.valueOf(currentPage.getReviewCount()));
					articleMoreTitleView.updateData(articleMoreTitleData);
				} else {
					articleMoreTitleView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, " onCreateView()", e);
			// Any failure while building the view closes every activity, and the method returns
			// whatever view it had built, possibly null.
			BaseActivity.removeAllActivity();
		}
		return viewReturn;
	}

	private void startProgress() {
		try {
			// The field is read once into a local, so a concurrent setEventListener(null) cannot
			// slip in between the null check and the call.
			EventListener listener = PageFragment.this.eventListener;
			if (listener != null) {
				listener.startProgressBar();
			}
		} catch (Exception e) {
			DLog.e(TAG, "start progress error", e);
		}
	}

	private void endProgress() {
		try {
			EventListener listener = PageFragment.this.eventListener;
			if (listener != null) {
				listener.stopProgressBar();
			}
		} catch (Exception e) {
			DLog.e(TAG, "end progress error", e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Both handled items still return the superclass result rather than true.
			getActivity().finish();
			break;
		case R.id.action_share:
			try {
				ShareDialog dialog = new ShareDialog(getActivity());
				dialog.updateData(currentPage);
				dialog.show();
			} catch (Exception e) {
				DLog.e(TAG, " onOptionItemSelected().action_share", e);
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (postFragment != null) {
			postFragment.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (postFragment != null) {
			postFragment.onResume();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Releases the web view after the superclass; clearCache(true) also removes disk cache
		// files.
		super.onDestroy();
		try {
			if (descriptionWebView != null) {
				descriptionWebView.clearCache(true);
				descriptionWebView.destroyDrawingCache();
				descriptionWebView.destroy();
			}
		} catch (Exception e) {
			DLog.e(TAG, "onDestroy()", e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the comment screen with data are applied; the comment count is not
		// updated from the result and keeps the page's current value.
		if (UnpaDef.COMMENT_ACTIVITY == requestCode && data != null) {
			if (data.hasExtra(Comment.class.getSimpleName())) {
				ArrayList<Comment> comments = data.getParcelableArrayListExtra(Comment.class.getSimpleName());
				currentPage.setComments(comments);
				commentInfoView.setComments(comments, currentPage.getCommentCount(), currentPage.getUuid(), null);
			}
		}
	}

	@Override
	public void openCommentList() {
		try {
			CommandOpenCommentActivity command = new CommandOpenCommentActivity(getContext(), PageFragment.this,
					currentPage);
			command.setTotalCount(currentPage.getCommentCount());
			command.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
			command.execute();
		} catch (Exception e) {
			DLog.e(TAG, " onClick()", e);
		}
	}

	@Override
	public void showCommentTextView() {
		try {
			CommandOpenCommentActivity command = new CommandOpenCommentActivity(getContext(), PageFragment.this,
					currentPage);
			command.setTotalCount(currentPage.getCommentCount());
			command.setCommentBottomBarMode(true);
			command.setIsKeyBoardOpen(true);
			command.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
			command.execute();
		} catch (Exception e) {
			DLog.e(TAG, "on click error", e);
		}

	}
}
