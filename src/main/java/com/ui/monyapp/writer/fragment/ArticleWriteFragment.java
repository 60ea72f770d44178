/*
 * Runs a multi-step article editor: a pager of step fragments, filled by the subclass through
 * setFragments, with toolbar actions for temp save, next and complete that change with the current
 * page. In create mode, once the activity exists, a background task fetches the server's temporary
 * feed and its linked products. If that draft or a local one exists, a dialog lets the user load
 * the server draft, load the local one, start fresh or cancel. Steps share the single article
 * field: moving between pages copies data out of the current step into it, and moving forward also
 * pushes it into the next step. Completing validates the current step, optionally sends the main
 * image through a crop activity and stores the crop rectangle on it, then hands the article to the
 * listener as an update in edit mode or a new write otherwise. feedType, editMode and article must
 * be set before onCreateView, because the adapter is configured from them there.
 */
package com.ui.monyapp.writer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.sns.etc.IArticleWriteListener;
import com.ui.monyapp.utils.DataTypeConverter;
import com.ui.monyapp.utils.takeimage.CropActivity;
import com.ui.monyapp.view.BlockingViewPager;
import com.ui.monyapp.writer.iface.ITempFeedSaveHandler;
import com.ui.monyapp.writer.stepfragment.ArticleWriteStepFragment;
import com.ui.monyapp.writer.utility.ArticleLoadDialog;
import com.ui.monyapp.writer.utility.ArticleLoadUtils;
import com.ui.monyapp.writer.utility.ArticleSaveDialog;
import com.ui.monyapp.writer.utility.ArticleWriteFragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ImageRect;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.request.article.RequestFeed;
import me.velmevex.library.entity.request.article.protocol.IRequestHasProduct;
import me.velmevex.library.entity.request.article.protocol.IRequestHasProducts;
import me.velmevex.library.entity.request.type.RequestGetProduct;
import me.velmevex.library.entity.request.type.RequestGetProducts;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.manager.ProductManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Generic over the concrete feed class being edited; as an ITempFeedSaveHandler it can be asked
 * from outside to save a draft and close.
 */
public abstract class ArticleWriteFragment<ARTICLE extends Feed> extends RecycledImageFragment implements ITempFeedSaveHandler
{
	private static final String TAG = "ArticleWriteFragment";
	/**
	 * Non-null only after inflation succeeded; setMenuItemVisibility uses it as its signal that
	 * the pager and adapter exist.
	 */
	private View rootView = null;
	private ProgressBar progressbar = null;
	private static final String TAG_ARTICLE_SAVE_DIALOG = "TAG_ARTICLE_SAVE_DIALOG";
	private static final String TAG_ARTICLE_LOAD_DIALOG = "TAG_ARTICLE_LOAD_DIALOG";
	protected BlockingViewPager mBlockingViewPager = null;
	protected ArticleWriteFragmentAdapter mArticleWriteFragmentAdapter = null;
	protected boolean editMode = false;
	protected FeedType feedType = null;
	/**
	 * Page index last seen in onPageSelected, so the step being left can be stopped; starts at 0
	 * to match the pager's first page.
	 */
	private int previousIndex = 0;
	/**
	 * The one article object all steps share: steps write into it through getArticleData and read
	 * it through setArticleData, and saving and uploading send this same instance.
	 */
	protected ARTICLE article = null;
	private IArticleWriteListener articleWriteListener = null;

