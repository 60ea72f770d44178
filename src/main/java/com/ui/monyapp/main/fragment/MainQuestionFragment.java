/*
 * Shows a paged list of question posts, optionally narrowed to a popular tag picked from a header
 * tag strip, with a sort bar shown only while a tag is selected. requestData builds the article
 * query from the tag, order and cursor, and getSeparatedDataList turns the returned feed items
 * into list rows: a question or blind placeholder, recommendation blocks, and dividers. On the
 * first page a banner block is placed after the third counted row; banner ads are fetched once in
 * the background and, if they arrive later, are inserted into the adapter at the remembered
 * position. In-process broadcasts for question write and delete add or remove rows, with the
 * receiver registered in onCreateView and released in onDestroyView. The first load starts in
 * onCreateView when setFirstLoadTab was called beforehand, or else on the first onTabSelected.
 */
package com.ui.monyapp.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.browserfragment.BrowserBannerView;
import com.ui.monyapp.homeview.data.BannerListData;
import com.ui.monyapp.homeview.data.HomeBackFillBannerData;
import com.ui.monyapp.homeview.view.HomeBackFillBannerView;
import com.ui.monyapp.main.data.FeedTitleData;
import com.ui.monyapp.main.data.ListItemDividerData;
import com.ui.monyapp.main.data.QuestionListItemData;
import com.ui.monyapp.main.data.RecommendFeedData;
import com.ui.monyapp.main.view.FeedTitleView;
import com.ui.monyapp.main.view.ListItemDividerView;
import com.ui.monyapp.main.view.PopularTagListView;
import com.ui.monyapp.main.view.QuestionListItemView;
import com.ui.monyapp.main.view.QuestionSortView;
import com.ui.monyapp.main.view.RecommendFeedView;
import com.ui.monyapp.unpalab.data.FeedBlindNonPaddingData;
import com.ui.monyapp.unpalab.view.FeedBlindNonPaddingView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;
import me.velmevex.library.sns.list.entity.PopularTag;
import me.velmevex.library.sns.list.manager.ListManager;
import me.velmevex.library.sns.list.type.IListable;
import me.velmevex.library.sns.list.type.ListType;
import me.velmevex.library.sns.question.entity.RecommendFeed;
import me.velmevex.library.sns.question.entity.RecommendFeeds;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Paging, the list adapter and helpers such as insertData, removeData, addHeaderViewList and
 * getListAdapter are not defined here and come from DataScrollFragment, which calls the overridden
 * hooks below.
 */
public class MainQuestionFragment extends DataScrollFragment<IFeedItem> implements ISubTab, PagerSlidingTabStrip.OnScrollingToTopListener {

    /* Intent key for bundle */
    public static final String KEY_STRING_QUESTION_TAG = "KEY_STRING_QUESTION_TAG";
    /**
     * Both keys are read once in onCreateView. The boolean turns the tag strip on. A non-empty
     * string preselects a tag, which also shows the sort bar and adds tag and order to every
     * request.
     */
    public static final String KEY_BOOL_IS_SHOW_POPULAR_TAGS = "KEY_BOOL_IS_SHOW_POPULAR_TAGS";

    /* Constants */
    private static final String TAG = "MainQuestionFragment";
    /**
     * Number of non-recommended rows that must be counted before the banner goes in at the next
     * divider. With 3, the banner lands right after the divider that follows the third counted
     * row.
     */
    private static final int QUESTION_BANNER_POSITION = 3;

    /* 스크롤 액션 리스너 */
    private OnScrollActionListener scrollActionListener = null;

    /* 처음으로 로딩한 탭 여부 */
    private boolean isFirstLoadTab = false;

    /* 최초로 로딩됨 */
    private boolean isFirstLoaded = false;

    /* 빈 뷰 */
    private DefaultTextEmptyView emptyView = null;

    /* 네트워크 에러 여부 */
    private boolean isNetworkError = false;

    /* 인기 태그 리스트 뷰 */
    private PopularTagListView popularTagListView = null;

    /* 정렬 바 */
    private QuestionSortView questionSortView = null;

    /* 인기 태그 리스트 사용 여부 */
    private boolean isShowPopularTags = false;

