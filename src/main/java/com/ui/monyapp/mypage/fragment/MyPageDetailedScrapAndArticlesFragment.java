/*
 * Shows one user's pouch scraps or posted articles in a single pull-to-refresh ListView, picking
 * the mode from the MyPageDetailedType passed in the fragment arguments. onCreateView reads the
 * type, the target user uuid and the pouch, then initView builds the adapter, adds a filter header
 * and starts the first REFRESH load. Each load goes through UpdatePullToRefresh.onWhatShouldDo,
 * which turns the current category object into a request map, adds the paging cursor and calls
 * PouchManager or FeedManager. ScrapListAdapter picks a card class for each item from its runtime
 * type. In pouch mode the owner's options menu can rename or delete the pouch, and both outcomes
 * are sent back to the calling activity through setResult before it finishes.
 */
package com.ui.monyapp.mypage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.article.combinedview.ScrapDeleteImageView;
import com.ui.monyapp.article.combinedview.TitledSimpleAnswerView;
import com.ui.monyapp.article.combinedview.TitledSimpleBeautyTipView;
import com.ui.monyapp.article.combinedview.TitledSimpleBrandTipView;
import com.ui.monyapp.article.combinedview.TitledSimpleCommunityView;
import com.ui.monyapp.article.combinedview.TitledSimpleMiniReviewView;
import com.ui.monyapp.article.combinedview.TitledSimplePhotoView;
import com.ui.monyapp.article.combinedview.TitledSimplePowerReviewView;
import com.ui.monyapp.article.combinedview.TitledSimpleQuestionView;
import com.ui.monyapp.brand.view.TitledSimpleProductView;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.filter.CategoryScrap;
import com.ui.monyapp.filter.ScrapPostFilterView;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.mypage.view.PouchMakeDialog;
import com.ui.monyapp.pluszone.view.subview.TitledSimpleGoodsCommentView;
import com.ui.monyapp.pluszone.view.subview.TitledSimplePlusEventView;

import java.util.Map;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.BrandTip;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestCreatedAt;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.request.type.RequestGetScraps;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.manager.PouchManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Holds both modes in one class, so most methods branch on type, and only the POUCH and
 * POSTED_ARTICLES values lead to a header and a data source.
 */
public class MyPageDetailedScrapAndArticlesFragment extends BaseListFragment<Object,ListView> implements IRefreshListener, PouchMakeDialog.IPouchDialogEventListener {

	/**
	 * Argument key for the uuid whose content is listed. It is compared with the signed-in user's
	 * uuid to decide deletability, and it is passed to both server calls.
	 */
	public static final String KEY_STRING_TARGET_USER_UUID = "KEY_STRING_TARGET_USER_UUID";

	private static final String TAG = MyPageDetailedScrapAndArticlesFragment.class.getSimpleName();

	// 마이 페이지 상세 스크랩, 게시글 프래그먼트의 root view
	private ViewGroup root = null;

	// 컨택 리스트의 pull to refresh view 의 update 정책을 설정하는 클래스
	private final UpdatePullToRefresh mUpdatePullToRefreshView = new UpdatePullToRefresh();

	// 각각의 아이템을 다른 레이아웃 형식으로 보여주기 위한 ListView 의 어댑터
	private ScrapListAdapter listAdapter = null;

	// 유저의 스크랩, 게시글 리스트를 보여주기 위한 리스트뷰
	private ListView listView = null;

	// SwipeRefreshLayout
	private SwipeRefreshLayout swipeLayout = null;

	// 마이 페이지 자세히 보기 액티비티를 실행하는 type.
	private MyPageDetailedType type = null;

	// MyPageFragment에서 전달받은 user uuid 또는 본인의 user uuid
	private String targetUserUuid = null;

	// MyPageFragment에서 pouch 정보 전달해줄때 사용
	private Pouch pouch = null;

	// 스크랩 항목들의 삭제 가능 여부. default : false
	// 포우치 상세 화면이고 파라미터로 받은 유저가 자신인 경우에만 true 로 설정한다.
	private boolean isDeletable = false;

	// 이 프래그먼트에서 스크랩 또는 게시글에 대한 필터 기능을 위해서 카테고리를 설정
	private CategoryScrap categoryScrap = null;

	// 이 프래그먼트에서 스크랩 또는 게시글에 대한 필터 기능을 위해서 카테고리를 설정
	private CategoryDefaultArticle categoryArticle = null;