	protected CommandOpenArticleWriteActivity command = null;
	private UtilityClass utility = new UtilityClass();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try
		{
			// Any exception in this setup lands in the catch below, which logs it, calls
			// BaseActivity.removeAllActivity and returns null as the view.
			rootView = inflater.inflate(R.layout.fragment_review_write, container, false);

			mBlockingViewPager = rootView.findViewById(R.id.blockingViewPager);
			mArticleWriteFragmentAdapter = new ArticleWriteFragmentAdapter(getChildFragmentManager());
			progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);
			// setIndeterminateTintMode exists only from API 21, so the spinner tint is applied
			// only on those versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				progressbar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
				progressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
			}

			// The subclass must add its step fragments here, before feed type, edit mode and
			// article data are pushed to the adapter and before the adapter is attached to the
			// pager.
			setFragments();

			setHasOptionsMenu(true);
			// If the options menu has not been created yet, the menu fields are still null and
			// only the step title is set; onCreateOptionsMenu repeats this call once the items
			// exist.
			setMenuItemVisibility();

			// set feed type
			mArticleWriteFragmentAdapter.setFeedType(feedType);
			// set edit mode flag
			mArticleWriteFragmentAdapter.setIsEditMode(editMode);

			// Only edit mode preloads an article here; create mode instead offers drafts through
			// checkSavedData after the activity is created.
			if (editMode && article != null)
			{
				mArticleWriteFragmentAdapter.setArticleData(article);
			}

			// Page changes are driven by the explicit setCurrentItem calls in nextStep and
			// previousStep, which copy article data between steps as they move.
			mBlockingViewPager.setCanbeChangePage(false);
			// A limit of 10 keeps up to ten pages on each side alive, so step fragments and the
			// data typed into them are not torn down while the user moves between steps.
			mBlockingViewPager.setOffscreenPageLimit(10);
			mBlockingViewPager.setAdapter(mArticleWriteFragmentAdapter);
			mBlockingViewPager.setOnPageChangeListener(onPageChangeListener);
			return rootView;
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "on create view error !!", exception);
			BaseActivity.removeAllActivity();
		}

		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		try
		{
			// Drafts are offered only when writing a new article, never when editing an existing
			// one.
			if (editMode == false)
			{
				checkSavedData();
			}
		}
		catch (Exception exception)
		{
			BaseActivity.removeAllActivity();
		}
	}

	/**
	 * Loads the server draft off the main thread and then decides on the main thread whether to
	 * show the load dialog; a failure to start the task is only logged.
	 */
	private void checkSavedData()
	{
		try
		{
			new AsyncTask<Void, Void, Feed>()
			{
				// Creation time of the server draft, or 0 when there is none; written in
				// doInBackground and read in onPostExecute, which AsyncTask runs after the
				// background step finishes.
				long lastModified = 0;

				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					try
					{
						if (progressbar != null)
							progressbar.setVisibility(View.VISIBLE);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "on pre execute error", exception);
					}
				}

				@Override
				protected Feed doInBackground(Void... params)
				{
					Token token = BasicDataManager.getInstance().getToken();
					RequestFeed requestFeedResult = null;
					try
					{
						// Every failure here is logged and treated the same as having no server
						// draft.
						requestFeedResult = FeedManager.getInstance().getTempFeed(token, feedType);
						if (requestFeedResult != null)
							lastModified = requestFeedResult.getCreatedAt() != null ? requestFeedResult.getCreatedAt().longValue() : 0;
					}
					catch (NetworkErrorException exception)
					{
						DLog.w(TAG, "get temp feed NetworkErrorException error", exception);
					}
					catch (ValidateTokenException exception)
					{
						DLog.e(TAG, "get temp feed ValidateTokenException error", exception);
					}
					catch (NotFoundException exception)
					{
						DLog.e(TAG, "get temp feed NotFoundException error", exception);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "get temp feed error", exception);
					}

					// With no server draft the result is null; onPostExecute still calls
					// showArticleLoadDialog, which can show the dialog for local data alone.
					if (requestFeedResult == null)
						return null;

					Product product = null;
					ArrayList<Product> mMultipleProducts = null;
					{
						// A draft refers to products in one of two ways: a single UUID or a list.
						// Lookup failures are logged and leave product or mMultipleProducts null,
						// and the conversion below still runs.
						if (requestFeedResult instanceof IRequestHasProduct) // single product
						{
							String uuid = ((IRequestHasProduct) requestFeedResult).getProductUuid();
							HashMap<RequestGetProduct, Object> callbackMap = new HashMap<>();
							if (TextUtils.isEmpty(uuid) == false)
							{
								try
								{
									product = ProductManager.getInstance().get(token, uuid, callbackMap);
								}
								catch (me.velmevex.library.exception.NetworkErrorException exception)
								{
									DLog.w(TAG, "get product NetworkErrorException error", exception);
								}
								catch (ValidateTokenException exception)
								{
									DLog.e(TAG, "get product ValidateTokenException error", exception);
								}
								catch (NotFoundException exception)
								{
									DLog.e(TAG, "get product NotFoundException error", exception);
								}
								catch (Exception exception)
								{
									DLog.e(TAG, "get product error", exception);
								}
							}
						}
						else if (requestFeedResult instanceof IRequestHasProducts) // multi-products
						{
							// Joins the UUIDs with commas; a comma follows an element only while i
							// < size - 1, so ["a","b","c"] becomes "a,b,c" with no trailing comma.
							// A null or empty list yields "" and skips the request.
							StringBuilder stringBuilder = new StringBuilder();
							List<String> productUuids = ((IRequestHasProducts) requestFeedResult).getProductUuids();
							if (productUuids != null)
							{
								for (int i = 0; i < productUuids.size(); i++)
								{
									String productUuid = productUuids.get(i);
									stringBuilder.append(productUuid);
									if (i < productUuids.size() - 1)
										stringBuilder.append(",");
								}
							}
							String productUuidsString = stringBuilder.toString();
							if (TextUtils.isEmpty(productUuidsString) == false)
							{
								try
								{
									Map<RequestGetProducts, Object> callbackMap = new HashMap<>();
									callbackMap.put(RequestGetProducts.uuids, productUuidsString);
									GetResult getResult = ProductManager.getInstance().getProducts(token, callbackMap);
									// The products are kept only when the result holds at least
									// one entity; otherwise mMultipleProducts stays null.
									if (getResult != null && getResult.getEntities() != null && getResult.getEntities().size() > 0)
										mMultipleProducts = new ArrayList<>(getResult.getEntities());
								}
								catch (ValidateTokenException exception)
								{
									DLog.e(TAG, "get product ValidateTokenException error", exception);
								}
								catch (BadRequestException exception)
								{
									DLog.e(TAG, "get product BadRequestException error", exception);
								}
								catch (me.velmevex.library.exception.NetworkErrorException exception)
								{
									DLog.w(TAG, "get product NetworkErrorException error", exception);
								}
								catch (Exception exception)
								{
									DLog.e(TAG, "get product error", exception);
								}
							}
						}
					}

					try
					{
						// Builds a Feed of this fragment's feedType from the draft and whatever
						// products were fetched; a conversion error returns null, just like a
						// missing draft.
						return DataTypeConverter.getInstance().requestFeedToFeed(feedType, requestFeedResult, product, mMultipleProducts);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "request feed to feed error", exception);
						return null;
					}
				}

				@Override
				protected void onPostExecute(Feed result)
				{
					super.onPostExecute(result);
					try
					{
						if (progressbar != null)
							progressbar.setVisibility(View.INVISIBLE);

						showArticleLoadDialog(result, lastModified);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "on post execute error", exception);
					}
				}
			}.execute();
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "check saved data error", exception);
		}
	}

	/**
	 * Shows the load dialog only when a server draft or adapter-saved local data exists. Local
	 * temp data is built only in the second case, and the user's choice comes back through
	 * saveArticleLoadListener.
	 */
	private void showArticleLoadDialog(Feed serverFeed, long createdAt)
	{
		try
		{
			boolean isExistLocal = (mArticleWriteFragmentAdapter != null && mArticleWriteFragmentAdapter.isExistSavedData());
			if (serverFeed != null || isExistLocal)
			{
				ArticleLoadDialog dialog = new ArticleLoadDialog();
				dialog.setRecycledImageUtils(this);
				dialog.setServerFeed(serverFeed);
				dialog.setTempFeed(feedType, ArticleLoadUtils.createTempFeedData(serverFeed, createdAt), isExistLocal ? ArticleLoadUtils.createLocalTempFeedData(getContext(), feedType) : null);
				dialog.setSaveArticleLoadListener(saveArticleLoadListener);
				dialog.show(getChildFragmentManager(), TAG_ARTICLE_LOAD_DIALOG);
			}
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "show article load dialog error", exception);
		}
	}

	/**
	 * The background step only passes the feed through. On the main thread the feed is pushed into
	 * the steps before the view is refreshed, and saveExistData is called only after that refresh.
	 */
	private void loadServerTempFeed(Feed feed)
	{
		try
		{
			new AsyncTask<Feed, Void, Feed>()
			{
				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					try
					{
						if (progressbar != null)
							progressbar.setVisibility(View.VISIBLE);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "on pre execute error", exception);
					}
				}

				@Override
				protected Feed doInBackground(Feed... params)
				{
					try
					{
						if (params != null && params.length >= 1)
							return params[0];
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "set article data error", exception);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Feed result)
				{
					super.onPostExecute(result);
					try
					{
						if (mArticleWriteFragmentAdapter != null)
							mArticleWriteFragmentAdapter.setArticleData(result);

						if (mArticleWriteFragmentAdapter != null)
							mArticleWriteFragmentAdapter.refreshView();

						if (mArticleWriteFragmentAdapter != null)
							mArticleWriteFragmentAdapter.saveExistData();

						if (progressbar != null)
							progressbar.setVisibility(View.INVISIBLE);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "on post execute error", exception);
					}
				}
			}.execute(feed);
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "on server temp feed load error", exception);
		}
	}

	/**
	 * Restores the adapter's saved data into the steps and refreshes them on the main thread, with
	 * the spinner shown while the task runs.
	 */
	private void loadLocalTempFeed()
	{
		try
		{
			new AsyncTask<Void, Void, Void>()
			{
				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					try
					{
						if (progressbar != null)
							progressbar.setVisibility(View.VISIBLE);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "on pre execute error", exception);
					}
				}

				@Override
				protected Void doInBackground(Void... params)
				{
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{
					super.onPostExecute(result);
					try
					{
						if (mArticleWriteFragmentAdapter != null)
							mArticleWriteFragmentAdapter.restoreReviewData();

						if (mArticleWriteFragmentAdapter != null)
							mArticleWriteFragmentAdapter.refreshView();

						if (progressbar != null)
							progressbar.setVisibility(View.INVISIBLE);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "on post execute error", exception);
					}
				}
			}.execute();
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "on local temp feed load error", exception);
		}
	}

	/**
	 * Saved data is removed in the background first; restoreReviewData and refreshView run only
	 * after that in onPostExecute, so they see the store with the saved data already removed.
	 */
	private void loadNewFeed()
	{
		try
		{
			new AsyncTask<Void, Void, Void>()
			{
				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					try
					{
						if (progressbar != null)
							progressbar.setVisibility(View.VISIBLE);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "on pre execute error", exception);
					}
				}

				@Override
				protected Void doInBackground(Void... params)
				{
					try
					{
						mArticleWriteFragmentAdapter.removeSavedData();
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "remove saved data error", exception);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{
					super.onPostExecute(result);
					try
					{
						if (mArticleWriteFragmentAdapter != null)
							mArticleWriteFragmentAdapter.restoreReviewData();

						if (mArticleWriteFragmentAdapter != null)
							mArticleWriteFragmentAdapter.refreshView();

						if (progressbar != null)
							progressbar.setVisibility(View.INVISIBLE);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "on post execute error", exception);
					}
				}
			}.execute();
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "on new feed load error", exception);
		}
	}

	/**
	 * Removes saved data the same way as loadNewFeed but neither restores nor refreshes, so the
	 * steps keep whatever they currently show.
	 */
	private void cancelFeedLoad()
	{
		try
		{
			new AsyncTask<Void, Void, Void>()
			{
				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					try
					{
						if (progressbar != null)
							progressbar.setVisibility(View.VISIBLE);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "on pre execute error", exception);
					}
				}

				@Override
				protected Void doInBackground(Void... params)
				{
					try
					{
						mArticleWriteFragmentAdapter.removeSavedData();
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "remove saved data error", exception);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{
					super.onPostExecute(result);
					try
					{
						if (progressbar != null)
							progressbar.setVisibility(View.INVISIBLE);
					}
					catch (Exception exception)
					{
						DLog.e(TAG, "on post execute error", exception);
					}
				}
			}.execute();
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "cancel feed load error", exception);
		}
	}

	/**
	 * Maps each choice in the load dialog to the matching loader above.
	 */
	private ArticleLoadDialog.saveArticleLoadListener saveArticleLoadListener = new ArticleLoadDialog.saveArticleLoadListener()
	{
		@Override
		public void onServerTempFeedLoad(Feed serverFeed)
		{
			loadServerTempFeed(serverFeed);
		}

		@Override
		public void onLocalTempFeedLoad()
		{
			loadLocalTempFeed();
		}

		@Override
		public void onNewFeedLoad()
		{
			loadNewFeed();
		}

		@Override
		public void onCancel()
		{
			cancelFeedLoad();
		}
	};

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			try
			{
				// Repeated selection of the same page is ignored; otherwise the step being left
				// gets uiStop and the step now shown gets uiStart.
				if (previousIndex != position)
				{
					mArticleWriteFragmentAdapter.getFragment(previousIndex).uiStop();
					mArticleWriteFragmentAdapter.getFragment(position).uiStart();
				}
				previousIndex = position;
			}
			catch (Exception exception)
			{
				DLog.e(TAG, "on page selected error", exception);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
	};

	/**
	 * All three stay null until onCreateOptionsMenu has run.
	 */
	private MenuItem menuTempSave = null;
	private MenuItem menuItemNext = null;
	private MenuItem menuItemComplete = null;

	@Override
	public void saveTempFeedData()
	{
		// Passes true as the close flag, unlike the toolbar temp save, which passes false.
		requestSaveData(true); // 저장하고 종료
	}
	
	/**
	 * Fills the article from the step at index 0, whatever page is current, then gives it to the
	 * listener with the close flag. An empty adapter or a null article ends the call without
	 * saving.
	 */
	private void requestSaveData(boolean isClose)
	{
		try
		{
			if (mArticleWriteFragmentAdapter.getCount() <= 0)
			{
				DLog.d(TAG, "[WRITE] fragment is empty");
				return;
			}
			
			// get article object
			Fragment fragment = mArticleWriteFragmentAdapter.getItem(0);
			if(fragment instanceof ArticleWriteStepFragment)
				((ArticleWriteStepFragment)fragment).getArticleData(article);
			
			if(article == null)
			{
				DLog.d(TAG, "[WRITE] article is empty");
				return;
			}

			if (articleWriteListener != null)
				articleWriteListener.tempSaveArticle(article, isClose);
		}
		catch(Exception exception)
		{
			DLog.e(TAG, "request save data error", exception);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Toolbar titles follow the current step, so the title is set again whenever the fragment
		// resumes.
		setStepTitle();
	}
	
	abstract protected void setFeedType(FeedType feedType);
	abstract protected void setArticleFeedData(boolean isEdit);

	public final void setArticleWriteListener(IArticleWriteListener articleWriteListener)
	{
		this.articleWriteListener = articleWriteListener;
	}
	
	/**
	 * In edit mode this must be called before onCreateView, or the adapter is never given the
	 * article.
	 */
	public final void setArticle(ARTICLE article)
	{
		this.article = article;
	}
	
	/**
	 * Called from onCreateView; it must fill mArticleWriteFragmentAdapter with the steps.
	 */
	abstract protected void setFragments();
	
	private void writeArticle(ARTICLE article)
	{
		try
		{
			if (articleWriteListener != null)
				articleWriteListener.writeArticle(article);
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "write article error", exception);
		}
	}

	private void updateArticle(ARTICLE article)
	{
		try
		{
			if (articleWriteListener != null)
				articleWriteListener.updateArticle(article);
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "update article error", exception);
		}
	}
	
	/**
	 * Consumes back presses by moving one step back; it returns false on the first page or on
	 * error, so the caller handles the back press itself.
	 */
	public boolean onBackPressed()
	{
		try
		{
			int currentIndex = mBlockingViewPager.getCurrentItem();
			if (currentIndex > 0)
			{
				previousStep();
				return true;
			}
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "on back pressed error", exception);
		}
		
		return false;
	}

	public boolean isEditMode()
	{
		return editMode;
	}

	/**
	 * Uses the current step's title resource when it is greater than 0, otherwise the default
	 * editor title. The hosting activity must be a BaseActivity; a failed cast is only logged.
	 */
	private void setStepTitle()
	{
		try
		{
			int position = mBlockingViewPager.getCurrentItem();

			Fragment fragment = mArticleWriteFragmentAdapter.getItem(position);
			
			int titleResId = 0;
			if(fragment instanceof ArticleWriteStepFragment)
				titleResId = ((ArticleWriteStepFragment) fragment).getStepTitleResource();

			if(titleResId > 0)
				((BaseActivity) getActivity()).getToolbar().setToolbarTitle(titleResId);
			else
				((BaseActivity) getActivity()).getToolbar().setToolbarTitle(getString(R.string.fragment_review_write_actionbar_title));
		}
		catch(Exception exception)
		{
			DLog.e(TAG, "on resume error", exception);
		}
	}
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater)
	{
		try
		{
			DLog.d(TAG, "[WRITE] article write fragment on create options menu");
			// Clicks on an item's custom action view are not routed to onOptionsItemSelected, so
			// each action view gets its own click listener below.
			inflater.inflate(R.menu.fragment_review_write, menu);

			menuTempSave = menu.findItem(R.id.menu_item_temp_save);
			menuItemNext = menu.findItem(R.id.menu_item_next);
			menuItemComplete = menu.findItem(R.id.menu_item_complete);

			TextView menuTextTempSave = (TextView) MenuItemCompat.getActionView(menuTempSave).findViewById(R.id.textView_title);
			TextView menuTextNext = (TextView) MenuItemCompat.getActionView(menuItemNext).findViewById(R.id.textView_title);
			ImageView imageViewComplete = (ImageView) MenuItemCompat.getActionView(menuItemComplete).findViewById(R.id.imageView_icon);

			menuTextTempSave.setText(getString(R.string.fragment_review_write_menu_temp_save));
			menuTextTempSave.setTextColor(getResources().getColor(R.color.black_000000));

			menuTextNext.setText(getString(R.string.fragment_review_write_menu_next));
			menuTextNext.setTextColor(getResources().getColor(R.color.black_000000));

			menuTextTempSave.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					tempSaveStep();
				}
			});

			menuTextNext.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					nextStep();
				}
			});

			imageViewComplete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					complete();
				}
			});

			// The items exist now, so visibility can be set for the current page.
			setMenuItemVisibility();
		}
		catch (Exception ex)
		{
			DLog.d(TAG, "[WRITE] onCreateOptionsMenu" + ex.toString());
		}
	}
	
	private void setMenuItemVisibility()
	{
		try
		{
			if (rootView != null
					&& menuItemNext != null 
					&& menuItemComplete != null)
			{
				int position = mBlockingViewPager.getCurrentItem();
				int totalCount = mArticleWriteFragmentAdapter.getCount();
				
				// Rules: a single step shows complete, plus temp save when not editing; the last
				// of several shows only complete; the first of several shows next, plus temp save
				// when not editing; middle steps show only next. With 3 steps, position 1 shows
				// next only and position 2 shows complete only.
				if(totalCount == 1)
				{
					// temp save menu
					if(editMode)
						menuTempSave.setVisible(false);
					else
						menuTempSave.setVisible(true);

					// next menu
					menuItemNext.setVisible(false);
					// complete menu
					menuItemComplete.setVisible(true);
				}
				else if (totalCount-1 == position)
				{
					// temp save menu
					menuTempSave.setVisible(false);

					// next menu
					menuItemNext.setVisible(false);
					// complete menu
					menuItemComplete.setVisible(true);
				}
				else if (position == 0)
				{
					// temp save menu
					if(editMode)
						menuTempSave.setVisible(false);
					else
						menuTempSave.setVisible(true);

					// next menu
					menuItemNext.setVisible(true);
					// complete menu
					menuItemComplete.setVisible(false);
				}
				else
				{
					// temp save menu
					menuTempSave.setVisible(false);

					// next menu
					menuItemNext.setVisible(true);
					// complete menu
					menuItemComplete.setVisible(false);
				}
			}

			// Runs even when the guard above failed, so the title is set before the menu exists.
			setStepTitle();
		}
		catch (Exception ex)
		{
			DLog.d(TAG, "[WRITE] setMenuItemVisibility : " + ex.toString());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		try
		{
			switch (item.getItemId())
			{
				case R.id.menu_item_complete:
				{
					complete();
					return true;
				}
				case R.id.menu_item_next:
				{
					nextStep();
					return true;
				}
				case R.id.menu_item_temp_save:
				{
					tempSaveStep();
					return true;
				}
			}
		}
		catch (Exception ex)
		{
			// On error the item falls through to the superclass handler below.
			DLog.d(TAG, "[WRITE] onOptionsItemSelected : " + item.getItemId());
		}
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Asks for confirmation first; onSaveConfirm saves with the close flag false, so the editor
	 * stays open.
	 */
	private void tempSaveStep()
	{
		try
		{
			ArticleSaveDialog dialog = new ArticleSaveDialog();
			dialog.setArticleSaveListener(articleSaveListener);
			dialog.show(getChildFragmentManager(), TAG_ARTICLE_SAVE_DIALOG);
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "temp save step error", exception);
		}
	}

	private ArticleSaveDialog.ArticleSaveListener articleSaveListener = new ArticleSaveDialog.ArticleSaveListener()
	{
		@Override
		public void onSaveConfirm()
		{
			requestSaveData(false);
		}
	};

	/**
	 * Copies the current step's data into the article before moving back, without any validation,
	 * so edits made on later steps are kept.
	 */
	private void previousStep()
	{
		try
		{
			int position = mBlockingViewPager.getCurrentItem();
			DLog.d(TAG, "[WRITE] ---------> previous step");
			DLog.d(TAG, "current position : " + position);

			int previousPosition = position - 1;
			DLog.d(TAG, "previous position : " + previousPosition);

			if (position < 0)
			{
				DLog.d(TAG, "this position is not available");
			}
			else
			{
				mArticleWriteFragmentAdapter.getFragment(position).getArticleData(article);
				mBlockingViewPager.setCurrentItem(previousPosition, true);
			}

			setMenuItemVisibility();
		}
		catch (Exception ex)
		{
			DLog.d(TAG, "[WRITE] previousStep : " + ex.toString());
		}
	}

	private void nextStep()
	{
		try
		{
			int position = mBlockingViewPager.getCurrentItem();
			int totalCount = mArticleWriteFragmentAdapter.getCount();
			DLog.d(TAG, "[WRITE] ---------> move to the next step");
			DLog.d(TAG, "current position : " + position);
			DLog.d(TAG, "next position : " + (position + 1));
			DLog.d(TAG, "total adapter count : " + totalCount);

			// Advances only when a later page exists and the current step is valid. With 3 pages,
			// position 1 passes (2 > 1) and position 2 fails (2 > 2 is false). Data is copied out
			// of the current step, the page is changed, then the next step is given the article.
			if (totalCount - 1 > position && mArticleWriteFragmentAdapter.getFragment(position).isValid())
			{
				mArticleWriteFragmentAdapter.getFragment(position).getArticleData(article);
				mBlockingViewPager.setCurrentItem(position + 1, true);
				mArticleWriteFragmentAdapter.getFragment(position + 1).setArticleData(article);
			}
			else
			{
				DLog.d(TAG, "[WRITE] ---------> fail to moving next step!! current position : " + position);
			}

			setMenuItemVisibility();
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "[WRITE] nextStep error", exception);
		}
	}

	/**
	 * Matched against the requestCode in onActivityResult to recognise the crop result.
	 */
	private final static int CROP_REQUEST_CODE		    = 1;
	private void complete()
	{
		try
		{
			int position = mBlockingViewPager.getCurrentItem();
			DLog.d(TAG, "[WRITE] ---------> complete step");
			DLog.d(TAG, "current position : " + position);

			// Runs for whatever page is current; the menu offers complete only on the last page or
			// when there is just one step.
			ArticleWriteStepFragment lastStepFragment = mArticleWriteFragmentAdapter.getFragment(position);
			if (lastStepFragment.isValid())
			{
				DLog.d(TAG, "write condition is valid");
				mArticleWriteFragmentAdapter.getFragment(position).getArticleData(article);

				// When there is a main image, the user is first asked whether to crop it; the
				// answer continues in alertFunction.
				ResourceObject resourceObject = getCroppableMainImageResourceObject();

				if (resourceObject != null)
				{
					utility.showAlertDialog(getString(R.string.crop_image_alert_message),
                            getString(R.string.account_dialog_log_out_positive_button),
                            getString(R.string.account_dialog_log_out_negative_button),
                            alertFunction,
                            getContext());
                }
				else
				{
					uploadWriteArticleInternal();
				}


			}
			else
			{
				DLog.d(TAG, "write condition is invalid");
			}
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "[WRITE] complete error", exception);
		}
	}

	private UtilityClass.IAlertFunction alertFunction = new UtilityClass.IAlertFunction()
	{
		@Override
		public void positiveFunc()
		{
			try
			{
				// Looks up the main image again when the user answers; with none found, the
				// article is uploaded directly.
				ResourceObject resourceObject = getCroppableMainImageResourceObject();


				if (resourceObject != null)
				{
					// The crop activity is given the main image's resource UUID and the aspect
					// ratio from the subclass.
					CropActivity.IntentBuilder builder = new CropActivity.IntentBuilder()
                            .setContext(getContext())
                            .setSourceImageResourceUuid(resourceObject.getImageResourceUuid())
                            .setRatio(getMainResourceImageRatio());

                    Intent intent = builder.build();

                    if(intent != null)
                        startActivityForResult(intent, CROP_REQUEST_CODE);
                }
				else
				{
					uploadWriteArticleInternal();
				}
			}
			catch (Exception e)
			{
				DLog.e(TAG, "alert positive function error", e);
			}
		}

		@Override
		public void negativeFunc()
		{
			uploadWriteArticleInternal();
		}
	};

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes and cancelled crops do nothing, so the article is not
        // sent until complete runs again.
        if (requestCode == CROP_REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            try
            {
				Rect croppedRect = new CropActivity.IntentParser(data).getRect();

				ResourceObject resourceObject = getCroppableMainImageResourceObject();

				// The crop rectangle is copied field by field onto the main image; if either the
				// image or the rectangle is missing, the article is uploaded without a crop
				// rectangle.
				if (resourceObject != null && croppedRect != null)
				{
					ImageRect imageRect = new ImageRect();
					imageRect.setLeft(croppedRect.left);
					imageRect.setTop(croppedRect.top);
					imageRect.setRight(croppedRect.right);
					imageRect.setBottom(croppedRect.bottom);
					resourceObject.setImageRect(imageRect);
				}

				uploadWriteArticleInternal();
            }
            catch(Exception exception)
            {
                DLog.e(TAG, "on activity result error", exception);
            }
        }
    }

	/**
	 * Returns the first non-null ImageObject in resource order whose isMain is true; a null isMain
	 * counts as false. It returns null if the article is not an IHasResources, its list is null,
	 * or no image is marked main.
	 */
	private ResourceObject getCroppableMainImageResourceObject()
	{
		try
		{
			if (article instanceof IHasResources)
			{
				List<ResourceObject> resources = ((IHasResources) article).getResources();
				if(resources == null)
					return null;

				for (ResourceObject resourceObject : resources)
				{
					if (resourceObject == null)
						continue;

					if (resourceObject instanceof ImageObject)
					{
						Boolean isMain = resourceObject.getIsMain();
						if (isMain != null && isMain.booleanValue() == true)
						{
							return resourceObject;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			DLog.e(TAG, "alert positive function error", e);
		}

		return null;
	}

	/**
	 * Edit mode sends the article as an update, otherwise as a new write; without a listener
	 * neither does anything.
	 */
	private void uploadWriteArticleInternal()
	{
		try
		{
			if (editMode)
				updateArticle(article);
			else
				writeArticle(article);
		}
		catch (Exception e)
		{
			DLog.e(TAG, "alert negative function error", e);
		}
	}

	/**
	 * Width-to-height ratio the crop activity should use for the main image.
	 */
	protected abstract float getMainResourceImageRatio();

	/**
	 * Delegates to the adapter; if it fails, including before onCreateView has created the
	 * adapter, the error is only logged.
	 */
	public void removeExistData()
	{
		try
		{
			mArticleWriteFragmentAdapter.removeSavedData();
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "remove exist data error", exception);
		}
	}

	/**
	 * Returns false when the adapter call throws, including before onCreateView has created the
	 * adapter.
	 */
	public boolean hasAnyData()
	{
		try
		{
			return mArticleWriteFragmentAdapter.hasAnyData();
		}
		catch (Exception exception)
		{
			DLog.e(TAG, "has any data error", exception);
		}

		return false;
	}

	/**
	 * Passes the server's resource list to the adapter's resetResourceList; failures are only
	 * logged.
	 */
	public void updateServerResourceList(List<ResourceObject> resourceObjectList)
	{
		try
		{
			mArticleWriteFragmentAdapter.resetResourceList(resourceObjectList);
		}
		catch(Exception exception)
		{
			DLog.e(TAG, "update resource list error", exception);
		}
	}
}