    /* 인기 태그 로딩 완료 여부 */
    private boolean isPopularTagLoaded = false;

    /* 선택된 삼당답방 태그 */
    private String selectedPopularTag = null;

    /* 정렬 옵션 */
    private RequestArticleOrder requestArticleOrder = RequestArticleOrder.score;

    /* 전체 아이템 개수 */
    private int totalItemCount = 0;

    /* 배너 데이터 요청 여부 */
    private boolean bannerDataRequested = false;

    /* 질문 피드 배너 리스트 */
    private List<Banner> questionFeedBanners = null;

    /* 배너 삽입 위치 */
    private int bannerInsertPosition = 0;

    /* 아티클 작성, 삭제 브로드캐스트 리시버 */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        // Handles only the write-success and delete-success actions. Both need a Question
        // parcelable under KEY_PARCELABLE_FEED; any other feed type, a missing extra or a missing
        // action is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // A ClassCastException from an extra that is not a Feed ends up in the catch below and
            // is only logged.
            try {
                String action = intent.getAction();

                if (action == null) {
                    return;
                }

                /* 아티클 작성 성공 */
                if ("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_WRITE_SUCCESS".equals(action)) {
                    /* 새로 작성한 아티클 Get */
                    Feed article = (Feed) intent.getParcelableExtra("KEY_PARCELABLE_FEED");

                    if (article == null) {
                        return;
                    }

                    // Only questions belong in this list, so other article kinds written or
                    // deleted elsewhere leave it untouched.
                    if (!(article instanceof Question)) {
                        return;
                    }

                    // The new question appears at the top of the list without reloading from the
                    // server.
                    addQuestionData((Question)article);
                }
                /* 아티클 삭제 성공 처리 */
                else if ("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_DELETE_SUCCESS".equals(action)) {
                    /* 삭제한 아티클 Get */
                    Feed article = (Feed) intent.getParcelableExtra("KEY_PARCELABLE_FEED");

                    if (article == null) {
                        return;
                    }

                    if (!(article instanceof Question)) {
                        return;
                    }

                    // A fresh QuestionListItemData is built from the broadcast question, not taken
                    // from the list, so removeData has to find the matching row by comparison
                    // rather than by identity.
                    removeQuestionData((Question)article);
                }
            } catch (Exception e) {
                DLog.e(TAG, "broadCastReceiver error !!", e);
            }
        }
    };

    /* 삼당답방 태그 리스너 */
    private PopularTagListView.EventListener popularTagEventListener = new PopularTagListView.EventListener() {

        // An empty or null tag means "all questions": the sort bar hides and requestData falls
        // back to newest-first order.
        @Override
        public void onChangeSelectedTag(String tag) {
            try {
                /* 선택된 태그 저장 */
                selectedPopularTag = tag;

                /* 태그가 선택된 경우 */
                questionSortView.showSortView(!TextUtils.isEmpty(tag));
                // Resets the displayed post count to 0 until the reload triggered below reaches
                // getSeparatedDataList, which writes the new totalItemCount into the sort bar.
                questionSortView.setSortViewData(0);

                /* 데이터 요청 */
                updateWithClear();
            } catch (Exception e) {
                DLog.e(TAG, "on change selected tag error", e);
            }
        }
    };

    /* 정렬 뷰 리스너 */
    private QuestionSortView.EventListener sortViewEventListener = new QuestionSortView.EventListener() {

        // The stored order only reaches the server while a tag is selected. Without a tag,
        // requestData always sends createdAt.
        @Override
        public void onOrderSelected(RequestArticleOrder selectedOrder) {
            try {
                /* 선택된 옵션 저장 */
                requestArticleOrder = selectedOrder;

                /* 데이터 refresh */
                updateWithClear();
            } catch (Exception e) {
                DLog.e(TAG, "on order selected error", e);
            }
        }
    };

    /**
     * Create View
     *
     * @param inflater 인플레이터
     * @param container 컨테이너
     * @param savedInstanceState 번들
     * @return 뷰
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first, so the list exists before the empty view and headers are
        // attached to it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        try {
            /* Intent Extra 가져오기 */
            Bundle bundle = getArguments();

            // Without arguments the tag strip stays hidden and no tag is selected, so the sort bar
            // is hidden too.
            if (bundle != null) {
                /* 삼당답방 태그 리스트 사용여부 */
                isShowPopularTags = bundle.getBoolean(KEY_BOOL_IS_SHOW_POPULAR_TAGS, false);

                /* 선택된 삼당답방 태그 */
                selectedPopularTag = bundle.getString(KEY_STRING_QUESTION_TAG, null);
            }

            /* 빈 뷰 추가 */
            emptyView = new DefaultTextEmptyView(getContext());
            // Default empty text. getSeparatedDataList swaps it for the network error message when
            // the last request failed that way.
            emptyView.setMessageText(R.string.main_tab_list_empty_msg);
            setEmptyView(emptyView);

            /* 삼당답방 태그 리스트 뷰 추가 */
            popularTagListView = new PopularTagListView(getContext());
            popularTagListView.setEventListener(popularTagEventListener);

            /* 정렬 뷰 추가 */
            questionSortView = new QuestionSortView(getContext());
            questionSortView.setEventListener(sortViewEventListener);

            /* 헤더 뷰 추가 */
            List<View> headerViews = new ArrayList<>();
            headerViews.add(popularTagListView);
            headerViews.add(questionSortView);
            // List order puts the tag strip above the sort bar, and both sit above the feed rows.
            addHeaderViewList(headerViews);

            /* 태그 리스트 사용여부 처리 */
            popularTagListView.showTagListView(isShowPopularTags);

            /* 태그가 있는 경우에만 정렬 뷰 보여줌 */
            questionSortView.showSortView(!TextUtils.isEmpty(selectedPopularTag));

            /* 최초 로딩된 탭일 경우 */
            if (isFirstLoadTab) {
                /* 최초로 로딩됨 */
                isFirstLoaded = true;

                /* 기존 데이터 리스트 Clean 후 데이터 Refresh */
                updateWithClear();
            }

            /* 아티클 작성, 삭제 등에 대한 이벤트 처리 */
            registerArticleEventReceiver();
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        // Any failure during setup is only logged, and the base root view is still returned.
        return rootView;
    }

    /**
     * Destroy View
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration done at the end of onCreateView, so each created view has
        // exactly one live receiver.
        unregisterArticleEventReceiver();
    }

    /**
     * 아티클 작성, 삭제 등에 대한 이벤트 처리를 위한 브로드 캐스트 리시버 등록
     */
    private void registerArticleEventReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_WRITE_SUCCESS");
            intentFilter.addAction("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_DELETE_SUCCESS");
            // LocalBroadcastManager delivers only broadcasts sent inside this app process, so the
            // writer screen must send these actions through the same manager.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageReceiver, intentFilter);
        } catch (Exception e) {
            DLog.e(TAG, "register article event receiver error", e);
        }
    }

    /**
     * 아티클 작성, 삭제 등에 대한 이벤트 처리를 위한 브로드 캐스트 리시버 해제
     */
    private void unregisterArticleEventReceiver() {
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            DLog.e(TAG, "on destroy error", e);
        }
    }

    /**
     * 질문 데이터 추가
     *
     * @param question 추가할 질문
     */
    private void addQuestionData(Question question) {
        if (question == null) {
            return;
        }

        try {
            /* 구분선 추가 */
            insertData(new ListItemDividerData(), 0);

            /* 질문 아이템 데이터 삽입 */
            insertData(new QuestionListItemData(question), 0);
        } catch (Exception e) {
            // Insert failures are logged and the broadcast is otherwise dropped, with no retry.
            DLog.e(TAG, "add question data error", e);
        }
    }

    /**
     * 질문 데이터 삭제
     *
     * @param question 삭제할 질문
     */
    private void removeQuestionData(Question question) {
        // Null is rejected before wrapping, so removeData never receives a wrapper around null.
        if (question == null) {
            return;
        }

        // Both inserts target index 0, divider first, so the question ends up above its own
        // divider: [question, divider, ...existing rows].
        try {
            /* 질문 아이템 데이터 삭제 */
            removeData(new QuestionListItemData(question));
        } catch (Exception e) {
            DLog.e(TAG, "remove question data error", e);
        }
    }

    /**
     * [ISubTab] Tab Selected
     */
    @Override
    public void onTabSelected() {
        /* 최초 로딩되지 않았을 경우에만 */
        if (!isFirstLoaded) {
            /* 최초로 로딩됨 */
            isFirstLoaded = true;

            /* 기존 데이터 리스트 Clean 후 데이터 Refresh */
            updateWithClear();
        }
    }

    /**
     * [ISubTab] Set First Load Tab
     */
    @Override
    public void setFirstLoadTab() {
        // Only affects onCreateView. If this is called after the view was created, the tab instead
        // loads on the next onTabSelected.
        isFirstLoadTab = true;
    }

    /**
     * 스크롤 액션 리스너 세팅
     *
     * @param listener 스크롤 리스너
     */
    public void setScrollActionListener(OnScrollActionListener listener) {
        // The listener receives true when the user scrolls up and false when scrolling down; see
        // onScrollPositionChanged.
        scrollActionListener = listener;
    }

    /**
     * [OnScrollingToTopListener] On Scrolling to top
     *
     * @param currentPagePosition 현재 페이지 포지션
     */
    @Override
    public void onScrollingToTop(int currentPagePosition) {
        try {
            /* 리스트 뷰 Get */
            final ListView listView = getListView();
            // Nothing to scroll before the list view exists.
            if (listView == null) {
                return;
            }

            /* smooth scroll to 0 */
            listView.smoothScrollToPosition(0);

            /* 잠시 후 selection을 한번 더 해줌 */
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The delayed setSelection(0) jumps straight to the top in case the smooth
                        // scroll has not got there after 200 ms. The Handler posts to the looper
                        // of the calling thread.
                        listView.setSelection(0);
                    } catch (Exception e) {
                        DLog.e(TAG, "set selection error", e);
                    }
                }
            }, 200);
        } catch (Exception e) {
            DLog.e(TAG, "on scrolling to top error", e);
        }
    }

    /**
     * [DataScrollFragment] Request Data
     *
     * @param isFirst 첫 페이지 요청 여부
     * @param cursor 커서
     * @return 데이터 결과
     */
    @Override
    protected GetResult<IFeedItem> requestData(boolean isFirst, String cursor) {
        // The network flag is cleared at the start of each request, so the empty message reflects
        // only the latest attempt.
        try {
            /* 네트워크 에러 여부 초기화 */
            isNetworkError = false;

            /* 토큰 가져오기 */
            Token token = BasicDataManager.getInstance().getToken();

            /* 파라미터 생성 */
            Map<RequestGetArticles, Object> parameter = new HashMap<>();
            parameter.put(RequestGetArticles.verb, FeedType.question);
            parameter.put(RequestGetArticles.useruuid, token.getUserUuid());
            // withcount makes the server return a total, which is copied into totalItemCount for
            // the sort bar.
            parameter.put(RequestGetArticles.withcount, true);

            // With a tag, the user's order and the tag are sent. Without one, the order is always
            // createdAt (newest first) and requestArticleOrder is ignored.
            if (!TextUtils.isEmpty(selectedPopularTag)) {
                parameter.put(RequestGetArticles.order, requestArticleOrder);
                parameter.put(RequestGetArticles.tag, selectedPopularTag);
            } else {
                parameter.put(RequestGetArticles.order, RequestArticleOrder.createdAt);
            }

            /* 첫 페이지가 아닐 경우 */
            if (!isFirst && !TextUtils.isEmpty(cursor)) {
                /* 커서 값 추가 */
                parameter.put(RequestGetArticles.cursor, cursor);
            }

            /* 질문 리스트 가져오기 */
            GetResult<IFeedItem> list = FeedManager.getInstance().getIFeedItems(token, parameter);

            /* 총 리스트 개수 설정 */
            if (list != null) {
                /* 총 갯수 설정 */
                totalItemCount = list.getCount() != null ? list.getCount() : 0;
            }

            // May be null if the manager returns null; in that case totalItemCount keeps its
            // previous value.
            return list;
        } catch (NetworkErrorException e) {
            // Only this exception sets isNetworkError, which selects the network error text in the
            // empty view.
            DLog.w(TAG, "get question list NetworkErrorException error", e);

            /* 네트워크 에러 발생 */
            isNetworkError = true;
        } catch (ValidateTokenException e) {
            DLog.e(TAG, "get question list ValidateTokenException error", e);
        } catch (BadRequestException e) {
            DLog.e(TAG, "get question list BadRequestException error", e);
        } catch (Exception e) {
            DLog.e(TAG, "get question list error", e);
        }

        // Every failure path returns null, and the caught exception types differ only in how they
        // are logged.
        return null;
    }

    /**
     * [DataScrollFragment] 파싱된 데이터 가져오기
     *
     * @param isFirstPage 첫 페이지 여부
     * @param dataList 데이터 리스트
     * @return 파싱된 데이터
     */
    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirstPage, List<IFeedItem> dataList) {
        try {
            /* 정렬 뷰의 포스트 개수 동기화 */
            if (questionSortView != null) {
                // Runs before the empty check, so an empty page still updates the count. After a
                // failed request it shows the previous totalItemCount, because requestData leaves
                // it unchanged.
                questionSortView.setSortViewData(totalItemCount);
            }

            if (dataList == null || dataList.isEmpty()) {
                DLog.d(TAG, "[HOME] data list is empty!!");

                // The network error text is chosen when the most recent requestData hit a
                // NetworkErrorException. Any other failure or an empty result shows the normal
                // empty text.
                if (isNetworkError) {
                    emptyView.setMessageText(R.string.network_error_exception_message);
                } else {
                    emptyView.setMessageText(R.string.main_tab_list_empty_msg);
                }

                // Null is returned for both empty and failed pages.
                return null;
            }

            ArrayList<IBaseHomeData> sDataList = new ArrayList<>();

            // Example: [Question, RecommendFeeds with 2 entries, blind Question] becomes
            // [QuestionListItemData, divider, FeedTitleData, RecommendFeedData, RecommendFeedData,
            // divider, FeedBlindNonPaddingData, divider]. Each question, blind or not, is followed
            // by one divider.
            for (IFeedItem data:dataList) {
                /* 아이템이 null 인 경우 */
                if (data == null) {
                    continue;
                }

                /* 질문 */
                if (data instanceof Question) {
                    /* 블라인드 처리 */
                    boolean isBlind = ((Question)data).getIsBlind() != null ? ((Question)data).getIsBlind() : false;

                    /* 블라인드 처리된 경우 */
                    if (isBlind) {
                        // A null isBlind counts as not blind. A blinded question shows only the
                        // placeholder row, with no question data.
                        sDataList.add(new FeedBlindNonPaddingData());
                    }
                    /* 정상 피드 데이터 */
                    else {
                        QuestionListItemData qData = new QuestionListItemData((Question)data);
                        // Each row gets the tag active when the page was built, or null when no
                        // tag is selected.
                        qData.setTag(selectedPopularTag); /* 선택된 태그 설정 */
                        sDataList.add(qData);
                    }

                    /* 구분선 추가 */
                    sDataList.add(new ListItemDividerData());
                }

                /* 추천 피드 */
                if (data instanceof RecommendFeeds) {
                    ArrayList<IBaseHomeData> recommendFeeds = getRecommendFeeds((RecommendFeeds)data);
                    // A recommendation block with no entries adds nothing, not even its divider.
                    if (recommendFeeds != null && recommendFeeds.size() > 0) {
                        /* 리스트에 추천 피드 아이템 추가 */
                        sDataList.addAll(recommendFeeds);

                        /* 구분선 추가 */
                        sDataList.add(new ListItemDividerData());
                    }
                }
            }

            /* 첫 페이지일 경우 */
            if (isFirstPage) {
                /* 질문 피드 배너 데이터 처리 */
                insertQuestionFeedBannerData(sDataList);
            }

            // Banner rows are added only on the first page, so later pages never get another
            // banner.
            return sDataList;
        } catch (Exception e) {
            DLog.e(TAG, "[HOME] get separated data list error", e);
        }

        return null;
    }

    /**
     * 질문 피드 배너 데이터 처리
     *
     * @param dataList 홈 데이터 리스트
     */
    private void insertQuestionFeedBannerData(ArrayList<IBaseHomeData> dataList) {
        try {
            /* 비추천 아이템 카운팅 */
            int noneRecommendItemCount = 0;
            // Defaults to the end of the list, so if fewer than QUESTION_BANNER_POSITION rows are
            // counted, the banner goes last.
            int position = dataList.size();

            // Recommended question rows are skipped and dividers are only checkpoints. Every other
            // row counts, including blind placeholders, recommendation titles and recommendation
            // entries. Example: [rec Q, D, Q, D, Q, D, blind, D, ...]: the count reaches 3 at the
            // blind row, so the divider at index 7 gives position 8.
            for (int i=0; i<dataList.size(); i++) {
                IBaseHomeData data = dataList.get(i);
                Question question;

                /* 추천 아이템일 경우 */
                if (data instanceof QuestionListItemData && (question = ((QuestionListItemData)data).getQuestion()) != null
                        && question.getIsRecoommend() != null && question.getIsRecoommend()) {
                    continue;
                }
                /* 구분선일 경우 */
                else if (data instanceof ListItemDividerData) {
                    /* 비추천 아이템이 지정한 포지션 압도하는 경우 */
                    if (noneRecommendItemCount >= QUESTION_BANNER_POSITION) {
                        /* 위치 저장 */
                        position = i + 1;
                        // Stops at the first divider reached once the count is high enough, so the
                        // banner always follows a divider and never splits a row from its divider.
                        break;
                    }
                }
                /* 비추천 아이템일 경우 */
                else {
                    noneRecommendItemCount++;
                }
            }

            /* 배너 삽입 위치 저장 */
            bannerInsertPosition = position;

            /* 배너 데이터 가져온경우 */
            if (questionFeedBanners != null) {
                /* 구분선 추가 */
                dataList.add(position, new ListItemDividerData());

                /* 백펶 배너를 위한 배너 데이터 유무 처리 */
                if (questionFeedBanners.size() > 0) {
                    BannerListData bannerGroup = new BannerListData(BrowserBannerView.BannerLocation.CONTENT_HOME);
                    bannerGroup.setBannerList(questionFeedBanners);
                    dataList.add(position, bannerGroup);
                } else {
                    // An empty banner list, which is what a failed ad request leaves, shows the
                    // backfill row in the banner slot instead.
                    HomeBackFillBannerData backFillData = new HomeBackFillBannerData();
                    dataList.add(position, backFillData);
                }

                DLog.d(TAG, "[ADS] insert question feed banner. position : " + position);
            }
            /* 배너 데이터 없는 경우 requrest */
            else {
                // The first page is returned without a banner slot. When the ads arrive,
                // setBannerDataAfterRequest inserts them at bannerInsertPosition.
                requestBannerData();
            }
        } catch (Exception e) {
            DLog.e(TAG, "insert question feed banner data error", e);
        }
    }

    /**
     * 배너 데이터 세팅 (request 이후)
     */
    private void setBannerDataAfterRequest() {
        try {
            // Skipped when the fragment is no longer attached to an activity, so late ads are
            // dropped without a retry.
            if (questionFeedBanners != null && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            /* 구분선 추가 */
                            getListAdapter().insert(new ListItemDividerData(), bannerInsertPosition);

                            /* 백펶 배너를 위한 배너 데이터 유무 처리 */
                            if (questionFeedBanners.size() > 0) {
                                BannerListData bannerGroup = new BannerListData(BrowserBannerView.BannerLocation.CONTENT_HOME);
                                bannerGroup.setBannerList(questionFeedBanners);
                                // Same order as the synchronous path: divider first, then banner
                                // at the same index, so the banner sits above the new divider.
                                getListAdapter().insert(bannerGroup, bannerInsertPosition);
                            } else {
                                HomeBackFillBannerData backFillData = new HomeBackFillBannerData();
                                getListAdapter().insert(backFillData, bannerInsertPosition);
                            }

                            /* 데이터 변경 알림 */
                            getListAdapter().notifyDataSetChanged();

                            DLog.d(TAG, "[ADS] insert question feed banner after request.");
                        } catch (Exception e) {
                            DLog.e(TAG, "set banner data error", e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DLog.e(TAG, "set banner data error", e);
        }
    }

    /**
     * 추천 피드 리스트 아이템 생성
     *
     * @param recommendFeeds 추천 피드 데이터
     * @return 리스트 아이템들
     */
    private ArrayList<IBaseHomeData> getRecommendFeeds(RecommendFeeds recommendFeeds) {
        // Returns an empty list, never null, when there are no entries, so the caller only checks
        // size.
        ArrayList<IBaseHomeData> sDataList = new ArrayList<>();

        List<RecommendFeed> list = recommendFeeds.getList();
        if (list != null && list.size() > 0) {
            /* 타이틀 추가 */
            FeedTitleData titleData = new FeedTitleData(getString(R.string.recommend_question_title));
            sDataList.add(titleData);

            for (RecommendFeed data:list) {
                RecommendFeedData rFeedData = new RecommendFeedData(data);
                sDataList.add(rFeedData);
            }
        }

        return sDataList;
    }

    /**
     * [DataScrollFragment] 사용되는 List View Item 세팅
     */
    @Override
    protected void setHeterogeneousUsingListViewItem() {
        /* 질문 */
        addListViewItemClass(QuestionListItemView.class);

        /* 블라인드 처리 */
        addListViewItemClass(FeedBlindNonPaddingView.class);

        /* 구분선 */
        addListViewItemClass(ListItemDividerView.class);

        /* 추천 피드 */
        addListViewItemClass(FeedTitleView.class);
        // Each row data type produced in this fragment needs its view class registered here, or
        // the list cannot build that row type.
        addListViewItemClass(RecommendFeedView.class);

        /* 백펶 배너 */
        addListViewItemClass(BrowserBannerView.class);
        // BrowserBannerView renders BannerListData and HomeBackFillBannerView renders the backfill
        // row used when no ad banners were returned.
        addListViewItemClass(HomeBackFillBannerView.class);
    }

    /**
     * [DataScrollFragment] 데이터 가져오기 후 callback
     *
     * @param isSuccess 성공 여부
     * @param isFirstPage 처음페이지 여부
     */
    @Override
    protected void onUpdated(boolean isSuccess, boolean isFirstPage) {
        try {
            // Tags load once, after the first successful first-page load. The loaded flag is set
            // even when the strip is disabled, so enabling it later does not fetch them.
            if (isSuccess && isFirstPage) {
                /* 삼당답방 태그 로딩 */
                if (!isPopularTagLoaded) {
                    /* 로딩 완료됨 */
                    isPopularTagLoaded = true;

                    /* 태그 리스트 사용 설정된 경우만 */
                    if (isShowPopularTags) {
                        /* 태그 리스트 Refresh */
                        refreshTagList();
                    }
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on updated error", e);
        }
    }

    /**
     * [DataScrollFragment] 리스트 스크롤 수행
     *
     * @param isGoingDown 스크롤 다운 여부
     */
    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {
        // Scrolling down reports false and scrolling up reports true. Nothing happens when no
        // listener is set.
        if (scrollActionListener != null) {
            if (isGoingDown) {
                scrollActionListener.onScrollAction(false);
            } else {
                scrollActionListener.onScrollAction(true);
            }
        }
    }

    /**
     * 삼당답방 태그 리스트 Refresh 수행
     */
    private void refreshTagList() {
        try {
            // onPreExecute and onPostExecute run on the main thread and touch the tag strip. Only
            // doInBackground does the network query.
            new AsyncTask<Void, Void, List<String>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        if (popularTagListView != null) {
                            popularTagListView.startProgressBar();
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected List<String> doInBackground(Void... params) {
                    try {
                        /* 토큰 가져오기 */
                        Token token = BasicDataManager.getInstance().getToken();

                        /* 삼당답방 태그 리스트 가져오기 */
                        List<IListable> iListables = ListManager.getInstance().query(token, ListType.popular_tag);

                        List<String> tagList = new ArrayList<>();

                        if (iListables != null && iListables.size() > 0) {
                            /* 형변환 수행 */
                            for (IListable data:iListables) {
                                // Only PopularTag entries are kept, and the id of each is used as
                                // the tag text.
                                if (data instanceof PopularTag) {
                                    tagList.add(data.getId());
                                }
                            }
                        }

                        return tagList;
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "get popular tag NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "get popular tag ValidateTokenException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "get popular tag BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get popular tag error", e);
                    }

                    // Failures return null, which onPostExecute still passes to setTagDataList
                    // after stopping the progress bar.
                    return null;
                }

                @Override
                protected void onPostExecute(List<String> tagList) {
                    super.onPostExecute(tagList);

                    try {
                        // The strip may not exist if onCreateView failed before creating it.
                        if (popularTagListView != null) {
                            /* 리스트 뷰 프로그레스 바 종료 */
                            popularTagListView.endProgressBar();

                            /* 태그 리스트 데이터 세팅 요청 */
                            popularTagListView.setTagDataList(tagList);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "refresh tag list error", e);
        }
    }

    /**
     * 배너 데이터 요청
     */
    private void requestBannerData() {
        try {
            /* 이미 요청한 경우 return */
            if (bannerDataRequested) {
                return;
            }

            /* Request 중복 체크 */
            bannerDataRequested = true;

            new AsyncTask<Void, Integer, List<IAdvertisement>>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected List<IAdvertisement> doInBackground(Void... params) {
                    try {
                        /* 토큰 가져오기 */
                        Token token = BasicDataManager.getInstance().getToken();

                        /* 파라미터 세팅 */
                        Map<RequestGetAdvertisements, Object> parameter = new HashMap<>();
                        parameter.put(RequestGetAdvertisements.adAreaType, AdAreaType.homeBanner);
                        parameter.put(RequestGetAdvertisements.adType, AdType.banner);
                        // At most 10 home-banner ads are requested, and all of them are shown as
                        // one banner group.
                        parameter.put(RequestGetAdvertisements.limit, 10);

                        /* 광고 데이터 가져오기 */
                        GetResult<IAdvertisement> advertisements = AdvertisementManager.getInstance().list(token, parameter);

                        /* 광고 데이터가 없는경우 */
                        if (advertisements == null) {
                            DLog.d(TAG, "[ADS] get question feed ad banner fail..");
                            return null;
                        }

                        // Both a null result and a thrown exception reach onPostExecute as null.
                        return advertisements.getEntities();
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "[ADS] get question feed ad banner NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "[ADS] get question feed ad banner ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "[ADS] get question feed ad banner UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "[ADS] get question feed ad banner BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS] get question feed ad banner error", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(List<IAdvertisement> advertisements) {
                    super.onPostExecute(advertisements);

                    try {
                        // A failed or empty ad response still produces an empty, non-null list.
                        // Later first pages then insert the backfill row directly instead of
                        // requesting again.
                        List<Banner> questionFeedBannerTemp = new ArrayList<>();

                        /* 광고 처리부 */
                        if (advertisements != null) {
                            /* IAdvertisement -> Banner 형변환 */
                            for (IAdvertisement data:advertisements) {
                                // Advertisements that are not Banner instances are dropped.
                                if (data instanceof Banner) {
                                    questionFeedBannerTemp.add((Banner) data);
                                }
                            }
                        } else {
                            DLog.d(TAG, "[ADS] question feed banner is empty..");
                        }

                        /* 질문 피드 배너 저장 */
                        questionFeedBanners = questionFeedBannerTemp;

                        DLog.d(TAG, "[ADS] question feed ad banner add success, banner size : " + questionFeedBannerTemp.size());

                        /* 배너 데이터 세팅 수행 */
                        setBannerDataAfterRequest();
                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS] get question feed ad banner on post execute error", e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "get banner data error", e);
        }
    }

    /**
     * [DataScrollFragment] Not use
     *
     * @return layout resource id
     */
    @Override
    protected int getLayoutResourceId() {
        // No layout id is supplied; onCreateView takes its root view from the base class instead.
        return 0;
    }
}