	// 각종 dialog 를 띄우기 위한 유틸리티 클래스
	private UtilityClass utilityClass = new UtilityClass();

	// 전체 게시글 카운트
	private int allFeedCount = 0;
	// 파워 리뷰 카운트
	private int powerReviewCount = 0;
	// 미니 리뷰 카운트
	private int miniReviewCount = 0;
	// 꿀팁 카운트
	private int beautyTipCount = 0;
	// 뷰티샷 카운트
	private int photoCount = 0;
	// 질문 카운트
	private int questionCount = 0;
	// 답변 카운트
	private int answerCount = 0;
	// 잡담 카운트
	private int talkCount = 0;
	// 브랜드 꿀팁
	private int brandTipCount = 0;

	// 마이 페이지 상세 포우치에서 메뉴버튼 (연필, marker, 버추얼 버튼)
	private MenuItem editItem = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try{
			root = (ViewGroup)inflater.inflate(R.layout.mypage_detailed_scrap_fragment,container,false);
			// The base class gets the inflated layout as its container, and its return value
			// replaces root, so the later findViewById lookups run on whatever the base class
			// returns.
			root = (ViewGroup)super.onCreateView(inflater,root,savedInstanceState);

			Bundle bundle = getArguments();
			if(bundle != null){

				// 마이 페이지에서 선택한 type에 자세히보기 화면에서 스크랩,게시글,포우치 등 어떤 항목을 구분하여 보여줘야하는지 setVisibility할 수 있도록
				// 받아오는 데이터. 이 데이터타입이 null 인경우에는 어떤 항목도 보여줄 수 없기때문에 종료한다.
				type = bundle.getParcelable(MyPageDetailedType.class.getSimpleName());

				// May be null if the caller omits it, and then checkIsDeletable leaves isDeletable
				// false.
				targetUserUuid = bundle.getString(KEY_STRING_TARGET_USER_UUID);

				// Needed in pouch mode: the menu actions, deletePouch and the scrap request all
				// read pouch.getUuid().
				pouch = bundle.getParcelable(Pouch.class.getSimpleName());

			}

			// finish() only asks the activity to close; this method still goes on to initView.
			if(type == null) {
				getActivity().finish();
			}

			initView();

			return root;
		}catch (Exception e){
			DLog.e(TAG, "my page detail scrap and articles fragment on create view error",e);
			// A null view is returned on any failure while building the screen.
			return null;
		}
	}

	// targetUserUuid와 현재 접속해있는 유저의 uuid를 비교하여 포우치를 삭제가능한지 여부 결정
	private void checkIsDeletable(){
		try{
			if(type.equals(MyPageDetailedType.POUCH)){
				if(!TextUtils.isEmpty(targetUserUuid) && targetUserUuid.equals(BasicDataManager.getInstance().getCurrentUser().getUuid())){
					isDeletable = true;
				}
			}
		}catch (Exception e){
			DLog.e(TAG, "check is deletable error !!",e);
		}
	}

	private void setArticleHeaderViewCount(){
		try{
			if(targetUserUuid == null) return;

		}catch (Exception e){
			DLog.e(TAG,"set article header view count error !!",e);
		}
	}

	/**
	 * Gives the pouch to the adapter so every card gets it through setScrapInfo. It then sets the
	 * default scrap filter (all types, newest first) and adds the filter header once.
	 */
	private void setPouchCategoryType(){
		try{
			if(pouch != null){
				listAdapter.setPouchData(pouch);
			}

			// Only pouch mode requests an options menu, so posted-articles mode never reaches the
			// menu inflation below.
			setHasOptionsMenu(true);

			// TODO 현재 pouch category type 에서 필터링을 한다음에 수정한다면 필터링 자체를 초기 설정의 카테고리로 설정해야함 if savedinstancestate != null ?
			categoryScrap = new CategoryScrap();
			categoryScrap.setRequestGetScrapType(RequestGetScrapType.all);
			categoryScrap.setRequestCreatedAt(RequestCreatedAt.desc);
			// Page size of each scrap request; the cursor from the previous page continues the
			// list.
			categoryScrap.setLimit(10);

			// ListView Header 를 가진 오브젝트가 전체카운트가 0인것이다. 이런 경우를 고려하지 않으면 headerView 가 중복으로 생긴다. 이 방법이 아니면 isAdded 같은 boolean 처리를 해서 중복되는 증상을 막아야 하는데
			// 그것보다는 getHeaderViewsCount 를 이용하는 방법이 가장 깔끔해보임.
			if(listView.getHeaderViewsCount() == 0){
				ScrapPostFilterView view = new ScrapPostFilterView(getActivity());
				view.setRefreshListener(MyPageDetailedScrapAndArticlesFragment.this);
				view.updateData(categoryScrap);
				listView.addHeaderView(view);
			}
		}catch (Exception e){
			DLog.e(TAG, "set pouch category type error !!",e);
		}
	}

	/**
	 * Sets up the posted-articles filter (sorted by creation time, 10 per page) and adds a header
	 * showing the per-kind counts. Nothing in this class assigns those counters, so the header
	 * receives their initial 0 values. Unlike pouch mode, the header is added without checking
	 * getHeaderViewsCount.
	 */
	private void setPostedArticleCategoryType(){
		try{

			categoryArticle = new CategoryDefaultArticle();
			categoryArticle.setSortType(RequestArticleOrder.createdAt);
			categoryArticle.setLimit(10);

			ScrapPostFilterView view = new ScrapPostFilterView(getActivity());
			view.feedCount(allFeedCount,powerReviewCount,miniReviewCount,beautyTipCount,photoCount,questionCount,answerCount,talkCount,brandTipCount);
			view.setRefreshListener(MyPageDetailedScrapAndArticlesFragment.this);
			view.updateData(categoryArticle);
			listView.addHeaderView(view);
		}catch (Exception e){
			DLog.e(TAG, "set posted article category type error !!",e);
		}
	}


	/**
	 * Order matters here. Deletability is decided before any card exists. Headers are added before
	 * setAdapter, which older Android ListView versions require. The pull view is set up only
	 * after the adapter is attached. Any exception stops the setup at that point and is only
	 * logged.
	 */
	private void initView(){
		try{
			if(root == null) return;

			checkIsDeletable();

			swipeLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_layout);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1,R.color.swipe_color2);

			listView = (ListView)root.findViewById(R.id.list_view);

			listAdapter = new ScrapListAdapter(getActivity());
			listView.setVerticalScrollBarEnabled(false);
			listView.setHorizontalScrollBarEnabled(false);

			// Header 설정
			if(type.equals(MyPageDetailedType.POUCH)){

				setPouchCategoryType();

			}else if(type.equals(MyPageDetailedType.POSTED_ARTICLES)){

				setArticleHeaderViewCount();

				setPostedArticleCategoryType();

			}

			listView.setAdapter(listAdapter);

			// setAdapter 를 수행한 이후에 Pull To Refresh View 를 초기화한다.
			initPullViewLatest(listAdapter,swipeLayout,listView,null, mUpdatePullToRefreshView,true,true,false);
			// Requests the first page; mUpdatePullToRefreshView, registered just above, is the
			// object that builds and sends the request.
			update(LoadListObjectType.REFRESH);
		}catch (Exception e){
			DLog.e(TAG,"initView error !!",e);
		}
	}

	/**
	 * Uses the activity's MenuInflater rather than the supplied one. The edit item is shown only
	 * when checkIsDeletable found the viewer to be the pouch owner.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		try{
			if(getActivity() == null) return;

			if(type.equals(MyPageDetailedType.POUCH)){
				getActivity().getMenuInflater().inflate(R.menu.menu_mypage_scrap,menu);

				editItem = menu.findItem(R.id.edit);

				if(isDeletable){
					editItem.setVisible(true);
				}else editItem.setVisible(false);


			}
		}catch (Exception e){
			DLog.e(TAG, "on create option menu error !!",e);
		}
	}

	/**
	 * Pouch creation never happens from this screen; only the rename callback below is used.
	 */
	@Override
	public void onCreatePouch(boolean isSuccess, Pouch pouch) {
		// 사용하지 않는 메소드
	}

	/**
	 * Called by PouchMakeDialog after a rename. The screen closes and returns the pouch uuid and
	 * new name with RESULT_OK, so the caller updates its own copy instead of this list reloading.
	 */
	@Override
	public void onChangePouchName(String pouchUuid, String pouchName) {
		try{

			Intent intent = new Intent();
			intent.putExtra("DATA_KEY_STRING_POUCH_UUID",pouchUuid);
			intent.putExtra("DATA_KEY_STRING_POUCH_NAME_UPDATED", pouchName);
			getActivity().setResult(Activity.RESULT_OK,intent);
			getActivity().finish();

		}catch(Exception e){
			DLog.e(TAG,"on change pouch name error",e);
		}
	}

    /**
     * Rename opens the dialog in name-change mode with this fragment as listener, so
     * onChangePouchName receives the result. Delete first asks for confirmation, and only the
     * positive button runs deletePouch. Both paths still fall through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_change_pouch_name ){

			PouchMakeDialog dialog = new PouchMakeDialog(getActivity(),"POUCH_NAME_CHANGE");
			dialog.setPouchUuid(pouch.getUuid());
			dialog.setPouchDialogEventListener(MyPageDetailedScrapAndArticlesFragment.this);
			dialog.show();

		}else if(item.getItemId() == R.id.action_delete_pouch){

			utilityClass.showAlertDialog(getResources().getString(R.string.deletePouchSentence), new UtilityClass.IAlertFunction() {

				@Override
				public void positiveFunc() {
					deletePouch();
				}

				@Override
				public void negativeFunc() {
				}

			},getActivity());

		}
        return super.onOptionsItemSelected(item);
    }


	/**
	 * Runs the server delete off the UI thread. onPreExecute shows the progress bar,
	 * doInBackground calls PouchManager, and onPostExecute hides the bar and reports. Each of the
	 * four caught library exceptions is logged and becomes false, so the user sees the failure
	 * toast.
	 */
	public void deletePouch(){
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try{
					if(utilityClass != null) utilityClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait),getContext(),false);
				}catch(Exception e){
					DLog.e(TAG, "on pre execute error",e);
				}
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// The boolean returned by PouchManager.delete becomes the task result as it
					// is, so a false from the server also shows the failure toast.
					boolean deletePouchResult = PouchManager.getInstance().delete(BasicDataManager.getInstance().getToken(),pouch.getUuid());
					return deletePouchResult;
				} catch (NetworkErrorException e) {
					DLog.w(TAG,"delete pouch network error",e);
				} catch (ValidateTokenException e) {
					DLog.e(TAG,"delete pouch validate token error",e);
				} catch (UnauthorizedException e) {
					DLog.e(TAG,"delete pouch unauthorized error",e);
				} catch (NotFoundException e) {
					DLog.w(TAG,"delete pouch not found error",e);
				}

				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				try{

					// Hidden before branching, so the progress bar is cleared on success and on
					// failure alike.
					if(utilityClass != null) utilityClass.toggleProgressBar("",null);
					DLog.d(TAG,"[fragment isAdded] : " + isAdded());

					// On success the caller gets the pouch uuid and a deleted flag with RESULT_OK,
					// and this screen closes so the removed pouch is no longer shown.
					if(result){
						// delete succeed
						Toast.makeText(getActivity(), getResources().getString(R.string.pouch_delete_success), Toast.LENGTH_SHORT).show();

						Intent intent = new Intent();
						intent.putExtra("DATA_KEY_STRING_POUCH_UUID", pouch.getUuid());
						intent.putExtra("DATA_KEY_BOOLEAN_IS_POUCH_DELETED", true);
						getActivity().setResult(Activity.RESULT_OK,intent);
						getActivity().finish();

					}else{
						// delete failed
						Toast.makeText(getActivity(), getResources().getString(R.string.pouch_delete_fail), Toast.LENGTH_SHORT).show();

					}
				}catch (Exception e){
					DLog.e(TAG,"deletePouch method [on post execute] error !!",e);
				}


			}
		}.execute();
	}


	/**
	 * Rebinds the visible rows whenever the fragment comes back to the foreground, before the base
	 * class's own resume handling runs.
	 */
	@Override
	public void onResume() {
		if(listAdapter != null) listAdapter.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * Empties the adapter and drops the view references. Code that runs after this and reads
	 * listAdapter or listView finds null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{

			if(listAdapter != null){
				listAdapter.clear();
				listAdapter = null;
			}

			if(listView != null){
				listView.setOnItemClickListener(null);
				listView = null;
			}

			swipeLayout = null;

			root = null;

		}catch (Exception e){
			DLog.e(TAG, "on destroy error",e);
		}
	}

	// 마이 페이지 자세히 보기 데이터들을 filter 해서 보여주기 위한 어댑터
	private class ScrapListAdapter extends ArrayAdapter<Object> implements ScrapDeleteImageView.IDeleteScrapListener {

		private final String TAG = "ScrapListAdapter";

		/**
		 * Null in posted-articles mode, where setPouchData is never called; each card receives it
		 * through setScrapInfo.
		 */
		private Pouch pouch= null;

		/**
		 * Written as a side effect of getItemViewType. getView calls that method for the same
		 * position just before setScrapInfo, so the value passed matches the row being bound.
		 */
		private ScrapType scrapType = ScrapType.articles;

		public ScrapListAdapter(Context context) {
			super(context, -1);
		}

		private void setPouchData(Pouch pouch){
			this.pouch = pouch;
		}

		/**
		 * Must cover every value getItemViewType returns, 0 through 10, because ListView indexes
		 * its recycle bins by view type.
		 */
		@Override
		public int getViewTypeCount() {
			return 11;
		}

		/**
		 * The order of the checks decides the type, and PowerReview and Review share type 0. For
		 * example, a Product item gives 9 and sets scrapType to products. An unmatched class gives
		 * 0 and leaves scrapType at whatever the previous call set.
		 */
		@Override
		public int getItemViewType(int position) {

			if((getItem(position) instanceof PowerReview || getItem(position) instanceof Review)){
				scrapType = ScrapType.articles;
				return 0;
			}
			else if(getItem(position) instanceof MiniReview){
				scrapType = ScrapType.articles;
				return 1;
			}
			else if(getItem(position) instanceof BeautyTip){
				scrapType = ScrapType.articles;
				return 2;
			}
			else if(getItem(position) instanceof BeautyShot){
				scrapType = ScrapType.articles;
				return 3;
			}
			else if(getItem(position) instanceof Question){
				scrapType = ScrapType.articles;
				return 4;
			}
			else if(getItem(position) instanceof Talk){
				scrapType = ScrapType.articles;
				return 5;
			}
			else if(getItem(position) instanceof BrandTip){
				scrapType = ScrapType.articles;
				return 6;
			}
			else if(getItem(position) instanceof Answer){
				scrapType = ScrapType.articles;
				return 7;
			}
			else if(getItem(position) instanceof GoodsComment){
				scrapType = ScrapType.articles;
				return 8;
			}
			else if(getItem(position) instanceof Product){
				scrapType = ScrapType.products;
				return 9;
			}
			else if(getItem(position) instanceof PlusEvent){
				scrapType = ScrapType.plusevents;
				return 10;
			}
			else
				return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			try{

				// Calling getItemViewType here rather than reading a stored value refreshes
				// scrapType for this position before any branch uses it.
				switch (getItemViewType(position)) {
					// 타입1 게시글 리스트 카드 뷰 - 파워 리뷰 리스트 카드
					case 0:

						// ListView only hands back a convertView created for the same view type,
						// and one of another class (a failed bind's placeholder) is replaced, so
						// the cast in each branch matches. isDeletable and the listeners are
						// applied only when a view is created, so later changes to isDeletable
						// don't reach recycled views.
						if(!(convertView instanceof TitledSimplePowerReviewView)){
							// The card gets the fragment for image recycling and this adapter as
							// its delete listener, so a delete on the card comes back to
							// deleteScrap.
							convertView = new TitledSimplePowerReviewView(getContext(),isDeletable);
							((TitledSimplePowerReviewView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimplePowerReviewView) convertView).setIDeleteScrap(this);
						}

						((TitledSimplePowerReviewView) convertView).setScrapInfo(pouch,scrapType,position);
						((TitledSimplePowerReviewView) convertView).updateData((Feed) getItem(position));

						// Each card is given the row position in setScrapInfo, and deleteScrap
						// later receives that same index to remove the item.
						break;

					// 타입2 게시글 리스트 카드 뷰 - 미니 리뷰 리스트 카드
					case 1:

						if(!(convertView instanceof TitledSimpleMiniReviewView)){
							convertView = new TitledSimpleMiniReviewView(getContext(),isDeletable);
							((TitledSimpleMiniReviewView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimpleMiniReviewView) convertView).setIDeleteScrap(this);
						}

						((TitledSimpleMiniReviewView) convertView).setScrapInfo(pouch,scrapType,position);
						((TitledSimpleMiniReviewView) convertView).updateData((MiniReview) getItem(position));

						break;

					// 타입3 게시글 리스트 카드 뷰 - 뷰티팁 리스트 카드
					case 2:

						if(!(convertView instanceof TitledSimpleBeautyTipView)){
							convertView = new TitledSimpleBeautyTipView(getContext(),isDeletable);
							((TitledSimpleBeautyTipView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimpleBeautyTipView) convertView).setIDeleteScrap(this);
						}

						((TitledSimpleBeautyTipView) convertView).setScrapInfo(pouch,scrapType,position);
						((TitledSimpleBeautyTipView) convertView).updateData((BeautyTip) getItem(position));

						break;

					// 타입4 게시글 리스트 카드 뷰 - 포토 리스트 카드
					case 3:

						if(!(convertView instanceof TitledSimplePhotoView)){
							convertView = new TitledSimplePhotoView(getContext(),isDeletable);
							((TitledSimplePhotoView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimplePhotoView) convertView).setIDeleteScrap(this);
						}

						((TitledSimplePhotoView) convertView).setScrapInfo(pouch,scrapType,position);
						((TitledSimplePhotoView) convertView).updateData((BeautyShot) getItem(position));

						break;

					// 타입5 게시글 리스트 카드 뷰 - 질문 리스트 카드
					case 4:

						if(!(convertView instanceof TitledSimpleQuestionView)){
							convertView = new TitledSimpleQuestionView(getContext(),isDeletable);
							((TitledSimpleQuestionView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimpleQuestionView) convertView).setIDeleteScrap(this);
						}

						((TitledSimpleQuestionView) convertView).setScrapInfo(pouch,scrapType,position);
						((TitledSimpleQuestionView) convertView).updateData((Feed) getItem(position));

						break;

					// 타입6 게시글 리스트 카드 뷰 - 잡담 리스트 카드
					case 5:

						if(!(convertView instanceof TitledSimpleCommunityView)){
							convertView = new TitledSimpleCommunityView(getContext(),isDeletable);
							((TitledSimpleCommunityView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimpleCommunityView) convertView).setIDeleteScrap(this);
						}

						((TitledSimpleCommunityView) convertView).setScrapInfo(pouch,scrapType,position);
						((TitledSimpleCommunityView) convertView).updateData((Feed) getItem(position));

						break;

					// 타입7 게시글 리스트 카드 뷰 - 브랜드 팁 리스트 카드
					case 6:

						if(!(convertView instanceof TitledSimpleBrandTipView)){
							convertView = new TitledSimpleBrandTipView(getContext(),isDeletable);
							((TitledSimpleBrandTipView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimpleBrandTipView) convertView).setIDeleteScrap(this);
						}

						((TitledSimpleBrandTipView) convertView).setScrapInfo(pouch,scrapType,position);
						((TitledSimpleBrandTipView) convertView).updateData((Feed) getItem(position));

						break;

					// 타입8 게시글 리스트 카드 뷰 - 답변 리스트 카드
					case 7:

						if(!(convertView instanceof TitledSimpleAnswerView)){
							convertView = new TitledSimpleAnswerView(getContext(),isDeletable);
							((TitledSimpleAnswerView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimpleAnswerView) convertView).setIDeleteScrap(this);
						}

						((TitledSimpleAnswerView) convertView).setScrapInfo(pouch,scrapType,position);
						((TitledSimpleAnswerView) convertView).updateData((Answer) getItem(position));

						break;

					// 타입9 제품 리뷰 리스트 카드 뷰
					case 8:
						if(!(convertView instanceof TitledSimpleGoodsCommentView)){
							convertView = new TitledSimpleGoodsCommentView(getContext(),isDeletable);
							((TitledSimpleGoodsCommentView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimpleGoodsCommentView) convertView).setIDeleteScrap(this);
						}

						((TitledSimpleGoodsCommentView) convertView).setScrapInfo(pouch,scrapType,position);
						((TitledSimpleGoodsCommentView) convertView).updateData((GoodsComment)getItem(position));

						break;

					// 타입10 제품 리스트 카드 뷰
					case 9:

						if(!(convertView instanceof TitledSimpleProductView)){
							convertView = new TitledSimpleProductView(getContext(),isDeletable);
							((TitledSimpleProductView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimpleProductView) convertView).setIDeleteScrap(this);
						}

						// Product 고유의 target scrap type 설정.
						((TitledSimpleProductView) convertView).setScrapInfo(pouch,scrapType,position);

						((TitledSimpleProductView) convertView).updateData((Product) getItem(position));

						break;

					// PlusEvent scraps; getItemViewType has already set scrapType to plusevents
					// for this row.
					case 10:

						if(!(convertView instanceof TitledSimplePlusEventView)){
							convertView = new TitledSimplePlusEventView(getContext(),isDeletable);
							((TitledSimplePlusEventView) convertView).setRecycledImageUtils(MyPageDetailedScrapAndArticlesFragment.this);
							((TitledSimplePlusEventView) convertView).setIDeleteScrap(this);
						}

						((TitledSimplePlusEventView) convertView).setScrapInfo(pouch,scrapType,position);

						((TitledSimplePlusEventView) convertView).updateData((PlusEvent) getItem(position));

						break;


					// getItemViewType returns only 0 to 10, so this branch runs only if the two
					// methods stop matching.
					default:
						convertView = StaticUtils.getEmptyGoneView(getContext());
						break;
				}

				return convertView;

			}catch (Exception e){
				DLog.e(TAG,"get view error !!",e);
				return StaticUtils.getEmptyGoneView(getContext());
			}
		}

		/**
		 * Removes the item at the position the card was bound with. ArrayAdapter notifies the list
		 * by default, so the row disappears at once. An out-of-range index throws, and the error
		 * is only logged.
		 */
		@Override
		public void deleteScrap(int position) {
			try{
				remove(getItem(position));
			}catch(Exception e){
				DLog.e(TAG,"delete scrap error",e);
			}
		}

		/**
		 * Ids are positions, so every item after a removed one gets a new id.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}
	}


	/**
	 * Called by the filter header. Both arguments are ignored, and the reload starts from the
	 * first page using categoryScrap or categoryArticle, the same objects passed to the header
	 * through updateData.
	 */
	@Override
	public void refresh(CategoryDefaultArticle category, boolean isInitPopup) {
		update(LoadListObjectType.REFRESH);
	}

	/**
	 * The header's finish listener is accepted but not kept.
	 */
	@Override
	public void setRefreshFinishListener(IRefreshFinishListener refreshFinishListener) {
	}


	/**
	 * The loader given to initPullViewLatest; the base class calls it for both refreshes and
	 * next-page loads.
	 */
	private class UpdatePullToRefresh implements IUpdatePullToRefresh<Object> {

		@Override
		public GetResult<Object> onWhatShouldDo(String previousCursor, boolean isRefresh) {
			try{

				// 포우치 상세보기 화면인 경우에는,
				if(type.equals(MyPageDetailedType.POUCH)){

					Map<RequestGetScraps, Object> mapType = categoryScrap.getMap();

					if(mapType != null && !TextUtils.isEmpty(previousCursor)) mapType.put(RequestGetScraps.cursor, previousCursor);

					// The raw-type double cast turns the manager's typed result into
					// GetResult<Object> so pouch scraps and article feeds fit the one loader
					// signature; it is an unchecked cast.
					return (GetResult<Object>) (GetResult) PouchManager.getInstance().getScraps(BasicDataManager.getInstance().getToken(), pouch.getUuid(), targetUserUuid, mapType);
				}
				// 등록된 게시글 상세보기 화면인 경우에는,
				else if(type.equals(MyPageDetailedType.POSTED_ARTICLES)){

					Map<RequestGetArticles, Object> mapType = categoryArticle.getMap();

					if(mapType != null && !TextUtils.isEmpty(previousCursor)) mapType.put(RequestGetArticles.cursor, previousCursor);

					// Lists the articles written by targetUserUuid, filtered and sorted by
					// categoryArticle's map.
					return (GetResult<Object>) (GetResult) FeedManager.getInstance().getUserWriteFeeds(BasicDataManager.getInstance().getToken(), targetUserUuid, mapType);
				}

			}catch (NetworkErrorException e){
				DLog.w(TAG, "get scraps, get user write feeds network error", e);
			}catch (Exception e){
				DLog.e(TAG,"on what should do error !!",e);
			}

			// Null is returned after a failed request, or when type is neither mode; what the base
			// class does with null is left to it.
			return null;
		}

		@Override
		public void onAfterShouldDo() {}

	}

}
