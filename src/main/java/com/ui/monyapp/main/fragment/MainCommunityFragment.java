/*
 * Shows ten fixed community categories, each paired by index with a resource id, followed by one
 * footer row, in a pull-to-refresh list. onCreateView builds the adapter and calls initView, which
 * fills the shared communityList, hands it to CommunityNewestController and registers a listener
 * that only redraws rows when the controller reports changes. Newest data is loaded on the first
 * onTabSelected, from cache if present, or freshly on swipe, and only its latest-talk timestamp
 * map is passed on to the controller. Scroll direction goes to an optional listener, and a
 * scroll-to-top request brings the list back to its first row.
 */
package com.ui.monyapp.main.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.main.view.CommunityView;
import com.ui.monyapp.main.view.QnAListItemView;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.pluszone.data.ListFooterData;
import com.ui.monyapp.unpalab.data.UnpaLabPreferenceData;
import com.ui.monyapp.unpalab.view.UnpaLabMainTitleView;
import com.ui.monyapp.utils.CommunityNewestController;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Newest;
import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.type.ExpressionType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.preference.entity.Preference;
import me.velmevex.library.sns.preference.entity.PreferenceEntity;
import me.velmevex.library.sns.preference.manager.PreferenceManager;
import me.velmevex.library.sns.preference.request.RequestPreferences;
import me.velmevex.library.sns.preference.type.PreferenceEntityType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainCommunityFragment extends RecycledImageFragment implements ISubTab, PagerSlidingTabStrip.OnScrollingToTopListener {
	private static final String TAG = "MainCommunityFragment";

	// community data
	private static final int MAX_COMMUNITY_COUNT = 10;
	/**
	 * talkCategoryList and communityResourceList are read in parallel by index up to
	 * MAX_COMMUNITY_COUNT, so index i pairs category i with resource i (forum_twenty with the
	 * first id, forum_share with the tenth). Both arrays need at least ten entries.
	 */
	private static final TalkCategory[] talkCategoryList = { TalkCategory.forum_twenty, TalkCategory.forum_teenage,
			TalkCategory.forum_unpa, TalkCategory.forum_unpacosmetics, TalkCategory.forum_lifestyle_tip,
			TalkCategory.forum_follow, TalkCategory.forum_fashion, TalkCategory.forum_diet,
			TalkCategory.forum_entertainment, TalkCategory.forum_share };
	private static final String[] communityResourceList = { "301b4622-8246-41cd-88fc-ee491535dfa0",
			"1a54dba7-3485-4254-8799-d29462e2d238", "828850fb-e597-40ff-a6b1-b2a0bc46af8f",
			"9f34687d-3171-4d68-a5a5-48ef14cbd0df", "a3fe8ddb-4ecd-4d39-9f89-0d73deb04598",
			"827da3be-e22b-4b40-9366-88204ac6f8c6", "037fa856-dc21-48ec-bc8e-53e87406db06",
			"c9aa67c1-9662-4cae-9af6-ede948e619c2", "190f3a23-76c4-462b-89c7-0bc29f10b6a5",
			"dde66432-a70a-4e65-9bd3-a5f947ec60a2" };

	// ui
	private ListView communityListView = null;
	private SwipeRefreshLayout swipeLayout = null;

	private MainCommunityFragmentAdapter adapter = null;
	private OnScrollActionListener scrollActionListener = null;
	/**
	 * The capacity is only an initial size; the same list object is cleared and refilled on each
	 * initView and passed to the controller.
	 */
	private List<CommunityNewestController.CommunityData> communityList = new ArrayList<CommunityNewestController.CommunityData>(
			MAX_COMMUNITY_COUNT);
	/**
	 * Lets onTabSelected start checkNewest only once per fragment instance.
	 */
	private boolean isFirstExecute = true;

	private UnpaLabMainTitleView unpaLabMainTitleView = null;

	/**
	 * The first visible index from the previous onScroll call, used to tell the scroll direction.
	 */
	int mLastFirstVisibleItem = 0;
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			try {
				if (scrollActionListener == null) {
					return;
				}
				// For example, moving from 3 to 5 reports false (down) and 5 to 4 reports true
				// (up). An unchanged index reports nothing, so onScroll calls that do not move the
				// top row send no event.
				if (mLastFirstVisibleItem < firstVisibleItem) {
					// scrolling down
					scrollActionListener.onScrollAction(false);
				}
				if (mLastFirstVisibleItem > firstVisibleItem) {
					// scrolling up
					scrollActionListener.onScrollAction(true);
				}

				mLastFirstVisibleItem = firstVisibleItem;
			} catch (Exception e) {
				DLog.e(TAG, "on scroll error !!", e);
			}
		}
	};

	// community event
	private CommunityNewestController.EventListener communityNewestEventListener = new CommunityNewestController.EventListener() {
		@Override
		public void onCommunityNewestStatusChanged(TalkCategory category, boolean isNewest) {
			try {
				DLog.d(TAG,
						"on community newest status changed"
								+ ", category : " + (category != null ? category.name() : "empty")
								+ ", isNewest : " + isNewest);

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				DLog.e(TAG, "on community newest status changed error", e);
			}
		}

		@Override
		public void onCommunityNewestStatusListUpdated(List<CommunityNewestController.CommunityData> communityDataList) {
			try {
				DLog.d(TAG, "on community newest status list updated");

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				DLog.e(TAG, "on community newest status list updated error", e);
			}
		}
	};

	/**
	 * Required empty public constructor
	 */
	public MainCommunityFragment() {
	}

	/**
	 * May stay null; onScroll then returns before tracking the direction.
	 */
	public void setScrollActionListener(OnScrollActionListener scrollActionListener) {
		this.scrollActionListener = scrollActionListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// Inflate the layout for this fragment
			View view = inflater.inflate(R.layout.main_community_fragment, container, false);

			swipeLayout = view.findViewById(R.id.swipe_layout);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					refreshNewest();
				}
			});

			communityListView = view.findViewById(R.id.community_list_view);
			communityListView.setOnScrollListener(onScrollListener);
			// The fragment itself is passed as IRecycleUtils so that getView can hand it to each
			// created row view that implements IRecycleUtilsSetter.
			adapter = new MainCommunityFragmentAdapter(getContext(), MainCommunityFragment.this);
			communityListView.setAdapter(adapter);
			// initView must run after the adapter exists, otherwise its adapter null check skips
			// filling the list.
			initView();

			return view;
		} catch (Exception e) {
			DLog.e(TAG, "on create view error !!", e);
			// On failure no view is returned, so the fragment shows nothing.
			return null;
		}
	}

	private void initView() {
		try {
			// Cleared first so the controller holds only the list built here, not rows from an
			// earlier view. The controller may hold communityList itself from that view, so this
			// runs before the list is filled, not after.
			CommunityNewestController.getInstance().clearCommunityDataList();
			if (communityList != null) {
				communityList.clear();
			}

			// A shorter array would throw out of bounds here; the catch below would then leave
			// communityList partly filled and the adapter unfilled.
			for (int i = 0; i < MAX_COMMUNITY_COUNT; i++) {
				CommunityNewestController.CommunityData data = new CommunityNewestController.CommunityData(
						talkCategoryList[i], communityResourceList[i]);
				communityList.add(data);
			}

			if (adapter != null) {
				adapter.clear();
				adapter.addAll(communityList);
				// The footer goes last, so the adapter holds 11 items: ten community rows at
				// positions 0 to 9 and the footer at 10.
				adapter.add(new ListFooterData());
			}

			CommunityNewestController.getInstance().initCommunityDataList(communityList);
			CommunityNewestController.getInstance().addEventListener(communityNewestEventListener);
		} catch (Exception e) {
			DLog.e(TAG, "init view error", e);
		}
	}

	private void addLabDataHeaderView() {
		try {
			if (communityListView == null || adapter == null) {
				DLog.d(TAG, "add lab data header view null error!!");
				return;
			}
			// The header is created and added only once; later calls only refresh its data.
			if (communityListView.getHeaderViewsCount() <= 0) {
				unpaLabMainTitleView = new UnpaLabMainTitleView(getContext());
				unpaLabMainTitleView.setRecycledImageUtils(MainCommunityFragment.this);

				// The adapter is detached while the header is added and then reattached, because
				// older ListView versions reject addHeaderView once an adapter is set.
				communityListView.setAdapter(null);
				communityListView.addHeaderView(unpaLabMainTitleView);
				communityListView.setAdapter(adapter);
			}

			// Fills the header with the disreview title, zero counts and no notice or description.
			UnpaLabPreferenceData data = new UnpaLabPreferenceData();
			data.setUnpaLabNumber(1);
			data.setTitle(getString(R.string.feed_disreview));
			data.setExpressionLikeCount(0);
			data.setWriteCount(0);
			data.setNotice(null);
			data.setDescription(null);

			if (unpaLabMainTitleView != null) {
				unpaLabMainTitleView.updateData(data);
			}
			DLog.d(TAG, "add lab data header view success!!");

		} catch (Exception e) {
			DLog.e(TAG, "add lab data header view error", e);
		}
	}

	/**
	 * Only the latest-talk timestamp map is taken from Newest and handed to the controller
	 * singleton; a null Newest changes nothing.
	 */
	private void updateViewForNewest(Newest newest) {
		if (newest == null) {
			return;
		}

		try {
			CommunityNewestController.getInstance().setLatestTalkTimestampMap(newest.getLatestTalkTimestampMap());
		} catch (Exception e) {
			DLog.e(TAG, "set view error", e);
		}
	}

	/**
	 * newest 데이터를 새로 요청한다.
	 */
	private void refreshNewest() {
		try {
			// Unlike checkNewest, this always issues a request and ignores any cached result.
			// onBeforeRequest shows the refresh spinner.
			NewestRequestManager.getInstance().requestNewest(new NewestRequestManager.EventListener() {
				@Override
				public void onBeforeRequest() {
					if (swipeLayout != null) {
						swipeLayout.setRefreshing(true);
					}
				}

				@Override
				public void onNewestReceived(boolean isSuccess, Newest newest) {
					// Every result stops the refresh indicator; only a non-null one is applied, and
					// isSuccess is not read.
					if (swipeLayout != null) {
						swipeLayout.setRefreshing(false);
					}
					if (newest == null) {
						DLog.d(TAG, "newest data is null");
						return;
					}
					updateViewForNewest(newest);
				}
			});
		} catch (Exception e) {
			DLog.e(TAG, "check newest error", e);
		}
	}

	/**
	 * newest 데이터를 가져온다. 혹시라도 이전에 가져온게 있다면 그걸 사용한다.
	 */
	private void checkNewest() {
		try {

			// A cached result is applied at once, with no request and no spinner.
			Newest newest = NewestRequestManager.getInstance().getNewest();
			if (newest != null) {
				updateViewForNewest(newest);
				return;
			}

			NewestRequestManager.getInstance().requestNewest(new NewestRequestManager.EventListener() {
				@Override
				public void onBeforeRequest() {
					if (swipeLayout != null) {
						swipeLayout.setRefreshing(true);
					}
				}

				@Override
				public void onNewestReceived(boolean isSuccess, Newest newest) {
					if (swipeLayout != null) {
						swipeLayout.setRefreshing(false);
					}
					if (newest == null) {
						DLog.d(TAG, "newest data is null");
						return;
					}
					updateViewForNewest(newest);
				}
			});
		} catch (Exception e) {
			DLog.e(TAG, "check newest error", e);
		}
	}

	private void requestUnpaLabPreferenceData(Notice notice) {
		// Builds the header data off the main thread: a fixed lab title and description, the first
		// notice if one was given, and the disreview write count and like count read through the
		// preference API with the stored token.
		new AsyncTask<Notice, Void, UnpaLabPreferenceData>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected UnpaLabPreferenceData doInBackground(Notice... notice) {
				try {
					UnpaLabPreferenceData data = new UnpaLabPreferenceData();
					data.setUnpaLabNumber(1);
					// getString throws IllegalStateException when the fragment is detached; the
					// matching catch below returns null.
					data.setTitle(getString(R.string.unpa_lab1_title));
					data.setDescription(getString(R.string.unpa_lab1_description));
					if (notice != null && notice.length > 0) {
						data.setNotice(notice[0]);
					}

					Token token = BasicDataManager.getInstance().getToken();

					RequestPreferences preferences = new RequestPreferences();
					preferences.addPreferences(FeedType.disreview.getWriteCountName(), PreferenceEntityType.integer);
					preferences.addPreferences(ExpressionType.like.getCountName(), PreferenceEntityType.integer);

					Preference preference = PreferenceManager.getInstance().getPreference(token, preferences);
					// Without a preference, the data is returned with its counts left unset.
					if (preference == null) {
						return data;
					}

					PreferenceEntity writeCountEntity = preference.getPreferenceEntity(
							FeedType.disreview.getWriteCountName());
					// A missing entity counts as 0.
					data.setWriteCount(writeCountEntity != null ? writeCountEntity.getAsInteger() : 0);

					PreferenceEntity likeCountEntity = preference.getPreferenceEntity(ExpressionType.like.getCountName());
					data.setExpressionLikeCount(likeCountEntity != null ? likeCountEntity.getAsInteger() : 0);

					return data;
				} catch (NetworkErrorException e) {
					DLog.w(TAG, "get preference NetworkErrorException error", e);
					return null;
				} catch (ValidateTokenException e) {
					DLog.e(TAG, "get preference ValidateTokenException error", e);
					return null;
				} catch (NotFoundException e) {
					DLog.w(TAG, "get preference NotFoundException error", e);
					return null;
				} catch (IllegalStateException e) {
					DLog.w(TAG, "not attached to activity", e);
					return null;
				} catch (Exception e) {
					DLog.e(TAG, "get preference error", e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(UnpaLabPreferenceData data) {
				super.onPostExecute(data);
				try {
					if (unpaLabMainTitleView != null) {
						unpaLabMainTitleView.updateData(data);
					}
				} catch (Exception e) {
					DLog.e(TAG, "on post execute error", e);
				}
			}
		}.execute(notice);
	}

	@Override
	public void onScrollingToTop(int currentPagePosition) {
		try {
			if (communityListView == null) {
				DLog.d(TAG, "grid view is null");
				return;
			}

			// A smooth scroll first, then after 200 ms a hard setSelection(0), so the list ends at
			// the top even if the smooth scroll stops short or is interrupted.
			communityListView.smoothScrollToPosition(0);
			// new Handler() binds to the calling thread's looper, so the delayed run happens on
			// that same thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (communityListView != null) {
							communityListView.setSelection(0);
						}
					} catch (Exception e) {
						DLog.w(TAG, "on scrolling to top error !!", e);
					}
				}
			}, 200);
		} catch (Exception e) {
			DLog.e(TAG, "on scrolling to top error !!", e);
		}
	}

	@Override
	public void onTabSelected() {
		// The flag is cleared before the check, so a failed or empty result is not retried from
		// tab selection; only a swipe requests again.
		if (isFirstExecute) {
			isFirstExecute = false;
			checkNewest();
		}
	}

	@Override
	public void setFirstLoadTab() {
	}

	/**
	 * The resource id is -1 because getView builds every row itself and never inflates a layout
	 * from ArrayAdapter.
	 */
	private static class MainCommunityFragmentAdapter extends ArrayAdapter<Object> {
		private IRecycleUtils recycleUtils = null;

		public MainCommunityFragmentAdapter(Context context, IRecycleUtils recycleUtils) {
			super(context, -1);

			this.recycleUtils = recycleUtils;
		}

		private static final int VIEW_TYPE_QUESTION_AND_ANSWER = 0;
		private static final int VIEW_TYPE_COMMUNITY = 1;
		private static final int VIEW_TYPE_LIST_FOOTER = 2;
		/**
		 * Types 0 to 2 are in range for VIEW_TYPE_COUNT of 3. getItemViewType returns -1 for null
		 * or unknown items, which ListView treats as a type to ignore, so those views are not
		 * recycled.
		 */
		private static final int VIEW_TYPE_COUNT = 3;

		@Override
		public int getItemViewType(int position) {
			Object item = getItem(position);
			if (item == null) {
				return -1;
			}

			if (item instanceof QnAListItemData) {
				return VIEW_TYPE_QUESTION_AND_ANSWER;
			} else if (item instanceof CommunityNewestController.CommunityData) {
				return VIEW_TYPE_COMMUNITY;
			} else if (item instanceof ListFooterData) {
				return VIEW_TYPE_LIST_FOOTER;
			}

			return -1;
		}

		private View createView(int position) {
			Object item = getItem(position);
			if (item == null) {
				return null;
			}

			if (item instanceof QnAListItemData) {
				// QnA List Item
				return new QnAListItemView(getContext());
			} else if (item instanceof CommunityNewestController.CommunityData) {
				// Community View
				return new CommunityView(getContext());
			} else if (item instanceof ListFooterData) {
				// The footer item builds its own view.
				return ((ListFooterData) item).createView(getContext());
			}

			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				if (getItem(position) == null) {
					return StaticUtils.getEmptyGoneView(getContext());
				}
				// A bare View is the placeholder of a failed bind: it is replaced, not reused.
				if (convertView == null || convertView.getClass() == View.class) {
					convertView = createView(position);

					if (convertView != null && convertView instanceof IRecycleUtilsSetter) {
						if (recycleUtils != null) {
							((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycleUtils);
						}
					}
				}
				// createView returns null for null or unrecognised items, so those rows get an
				// empty gone view instead.
				if (convertView == null) {
					return StaticUtils.getEmptyGoneView(getContext());
				}

				// The item is bound on every call, whether the view is new or recycled, so
				// rebinding a reused view replaces its old data.
				if (convertView instanceof IItemView) {
					((IItemView) convertView).updateData(getItem(position));
				}
				return convertView;
			} catch (Exception e) {
				DLog.e(TAG, "get view error !!", e);
				return StaticUtils.getEmptyGoneView(getContext());
			}
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE_COUNT;
		}
	}

	/**
	 * An empty type that getItemViewType and createView map to QnAListItemView; nothing shown here
	 * adds one to the adapter.
	 */
	public static class QnAListItemData {

	}
}
