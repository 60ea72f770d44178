/*
 * Hosts the editor for a single feed post type and carries out publishing for it. onCreate reads a
 * CommandOpenArticleWriteActivity from the intent, for some types asks the server whether a review
 * banner may be attached, then places the matching ArticleWriteFragment subclass in the container.
 * The fragment calls back through IArticleWriteListener to publish, edit or save a draft. Each
 * path uploads local image files first, swaps their paths for server uuids inside the request,
 * sends it, and deletes local files from the image resource directory only after the server
 * succeeds. Back navigation and the cancel dialog decide whether the draft is kept or discarded.
 */
package com.ui.monyapp.writer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.beautytip.pager.BeautyTipPagerActivity;
import com.ui.monyapp.brand.activity.BrandListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.sns.etc.IArticleWriteListener;
import com.ui.monyapp.utils.DataTypeConverter;
import com.ui.monyapp.utils.NotificationController;
import com.ui.monyapp.utils.takeimage.ImageTaker;
import com.ui.monyapp.writer.fragment.AnswerWriteFragment;
import com.ui.monyapp.writer.fragment.ArticleWriteFragment;
import com.ui.monyapp.writer.fragment.BeautyTipWriteFragment;
import com.ui.monyapp.writer.fragment.BrandTipWriteFragment;
import com.ui.monyapp.writer.fragment.GoodsCommentWriteFragment;
import com.ui.monyapp.writer.fragment.MiniReviewWriteFragment;
import com.ui.monyapp.writer.fragment.PhotoWriteFragment;
import com.ui.monyapp.writer.fragment.PowerReviewWriteFragment;
import com.ui.monyapp.writer.fragment.QuestionWriteFragment;
import com.ui.monyapp.writer.fragment.ReviewWriteFragment;
import com.ui.monyapp.writer.fragment.TalkWriteFragment;
import com.ui.monyapp.writer.utility.ArticleWritingCancelDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.PollObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.request.article.RequestFeed;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.manager.FileManager;
import me.velmevex.library.sns.poll.entity.PollItem;
import me.velmevex.library.sns.reviewbanner.manager.ReviewBannerManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Acts as both the fragment's write listener and the cancel dialog's listener, so the fragment and
 * the dialog never talk to each other directly.
 */
public class ArticleWriteActivity extends BaseActivity implements IArticleWriteListener, ArticleWritingCancelDialog.ArticleWritingCanceledListener{

	private static final String TAG = "ArticleWriteActivity";

	private final static String DIALOG_TAG = "ArticleWritingCancelDialog";

	/**
	 * The editor fragment currently shown. It stays null until initArticleWriteFragment runs,
	 * which for banner-capable types happens only after the background banner check returns.
	 */
	private ArticleWriteFragment<?> articleWriteFragment = null;

	/**
	 * Used here only for toggleProgressBar after a write or update finishes or cannot start.
	 */
	private UtilityClass utilityClass = new UtilityClass();

	/**
	 * Created once in onCreate with the command's edit-mode flag and shown by showDialogFragment
	 * when the user backs out of an editor that holds data.
	 */
	private ArticleWritingCancelDialog articleWritingCancelDialog = null;

	/**
	 * Post type from the launching command. It picks the fragment class, decides whether the
	 * banner check runs, and picks the broadcast targets after a successful write or edit.
	 */
	private FeedType feedType = null;

	/**
	 * Spinner added to the main layout once and shown during the banner check, draft saving and
	 * the back-press data check.
	 */
	private ProgressBar progressbar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_article_write);

		initToolbar();

		// Any missing piece (intent, command or feed type) closes the screen at once, because no
		// editor fragment can be chosen without a feed type.
		try {
			Intent intent = this.getIntent();
			if(intent == null){
				DLog.d(TAG, "[WRITE] intent is empty");
				finish();
				return;
			}
			CommandOpenArticleWriteActivity nextCommand = intent.getParcelableExtra(CommandOpenArticleWriteActivity.class.getSimpleName());

			if(nextCommand == null){
				DLog.d(TAG, "[WRITE] command is empty");
				finish();
				return;
			}

			feedType = nextCommand.getFeedType();

			if(feedType == null){
				DLog.d(TAG, "feed type is null");
				finish();
				return;
			}

			// Created hidden so that the async steps below can simply toggle its visibility.
			if(progressbar == null){
				progressbar = UtilityClass.activityLoadProgressBar(this, R.id.main_layout);
				progressbar.setVisibility(View.INVISIBLE);
			}

			// Must run after feedType and progressbar are set, because it reads the first and
			// shows the second.
			requestCanAttachedBanner();

			// The dialog is created after the fragment request is started, but it is only needed
			// on back press, once the user can interact with the editor.
			articleWritingCancelDialog = new ArticleWritingCancelDialog();
			articleWritingCancelDialog.setIsEditMode(nextCommand.getIsEditMode());
			articleWritingCancelDialog.setArticleWritingCanceledListener(this);

		} catch (Exception e) {
			DLog.e(TAG, "on create error", e);
		}
	}

	/**
	 * Chooses the editor fragment, first asking the server about banners where that matters. For
	 * example, a review post shows the spinner, calls canAttachBannerToReview, then builds
	 * ReviewWriteFragment with the answer. A talk post skips the network call and builds its
	 * fragment immediately with false.
	 */
	private void requestCanAttachedBanner(){

		try {
			// Only these three types take a banner flag in initArticleWriteFragment, so the server
			// is not asked for other types.
			if(feedType == FeedType.review || feedType == FeedType.powerreview || feedType == FeedType.beautytip){

				new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();

						if(progressbar != null){
							progressbar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					protected Boolean doInBackground(Void... params) {

						try {
							Token token = BasicDataManager.getInstance().getToken();

							boolean canAttachBanner = ReviewBannerManager.getInstance().canAttachBannerToReview(token);

							if(canAttachBanner){
								DLog.d(TAG, "[ADS] possible to attach banner!!");
							}
							else{
								DLog.d(TAG, "[ADS] impossible to attach banner..");
							}

							return canAttachBanner;

						} catch (NetworkErrorException e) {
							DLog.w(TAG, "can attach banner to review NetworkErrorException error", e);
						} catch (ValidateTokenException e) {
							DLog.e(TAG, "can attach banner to review ValidateTokenException error", e);
						} catch (Exception e) {
							DLog.e(TAG, "can attach banner to review error", e);
						}

						// Any caught error yields null, which onPostExecute treats the same as "no
						// banner".
						return null;
					}

					@Override
					protected void onPostExecute(Boolean res) {
						super.onPostExecute(res);

						if(progressbar != null){
							progressbar.setVisibility(View.INVISIBLE);
						}

						try {
							// If no fragment can be built for the feed type, the screen closes
							// instead of staying empty.
							boolean result = initArticleWriteFragment(res != null ? res.booleanValue() : false);

							if(!result){
								finish();
							}

						} catch (Exception e) {
							DLog.e(TAG, "on post execute error", e);
						}
					}
				}.execute();
			}else{

				// Runs synchronously on the UI thread, so a failure here also finishes the
				// activity before the user sees anything.
				boolean result = initArticleWriteFragment(false);

				if(!result){
					finish();
				}
			}

		} catch (Exception e) {
			DLog.e(TAG, "request can attached banner error", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserLog.sendCurrentScreenName(this, "WriteArticleScreen");
	}

	/**
	 * Called by the cancel dialog when the user chooses to keep the draft. The fragment does the
	 * saving itself; the activity only forwards the call and leaves closing to whatever that save
	 * path does.
	 */
	@Override
	public void onReviewWritingCanceledAfterSaving() {
		try {

			if(articleWriteFragment != null){
				articleWriteFragment.saveTempFeedData();
			}

		} catch (Exception e) {
			DLog.e(TAG, "on review writing canceled after saving error", e);
		}
	}

	/**
	 * Called by the cancel dialog when the user discards the draft: the fragment clears its stored
	 * data first, then the screen closes.
	 */
	@Override
	public void onReviewWriteCanceledAfterNoSaving() {
		try {

			if(articleWriteFragment != null){
				articleWriteFragment.removeExistData();
			}

			finish();

		} catch (Exception e) {
			DLog.e(TAG, "on review write canceled after no saving error", e);
		}
	}

	/**
	 * The toolbar's navigation icon is routed through onBackPressed, so it follows the same draft
	 * check and cancel dialog as the hardware back button.
	 */
	private void initToolbar() {

		toolbar = (UnpaToolbar)findViewById(R.id.toolbar);

		toolbar.setNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		setSupportActionBar(toolbar);
	}

	/**
	 * Maps feedType to its editor fragment, hands it the launch extras and this listener, and
	 * swaps it into the container. It returns false for an unsupported type or any exception, and
	 * callers finish the activity in that case. canAttachBanner matters only for review,
	 * powerreview and beautytip.
	 */
	private boolean initArticleWriteFragment(boolean canAttachBanner){

		try {
			DLog.d(TAG, "[WRITE] init article write fragment!");

			if(feedType == FeedType.review){
				ReviewWriteFragment fragment = new ReviewWriteFragment();
				fragment.setCanAttachBanner(canAttachBanner);
				articleWriteFragment = fragment;
			}
			else if(feedType == FeedType.minireview){
				articleWriteFragment = new MiniReviewWriteFragment();
			}
			else if(feedType == FeedType.powerreview){
				PowerReviewWriteFragment fragment = new PowerReviewWriteFragment();
				fragment.setCanAttachBanner(canAttachBanner);
				articleWriteFragment = fragment;
			}
			else if(feedType == FeedType.talk){
				articleWriteFragment = new TalkWriteFragment();
			}
			else if(feedType == FeedType.question){
				articleWriteFragment = new QuestionWriteFragment();
			}
			else if(feedType == FeedType.answer){
				articleWriteFragment  = new AnswerWriteFragment();
			}
			else if(feedType == FeedType.beautyshot){
				articleWriteFragment = new PhotoWriteFragment();
			}
			else if(feedType == FeedType.brandtip) {
				articleWriteFragment = new BrandTipWriteFragment();
			}
			else if(feedType == FeedType.beautytip){
				BeautyTipWriteFragment fragment = new BeautyTipWriteFragment();
				fragment.setCanAttachBanner(canAttachBanner);
				articleWriteFragment = fragment;
			}
			else if(feedType == FeedType.goodscomment){
				articleWriteFragment = new GoodsCommentWriteFragment();
			}
			else{
				articleWriteFragment = null;
			}


			// Types with no branch above, such as any other FeedType value, end here and close the
			// screen.
			if(articleWriteFragment == null){
				DLog.d(TAG, "[WRITE] write fragment error, feed type : " + (feedType != null ? feedType.name() : ""));
				return false;
			}

			// Copies every intent extra, including the launch command, so the fragment reads the
			// same data the activity received.
			Bundle bundle = new Bundle(getIntent().getExtras());

			articleWriteFragment.setArguments(bundle);
			articleWriteFragment.setArticleWriteListener(this);

			// replace with a fixed tag keeps exactly one editor fragment in the container.
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.FrameLayout_container, articleWriteFragment, "ArticleWriteFragment")
					.commit();

			return true;

		} catch (Exception e) {
			DLog.e(TAG, "init article write fragment", e);
		}

		return false;
	}

	/**
	 * Publishes a new post. The screen closes immediately and the work continues in a background
	 * task, with progress and the outcome reported through the write notification.
	 */
	@Override
	public void writeArticle(final Feed feed) {
		finish();
		NotificationController.getInstance().initializeArticleWriteNotificationBuilder(this, NotificationController.NotificationType.write);

		User currentUser = BasicDataManager.getInstance().getCurrentUser();
		final String userUuid = currentUser != null ? currentUser.getUuid() : "";

		DLog.d(TAG, "[WRITE] request to write article start progress!! user uuid : "+userUuid);

		// The false flag marks a new post. updateArticle passes true for an edit.
		RequestFeed requestFeed = DataTypeConverter.getInstance().feedToRequestFeed(feed, false);

		// If the feed cannot be converted, nothing is uploaded and the user only sees the failure
		// toast.
		if(requestFeed == null) {
			utilityClass.toggleProgressBar("", null);
			Toast.makeText(this, getString(R.string.article_write_fail), Toast.LENGTH_SHORT).show();
			DLog.e(TAG, "[WRITE] request feed is null!!", new Exception("write article error"));
			return;
		}

		// executeAsyncTask runs this on the thread pool, so a long upload does not queue behind
		// other AsyncTasks.
		executeAsyncTask(new AsyncTask<RequestFeed, Integer, Feed>() {

			private String errorDescription = null;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Progress is always reported on a 0–100 scale, matching the percent values
				// published from doInBackground.
				NotificationController.getInstance().setNotificationProgress(100, 0, false);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				NotificationController.getInstance().setNotificationProgress(100, values[0], false);
			}

			@Override
			protected Feed doInBackground(RequestFeed... params) {

				boolean uploadResult = true;
				RequestFeed requestFeed;
				List<String> neededToRemoveFileList = null;
				try {

					requestFeed = params[0];

					if(requestFeed instanceof IRequestHasResources){
						List<ResourceObject> resourceObjectList = ((IRequestHasResources) requestFeed).getResources();

						if(resourceObjectList != null && !resourceObjectList.isEmpty()){

							// Collected before uploading, because uploadResourceObject overwrites
							// each local path with the returned server uuid and the local paths
							// would be lost afterwards.
							neededToRemoveFileList = getNeededToRemoveFilePaths(resourceObjectList);

							publishProgress(0);

							int currentIndex = 0;
							double parcent;

							for(ResourceObject resource : resourceObjectList){

								// Only images, GIFs and polls carry files. Other resources are
								// skipped but still advance the progress count. The first failed
								// upload stops the loop.
								if(resource instanceof ImageObject || resource instanceof GifObject || resource instanceof PollObject){
									uploadResult = uploadResourceObject(resource);
									if(!uploadResult){
										break;
									}
								}

								currentIndex++;

								// Dividing by size+1 saves the last step for the post request
								// itself. With 3 resources the bar reads 25, 50, 75, and then 100
								// only after postFeed returns.
								parcent = (double) currentIndex / (double)(resourceObjectList.size()+1) * 100;

								publishProgress((int)parcent);
							}
						}
					}

					Token token = BasicDataManager.getInstance().getToken();

					DLog.d(TAG, "[WRITE] write article start!!");
					UserLog.printRequestFeed(token != null ? token.getUserUuid() : null, requestFeed);

					// A failed upload skips the post entirely. Returning null sends onPostExecute
					// down the failure branch and leaves the local files in place.
					if(!uploadResult){
						return null;
					}

					// At this point the resources inside requestFeed hold server uuids, because
					// the uploads changed them in place.
					Feed resultFeed = FeedManager.getInstance().postFeed(token, requestFeed);

					publishProgress(100);

					// Local copies are removed only when the server returned the created feed, so
					// a failed post can still be retried with the files present.
					if(resultFeed != null && neededToRemoveFileList != null){
						deleteFiles(neededToRemoveFileList);
					}

					return resultFeed;
				} catch (NetworkErrorException e) {
					DLog.w(TAG, "network error", e);
				} catch (BadRequestException e) {
					// Only a bad-request error carries a description, and it is passed to the
					// failure notification. Network and other errors leave it null.
					errorDescription = e.getDescription();
					DLog.w(TAG, "[WRITE] write article BadRequestException error", e);
				} catch (Exception e) {
					DLog.w(TAG, "[WRITE] write article error", e);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Feed resultFeed) {

				try {
					// A non-null feed means every upload and the post succeeded. Notification,
					// analytics, toast, clearing the saved draft and broadcasts all happen only in
					// that case.
					if (resultFeed != null) {
						NotificationController.getInstance().successArticleWriteNotificationBuilder(resultFeed, NotificationController.NotificationType.write);
						DLog.d(TAG, "[WRITE] write article success!!");

						sendGAWriteMessage(resultFeed, false);

						Toast.makeText(ArticleWriteActivity.this, getString(R.string.sns_write_post_success),Toast.LENGTH_SHORT).show();

						articleWriteFragment.removeExistData();

						sendMessage(resultFeed);
					} else {
						NotificationController.getInstance().failArticleWriteNotificationBuilder(NotificationController.NotificationType.write, errorDescription);
						DLog.e(TAG, "[WRITE] write article fail!!", new Exception("article write error"));
						Toast.makeText(ArticleWriteActivity.this, getString(R.string.article_write_fail), Toast.LENGTH_SHORT).show();
					}
					// Runs after both success and failure, so the notification state is cleared
					// for the next write.
					NotificationController.getInstance().resetData();

					if(utilityClass != null){
						utilityClass.toggleProgressBar("", null);
					}

				} catch (Exception e) {
					DLog.e(TAG, "[WRITE] write article post execute error", e);
				}
			}
		}, requestFeed);
	}

	/**
	 * Sends the write or edit analytics event with the post type label, plus an Adjust event
	 * carrying the post uuid and type. With a null feed, both Adjust parameters are null.
	 */
	private void sendGAWriteMessage(Feed resultFeed, boolean isEdit){
		//ga
		UserLog.logEventIncreaseValueForGA("Feed"
				, isEdit ? "Edit" : "Write"
				, UserLog.getFeedTypeLabel(resultFeed)
				, false);

		String postUuid = null;
		FeedType type = null;
		if(resultFeed != null){
			postUuid = resultFeed.getUuid();
			type = resultFeed.getVerb();
		}

		AdjustManager.ParameterBuilder builder = new AdjustManager.ParameterBuilder()
				.addParameter("article_uuid", postUuid)
				.addParameter("article_type", type != null ? type.name() : null);

		AdjustManager.getInstance().sendAdjustEvent("ADJUST_EVENT_TOKEN", builder.build());
	}

	/**
	 * Same flow as writeArticle, but converts the feed in edit mode and sends a PUT for the
	 * existing post uuid. Results go to the modify notification and the modify broadcast.
	 */
	@Override
	public void updateArticle(final Feed feed) {
		finish();
		NotificationController.getInstance().initializeArticleWriteNotificationBuilder(this, NotificationController.NotificationType.modify);

		User currentUser = BasicDataManager.getInstance().getCurrentUser();
		final String userUuid = currentUser != null ? currentUser.getUuid() : "";

		DLog.d(TAG, "[WRITE] request to update article start progress!! user uuid : "+userUuid);

		RequestFeed requestFeed = DataTypeConverter.getInstance().feedToRequestFeed(feed, true);

		if(requestFeed == null) {
			utilityClass.toggleProgressBar("", null);
			Toast.makeText(this, getString(R.string.article_write_fail), Toast.LENGTH_SHORT).show();
			DLog.e(TAG, "[WRITE] request feed is null!!", new Exception("update article error"));
			return;
		}

		executeAsyncTask(new AsyncTask<RequestFeed, Integer, Feed>() {

			private String errorDescription = null;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				NotificationController.getInstance().setNotificationProgress(100, 0, false);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				NotificationController.getInstance().setNotificationProgress(100, values[0], false);
			}

			@Override
			protected Feed doInBackground(RequestFeed... params) {

				boolean uploadResult = true;
				RequestFeed requestFeed;
				List<String> neededToRemoveFileList = null;
				try {

					requestFeed = params[0];

					if(requestFeed instanceof IRequestHasResources){
						List<ResourceObject> resourceObjectList = ((IRequestHasResources) requestFeed).getResources();

						if(resourceObjectList != null && !resourceObjectList.isEmpty()){

							neededToRemoveFileList = getNeededToRemoveFilePaths(resourceObjectList);

							publishProgress(0);

							int currentIndex = 0;
							double parcent;

							for(ResourceObject resource : resourceObjectList){

								if(resource instanceof ImageObject || resource instanceof GifObject || resource instanceof PollObject){
									uploadResult = uploadResourceObject(resource);
									if(!uploadResult){
										break;
									}
								}

								currentIndex++;

								parcent = (double) currentIndex / (double)(resourceObjectList.size()+1) * 100;

								publishProgress((int)parcent);
							}
						}
					}

					Token token = BasicDataManager.getInstance().getToken();

					DLog.d(TAG, "[WRITE] update article start!! feed uuid : "+feed.getUuid());
					UserLog.printRequestFeed(token != null ? token.getUserUuid() : null, requestFeed);

					if(!uploadResult){
						return null;
					}

					// Uses the uuid of the feed passed in, not of the request, to address the post
					// being edited.
					Feed resultFeed = FeedManager.getInstance().putFeed(token, feed.getUuid(), requestFeed);

					publishProgress(100);

					// As with a new post, local files are deleted only after the server returns
					// the updated feed.
					if(resultFeed != null && neededToRemoveFileList != null){
						deleteFiles(neededToRemoveFileList);
					}

					return resultFeed;
				} catch (NetworkErrorException e) {
					DLog.w(TAG, "network error", e);
				} catch (BadRequestException e) {
					errorDescription = e.getDescription();
					DLog.w(TAG, "[WRITE] update article BadRequestException error", e);
				} catch (Exception e) {
					DLog.w(TAG, "[WRITE] update article error exception", e);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Feed resultFeed) {
				try {
					if (resultFeed != null) {
						NotificationController.getInstance().successArticleWriteNotificationBuilder(resultFeed, NotificationController.NotificationType.modify);
						DLog.d(TAG, "[WRITE] update article success!!");

						sendGAWriteMessage(resultFeed, true);

						articleWriteFragment.removeExistData();

						sendModifyMessage(resultFeed);

						Toast.makeText(ArticleWriteActivity.this, getString(R.string.sns_write_modify_post), Toast.LENGTH_SHORT).show();
					} else {
						NotificationController.getInstance().failArticleWriteNotificationBuilder(NotificationController.NotificationType.modify, errorDescription);
						DLog.e(TAG, "[WRITE] update article fail!!", new Exception("update write error"));
						Toast.makeText(ArticleWriteActivity.this, getString(R.string.article_edit_fail), Toast.LENGTH_SHORT).show();
					}
					NotificationController.getInstance().resetData();

					if(utilityClass != null){
						utilityClass.toggleProgressBar("", null);
					}

				} catch (Exception e) {
					DLog.e(TAG, "[WRITE] update article fail!!", e);
				}
			}
		}, requestFeed);
	}

	/**
	 * Saves the current editor content as a server-side draft. When isClose is true, a successful
	 * save also clears the fragment's local data and closes the screen. Otherwise the fragment is
	 * given the resource list with server uuids, so later saves do not upload the same files
	 * again.
	 */
	@Override
	public void tempSaveArticle(Feed feed, final boolean isClose){

		try {

			final RequestFeed requestFeed = DataTypeConverter.getInstance().feedToRequestFeed(feed, false);

			new AsyncTask<RequestFeed, Void, Boolean>() {

				// Written on the background thread after the uploads and read in onPostExecute, so
				// it holds the resources with their server uuids.
				private List<ResourceObject> updatedResourceList = null;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

					try {
						if(progressbar != null){
							progressbar.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						DLog.e(TAG, "on pre execute error", e);
					}
				}

				@Override
				protected Boolean doInBackground(RequestFeed... params) {

					RequestFeed requestFeed;
					boolean uploadResult = true;
					List<String> neededToRemoveFileList = null;

					try {

						if(params == null || params.length < 1){
							return false;
						}

						DLog.d(TAG, "[WRITE] temp save article start!!");

						requestFeed = params[0];

						// Same upload pass as write and update, but with no progress reporting,
						// because this save shows only the on-screen spinner.
						if(requestFeed instanceof IRequestHasResources){

							List<ResourceObject> resourceList = ((IRequestHasResources) requestFeed).getResources();

							if(resourceList != null && !resourceList.isEmpty()){

								neededToRemoveFileList = getNeededToRemoveFilePaths(resourceList);

								for(ResourceObject resource : resourceList){

									if(resource instanceof ImageObject || resource instanceof GifObject || resource instanceof PollObject){
										uploadResult = uploadResourceObject(resource);
										if(!uploadResult){
											break;
										}
									}
								}
							}
						}

						// Stamps the draft with the device's current time in milliseconds right
						// before sending.
						requestFeed.setCreatedAt(System.currentTimeMillis());

						Token token = BasicDataManager.getInstance().getToken();

						UserLog.printRequestFeed(token != null ? token.getUserUuid() : null, requestFeed);

						// A failed upload returns null, which onPostExecute shows as the
						// save-failure toast.
						if(!uploadResult){
							return null;
						}

						boolean result = FeedManager.getInstance().tempSaveFeed(token, requestFeed);

						// Local files are removed only after the server accepts the draft, since
						// from then on the draft refers to server uuids.
						if(result && neededToRemoveFileList != null){
							deleteFiles(neededToRemoveFileList);
						}

						// With isClose, the local draft is cleared only after the server
						// accepted the save.
						if(result && isClose && articleWriteFragment != null){
							articleWriteFragment.removeExistData();
						}

						updatedResourceList = null;

						if(requestFeed instanceof IRequestHasResources){
							updatedResourceList = ((IRequestHasResources) requestFeed).getResources();
						}

						return result;

					} catch (NetworkErrorException e) {
						DLog.w(TAG, "temp save feed NetworkErrorException error", e);
					} catch (ValidateTokenException e) {
						DLog.e(TAG, "temp save feed ValidateTokenException error", e);
					} catch (UnauthorizedException e) {
						DLog.e(TAG, "temp save feed UnauthorizedException error", e);
					} catch (BadRequestException e) {
						DLog.e(TAG, "temp save feed BadRequestException error", e);
					} catch (NotFoundException e) {
						DLog.e(TAG, "temp save feed NotFoundException error", e);
					} catch (Exception e) {
						DLog.e(TAG, "temp save feed error", e);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);

					try {

						if(progressbar != null){
							progressbar.setVisibility(View.INVISIBLE);
						}

						// A null result, meaning an error or a failed upload, and a false result
						// both show the failure toast.
						if(result != null && result){
							Toast.makeText(ArticleWriteActivity.this, R.string.temp_save_success_message, Toast.LENGTH_SHORT).show();
							if(isClose){
								finish();
							}
							else{
								// Keeping the editor open means the fragment must replace its
								// local file paths with the uploaded uuids that the request now
								// holds.
								articleWriteFragment.updateServerResourceList(updatedResourceList);
							}
						}
						else{
							Toast.makeText(ArticleWriteActivity.this, R.string.temp_save_fail_message, Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						DLog.e(TAG, "on post execute error", e);
					}
				}
			}.execute(requestFeed);

		} catch (Exception e) {
			DLog.e(TAG, "temp save article error", e);
		}
	}

	/**
	 * Tells the list screen that shows this post type about the new post by sending a local
	 * broadcast whose action is that activity's simple class name and whose extra is the feed. A
	 * general write-success broadcast is then sent for any other listener.
	 */
	private void sendMessage(Feed resultFeed) {
		try {

			if(resultFeed == null && feedType != null){
				return;
			}

			Intent intent = null;
			// Answers go to the article list screen, brand tips to the brand list screen, and
			// every other type to the main screen.
			if(feedType.equals(FeedType.answer)){
				intent = new Intent(ArticleListableActivity.class.getSimpleName());
			}
			else if (feedType.equals(FeedType.brandtip)){
				intent = new Intent(BrandListableActivity.class.getSimpleName());
			}
			else{
				intent = new Intent(MainActivity.class.getSimpleName());
			}

			if(intent != null){
				intent.putExtra(Feed.class.getSimpleName(), resultFeed);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}

			Intent successIntent = new Intent("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_WRITE_SUCCESS");
			successIntent.putExtra("KEY_PARCELABLE_FEED", resultFeed);
			LocalBroadcastManager.getInstance(this).sendBroadcast(successIntent);

		} catch (Exception e) {
			DLog.e(TAG,"sendMessage error !!", e);
		}
	}

	/**
	 * After an edit, beauty tips are broadcast to the beauty-tip pager and every other type to the
	 * article list. No general success broadcast is sent for edits.
	 */
	private void sendModifyMessage(Feed resultFeed){
		try {

			if(resultFeed == null && feedType != null){
				return;
			}

			Intent intent = null;
			if(feedType.equals(FeedType.beautytip)){
				intent = new Intent(BeautyTipPagerActivity.class.getSimpleName());
			}
			else{
				intent = new Intent(ArticleListableActivity.class.getSimpleName());
			}

			if(intent != null){
				intent.putExtra(Feed.class.getSimpleName(), resultFeed);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}

		} catch (Exception e) {
			DLog.e(TAG,"sendMessage error !!", e);
		}
	}

	/**
	 * From Honeycomb on, plain execute runs tasks one at a time, so the thread pool executor is
	 * used there. Older versions already run execute in parallel.
	 */
	private <T> void executeAsyncTask(AsyncTask<T, ?, ?> asyncTask, T... params) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			else
				asyncTask.execute(params);
		} catch (Exception e) {
			DLog.e(TAG, "asyncTask execute error !!", e);
		}
	}

	/**
	 * Best effort: a missing or undeletable file is skipped and the loop moves on to the next
	 * path.
	 */
	private void deleteFiles(List<String> neededToRemoveFileList){

		for(String path : neededToRemoveFileList){
			try {
				File file = new File(path);
				if(file.exists()){
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Lists the local paths, taken from image resources and from poll item images, that point to
	 * existing files inside the ImageTaker resource directory. Only these files are deleted after
	 * a successful save. Paths outside that directory, and values that are already server uuids
	 * (which do not name existing files), are left out.
	 */
	private List<String> getNeededToRemoveFilePaths(List<ResourceObject> resourceList){

		List<String> result = new ArrayList<>();

		try {

			// The prefix check below needs this directory. If it is null, no path qualifies and
			// the list comes back empty.
			File dir = ImageTaker.getResourceDir();

			File file;
			for(ResourceObject resource : resourceList){

				if(resource == null){
					continue;
				}

				// A poll keeps one optional image for each item, so each item's image value is
				// checked, not the resource's own image field.
				if(resource instanceof PollObject){

					PollObject pollObject = (PollObject)resource;

					List<PollItem> items = pollObject.getPollItems();

					if(items == null){
						continue;
					}

					for(PollItem item : items){
						String imagePath = item.getImageUuid();
						if(imagePath == null || imagePath.isEmpty()){
							continue;
						}

						file = new File(imagePath);

						if(dir != null && file.getAbsolutePath().startsWith(dir.getAbsolutePath()) && file.exists()){
							result.add(imagePath);
						}
					}
				}
				else{
					String path = resource.getImageResourceUuid();

					if(path == null || path.isEmpty()){
						continue;
					}

					file = new File(path);

					if(dir != null && file.getAbsolutePath().startsWith(dir.getAbsolutePath()) && file.exists()){
						result.add(path);
					}
				}
			}

		} catch (Exception e) {
			DLog.e(TAG, "get needed to remove file paths error", e);
		}

		return result;
	}

	/**
	 * Uploads the files a resource refers to and writes each returned server uuid back into the
	 * same object. It returns false on the first empty upload result or any exception, and true
	 * when everything present was uploaded. A value that does not name an existing local file is
	 * treated as already uploaded and left unchanged.
	 */
	private boolean uploadResourceObject(ResourceObject resource){

		if(resource == null){
			DLog.d(TAG, "[WRITE] resource object is empty!!");
			return false;
		}

		try {

			// Poll items are handled one by one. A poll with no items, or whose items have no
			// image or point to no local file, counts as success.
			if(resource instanceof PollObject){

				PollObject pollObject = (PollObject)resource;

				List<PollItem> items = pollObject.getPollItems();

				if(items == null){
					return true;
				}

				for(PollItem item : items){

					if(item == null){
						continue;
					}

					String uuidString = item.getImageUuid();

					if(TextUtils.isEmpty(uuidString)){
						continue;
					}

					DLog.d(TAG, "[WRITE] poll item image, uuid : "+uuidString);

					File file = new File(uuidString);
					if(!file.exists()){
						continue;
					}

					DLog.d(TAG, "[WRITE] upload file start!! uuid : "+uuidString);

					// The upload result replaces the local path. An empty result stops the whole
					// save, because the post would otherwise refer to a file on the device.
					uuidString = FileManager.getInstance().uploadFile(uuidString);

					DLog.d(TAG, "[WRITE] upload file uuid : "+uuidString);

					if(TextUtils.isEmpty(uuidString)){
						DLog.d(TAG, "[WRITE] upload fail, uuidString : "+item.getImageUuid());
						return false;
					}

					item.setImageUuid(uuidString);
				}
			}
			else{

				String uuidString = resource.getImageResourceUuid();

				DLog.d(TAG, "[WRITE] image object, uuid : "+uuidString);

				// A null path makes new File throw, and the catch below turns that into a failed
				// upload.
				File file = new File(uuidString);
				if(!file.exists()){
					return true;
				}

				DLog.d(TAG, "[WRITE] upload file start!! uuid : "+uuidString);

				uuidString = FileManager.getInstance().uploadFile(uuidString);

				DLog.d(TAG, "[WRITE] upload file uuid : " + uuidString);

				if(TextUtils.isEmpty(uuidString)){
					DLog.d(TAG, "[WRITE] upload fail, uuidString : "+resource.getImageResourceUuid());
					return false;
				}

				resource.setImageResourceUuid(uuidString);
			}

			return true;
		} catch (Exception e) {
			DLog.w(TAG, "[WRITE] save resource error", e);
		}

		return false;
	}

	/**
	 * Hides the keyboard and clears focus first so the dialog is not covered. The tag lookup keeps
	 * a second back press from showing the dialog twice.
	 */
	private void showDialogFragment(){
		try {
			View view = getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				view.clearFocus();
			}
		} catch (Exception e) {
			DLog.e(TAG, "remove focus error", e);
		}

		try {
			if(getSupportFragmentManager().findFragmentByTag(DIALOG_TAG) == null){
				articleWritingCancelDialog.show(getSupportFragmentManager(), DIALOG_TAG);
			}
		} catch (Exception e) {
			DLog.e(TAG, "show dialog fragment error", e);
		}
	}

	/**
	 * Lets the fragment handle back first, for example to close something of its own. Only when it
	 * returns false does the activity check, off the UI thread, whether the editor holds any data:
	 * if it does, the cancel dialog is shown, and if not, the screen closes.
	 */
	@Override
	public void onBackPressed() {
		DLog.d(TAG, "[WRITE] on back pressed button!!");
		try {

			// While the banner check is still running there is no fragment yet, so back presses
			// are ignored until the editor is shown.
			if(articleWriteFragment != null){

				if(!articleWriteFragment.onBackPressed()){


					new AsyncTask<Void, Void, Boolean>() {

						@Override
						protected void onPreExecute() {
							super.onPreExecute();

							try {
								if(progressbar != null){
									progressbar.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								DLog.e(TAG, "on pre execute error", e);
							}
						}

						@Override
						protected Boolean doInBackground(Void... params) {

							try {
								return articleWriteFragment.hasAnyData();
							} catch (Exception e) {
								DLog.e(TAG, "is exist saved data error", e);
							}

							return null;
						}

						@Override
						protected void onPostExecute(Boolean isExistSavedData) {
							super.onPostExecute(isExistSavedData);

							try {

								if(progressbar != null){
									progressbar.setVisibility(View.INVISIBLE);
								}

								// A null result from an error is treated like "no data", so the
								// screen closes without asking.
								if(isExistSavedData != null && isExistSavedData){
									showDialogFragment();
								}
								else{
									finish();
								}

							} catch (Exception e) {
								DLog.e(TAG, "on post execute error", e);
							}
						}
					}.execute();


				}
			}

		} catch (Exception e) {
			DLog.e(TAG, "on back pressed error", e);
		}
	}


}
