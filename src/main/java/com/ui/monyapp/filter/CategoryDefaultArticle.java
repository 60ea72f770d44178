/*
 * Builds the parameter map for article feed requests from a feed type, sort order, filter types, a
 * category, a limit, a search keyword and the signed-in user's uuid. Callers first call one of the
 * init overloads. These run setType, which fills defaults according to the query mode (default,
 * search or recommended) and the feed type, partly through values stored in QoopicPreferences.
 * Setters can then adjust fields, and getMap turns the current fields into the map. The object is
 * Parcelable, but the Context and the built map are not parcelled, so a restored copy has no
 * context and rebuilds the map on its next getMap call.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.main.fragment.ProductMainReviewFragment;
import com.ui.monyapp.search.fragment.SearchResultTagFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.BeautyShotCategory;
import me.velmevex.library.entity.type.BeautyTipCategory;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class CategoryDefaultArticle implements Parcelable {

    private final String TAG = CategoryDefaultArticle.class.getSimpleName();

    /**
     * default 피드 타입..
     */
    public enum CategoryDefaultType implements Parcelable {
        defaultCategory,    //일반 카테고리 기본 조회
        searchCategory,     //검색 카테고리 조회
        recommendedCategory;    //추천 카테고리 조회

        /**
         * 제작..
         */
        public static final Creator<CategoryDefaultType> CREATOR = new Creator<CategoryDefaultType>() {
            @Override
            public CategoryDefaultType createFromParcel(Parcel src) {
                // Reads the constant name written by writeToParcel. valueOf throws if no constant
                // has that name, so renaming a constant breaks the reading of parcels written
                // under the old name.
                return CategoryDefaultType.valueOf(src.readString());
            }

            @Override
            public CategoryDefaultType[] newArray(int size) {
                return new CategoryDefaultType[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * 변수..
     */
    private Map<RequestGetArticles, Object> map = null; //결과 (현재 사용중인 Map)
    private FeedType feedType = null;   //피드 타입 (기본)
    /**
     * getMap appends these after feedType in the verb parameter; setExtraFeedType adds to this
     * list one item at a time.
     */
    private List<FeedType> extraFeedType = null;    //피드 타입 (추가분)
    private RequestArticleOrder sortType = null;    //정렬타입..
    private String filterTypes = null;  //필터 타입...
    private BeautyShotCategory shotCategory = null; //카테고리 (BeautyShot 카테고리)
    private TalkCategory talkCategory = null;   //카테고리 (Talk 카테고리)
    private BeautyTipCategory beautyTipCategory = null; //카테고리 (팁 카테고리)
    private String unpaPostCategory = null; //카테고리 (unpa studio)
    /**
     * 0 means no limit parameter, because getMap only sends values above 0.
     */
    private int limit = 0;  //데이터 최대 크기..
    private String search = null;   //검색 키워드..
    private String productUuid = null;  //상품 uuid..
    private CategoryDefaultType categoryDefaultType = null;   //조회 타입..

    /**
     * Parcelable 용 생성자..
     *
     * @param src
     */
    protected CategoryDefaultArticle(Parcel src) {
        // Reads in exactly the order writeToParcel writes. The context is not restored, so a copy
        // gets no defaults until init supplies a context again.
        this.feedType = src.readParcelable(FeedType.class.getClassLoader());
        // After unparcelling, extraFeedType is a list and never null; getMap treats an empty list
        // the same as null.
        this.extraFeedType = new ArrayList<>();
        src.readList(this.extraFeedType, FeedType.class.getClassLoader());
        this.sortType = src.readParcelable(RequestArticleOrder.class.getClassLoader());
        this.filterTypes = src.readString();
        this.shotCategory = src.readParcelable(BeautyShotCategory.class.getClassLoader());
        this.talkCategory = src.readParcelable(TalkCategory.class.getClassLoader());
        this.beautyTipCategory = src.readParcelable(BeautyTipCategory.class.getClassLoader());
        this.limit = src.readInt();
        this.search = src.readString();
        this.productUuid = src.readString();
        this.categoryDefaultType = src.readParcelable(CategoryDefaultType.class.getClassLoader());
        this.unpaPostCategory = src.readString();
    }

    /**
     * Leaves every field unset; an init call is needed before setType can apply any defaults.
     */
    public CategoryDefaultArticle() {
    }

    /**
     * 타입과 컨텍스트 설정 (공용으로 사용되는 기본 타입들만 오는 타입)
     *
     * @param categoryDefaultType
     * @param feedType
     */
    public void init(CategoryDefaultType categoryDefaultType, FeedType feedType, Context context) {
        // Both init overloads store their values before calling setType, which returns without
        // changes if the mode, the feed type or the context is null.
        this.categoryDefaultType = categoryDefaultType;
        this.feedType = feedType;
        this.context = context;

        setType();
    }

    /**
     * 기본 카테고리 설정 (상품 uuid 포함..)
     *
     * @param categoryDefaultType
     * @param feedType
     * @param context
     * @param productUuid
     */
    public void init(CategoryDefaultType categoryDefaultType, FeedType feedType, Context context, String productUuid) {
        this.categoryDefaultType = categoryDefaultType;
        this.feedType = feedType;
        this.context = context;
        this.productUuid = productUuid;

        setType();
    }

    /**
     * 설정 조회용 컨텍스트..
     */
    private Context context = null;

    /**
     * 타입 설정...
     */
    private void setType() {
        // Each mode branch ends in a return, so only one branch applies. Exceptions from
        // preferences or static lookups are logged, not thrown, and can leave fields partly set.
        try {
            if (this.categoryDefaultType == null || this.feedType == null || this.context == null) {
                return;
            }
            // Default mode: each stored per-feed choice is first reset in QoopicPreferences to its
            // default (createdAt sorting or the all category) and then read back. As a result,
            // every init starts from the default rather than from the last choice the user made.
            if (this.categoryDefaultType.equals(CategoryDefaultType.defaultCategory)) {  //일반 카테고리 기본 조회
                if (this.feedType.equals(FeedType.question)) {  //current category question spinner
                    QoopicPreferences.setCurrentCategoryQuestionSpinnerTab(this.context, feedType.name(), RequestArticleOrder.createdAt);
                    setSortType(QoopicPreferences.getCurrentCategoryQuestionSpinnerTab(this.context, this.feedType.name()));
                } else if (this.feedType.equals(FeedType.talk)) {   //current talk category...
                    // The talk feed gets createdAt sorting directly, without preferences, and is
                    // excluded from the shared block below.
                    setSortType(RequestArticleOrder.createdAt);
                } else if (this.feedType.equals(FeedType.powerreview)) {    //current power review ...
                    // Power review also requests review, so getMap sends both feed types in verb.
                    setExtraFeedType(FeedType.review);
                } else if (this.feedType.equals(FeedType.beautytip)) {  //current beauty tip tab category
                    QoopicPreferences.setCurrentBeautyTipCategoryTab(this.context, feedType.name(), BeautyTipCategory.all);
                    setBeautyTipCategory(QoopicPreferences.getCurrentBeautyTipCategoryTab(this.context, this.feedType.name()));
                } else if (this.feedType.equals(FeedType.beautyshot)) {  //beauty shot category
                    QoopicPreferences.setCurrentBeautyShotCategoryTab(this.context, feedType.name(), BeautyShotCategory.all);
                    setBeautyShotCategory(QoopicPreferences.getCurrentBeautyShotCategoryTab(this.context, this.feedType.name()));
                }

                // Feeds other than talk and question also get their stored filter types cleared
                // and the general spinner sort reset to createdAt. The question feed skips this
                // block, so the question spinner sort set above stays in place.
                if (!this.feedType.equals(FeedType.talk) && !this.feedType.equals(FeedType.question)) {  //토크와 질문전용탭이아닌경우
                    QoopicPreferences.setFilterTypes(this.context, null);
                    setFilterType(QoopicPreferences.getFilterTypes(this.context));
                    QoopicPreferences.setCurrentCategorySpinnerTab(this.context, feedType.name(), RequestArticleOrder.createdAt);
                    setSortType(QoopicPreferences.getCurrentCategorySpinnerTab(this.context, this.feedType.name()));
                }

                setFeedType(feedType);
                // Every mode uses a page size of 10.
                setLimit(10);
                return;
            }
            // Search mode sorts by accuracy. It takes the keyword and an all-types filter from
            // static state in the search and review screens at the moment of init, so a later
            // keyword change has no effect until init runs again.
            if (this.categoryDefaultType.equals(CategoryDefaultType.searchCategory)) {   //검색 카테고리 조회

                if (this.feedType.equals(FeedType.powerreview)) {    //current power review ...
                    setExtraFeedType(FeedType.review);
                }

                setFeedType(feedType);
                setSortType(RequestArticleOrder.accuracy);
                setLimit(10);

                setSearch(SearchResultTagFragment.getCurrentKeyword());
                setFilterType(ProductMainReviewFragment.setAllFilterType());

                return;
            }
            // Recommended mode sorts by score and uses the all-types filter; it does not set a
            // keyword.
            if (this.categoryDefaultType.equals(CategoryDefaultType.recommendedCategory)) {  //추천 카테고리 조회..

                if (this.feedType.equals(FeedType.powerreview)) {    //current power review ...
                    setExtraFeedType(FeedType.review);
                }

                setFeedType(feedType);
                setLimit(10);
                setSortType(RequestArticleOrder.score);
                setFilterType(ProductMainReviewFragment.setAllFilterType());

                return;
            }
        } catch (Exception e) {
            DLog.e(TAG, "set type error !!", e);
        }
    }

    /**
     * Map 수동설정..
     *
     * @param map
     */
    public void setMap(Map<RequestGetArticles, Object> map) {
        // getMap clears and refills whatever map is held, so a map set here is emptied and
        // overwritten on the next getMap call instead of being sent as given.
        this.map = map;
    }

    /**
     * Rebuilds the same map instance from the fields on each call, so references returned earlier
     * change too. Returns null only when no entry at all was added.
     */
    public Map<RequestGetArticles, Object> getMap() {
        if (this.map == null) {
            this.map = new HashMap<>();
        }
        this.map.clear();

        if (this.sortType != null) {    //정렬타입
            // When an unpa studio post category is set, a follow sort is sent as createdAt; every
            // other sort is sent unchanged.
            if (this.unpaPostCategory != null && this.sortType == RequestArticleOrder.follow) {    //follow 선택.. (아티스트 스튜디오가 있을때...)
                this.map.put(RequestGetArticles.order, RequestArticleOrder.createdAt);  //createdAt 으로 대체..
            } else {
                this.map.put(RequestGetArticles.order, this.sortType);
            }
        }
        if (this.feedType != null) {    //피드타입
            // The verb value is then a StringBuilder, not a String. It joins feedType and each
            // extra with commas, using their toString forms. With a null or empty list, the
            // FeedType itself is put instead.
            if (this.extraFeedType != null && this.extraFeedType.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(feedType);
                for (FeedType extraFeedType : this.extraFeedType) {
                    stringBuilder.append("," + extraFeedType);
                }
                this.map.put(RequestGetArticles.verb, stringBuilder);
            } else {
                this.map.put(RequestGetArticles.verb, this.feedType);
            }
        }
        if (!TextUtils.isEmpty(this.filterTypes)) {    //필터타입
            this.map.put(RequestGetArticles.filterType, this.filterTypes);
        }
        // The beauty tip, shot and talk categories share the category key, so a later put replaces
        // an earlier one: talk wins over shot, and shot over beauty tip, when several are set.
        if (this.beautyTipCategory != null) {   //카테고리 (뷰티팁)
            this.map.put(RequestGetArticles.category, this.beautyTipCategory);
        }
        if (this.unpaPostCategory != null) {    //카테고리 (unpa Studio)
            this.map.put(RequestGetArticles.postCategory, this.unpaPostCategory);
        }
        if (this.shotCategory != null) {    //카태고리 (뷰티샷)
            this.map.put(RequestGetArticles.category, this.shotCategory);
        }
        if (this.talkCategory != null) {    //카테고리 (Talk)
            this.map.put(RequestGetArticles.category, this.talkCategory);
        }
        if (this.limit > 0) {   //제한
            this.map.put(RequestGetArticles.limit, this.limit);
        }
        if (!TextUtils.isEmpty(this.search)) {  //검색어
            this.map.put(RequestGetArticles.search, this.search);
        }
        // The user uuid is read from the shared token on every call. A signed-in request therefore
        // carries useruuid even when no other field is set, and the map is then not empty.
        if (!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid())) {  //유저 uuid
            this.map.put(RequestGetArticles.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
        }

        if (this.map.isEmpty()) {   //내용이 비었을경우
            return null;
        }

        return map;
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public void setExtraFeedType(FeedType extraFeedType) {
        // Appends rather than replaces: two calls with review give the extras [review, review].
        // Passing null discards the whole list.
        if (this.extraFeedType == null) {
            this.extraFeedType = new ArrayList<>();
        }
        if (extraFeedType != null) {
            this.extraFeedType.add(extraFeedType);
        } else {
            this.extraFeedType = null;
        }
    }

    public void setFilterType(String filterType) {
        this.filterTypes = filterType;
    }

    public void setSortType(RequestArticleOrder sortType) {
        this.sortType = sortType;
    }

    public RequestArticleOrder getSortType() {
        return sortType;
    }

    public void setBeautyShotCategory(BeautyShotCategory shotCategory) {
        this.shotCategory = shotCategory;
    }

    public BeautyShotCategory getBeautyShotCategory() {
        return this.shotCategory;
    }

    public void setTalkCategory(TalkCategory talkCategory) {
        this.talkCategory = talkCategory;
    }

    public TalkCategory getTalkCategory() {
        return this.talkCategory;
    }

    public void setBeautyTipCategory(BeautyTipCategory tipCategory) {
        // The beauty tip category and the unpa post category exclude each other, because setting
        // one nulls the other. The shot and talk setters clear nothing.
        this.beautyTipCategory = tipCategory;
        this.unpaPostCategory = null;
    }

    public BeautyTipCategory getBeautyTipCategory() {
        return this.beautyTipCategory;
    }

    public void setUnpaPostCategory(String unpaPostCategory) {
        this.beautyTipCategory = null;
        this.unpaPostCategory = unpaPostCategory;
    }

    public String getUnpaPostCategory() {
        return this.unpaPostCategory;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSearch() {
        return this.search;
    }

    public String getProductUuid() {
        return this.productUuid;
    }

    public CategoryDefaultType getCategoryDefaultType() {
        return categoryDefaultType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads, with unpaPostCategory last; the
        // context and the map are not written.
        dest.writeParcelable(this.feedType, 0);
        dest.writeList(this.extraFeedType);
        dest.writeParcelable(this.sortType, 0);
        dest.writeString(this.filterTypes);
        dest.writeParcelable(this.shotCategory, 0);
        dest.writeParcelable(this.talkCategory, 0);
        dest.writeParcelable(this.beautyTipCategory, 0);
        dest.writeInt(this.limit);
        dest.writeString(this.search);
        dest.writeString(this.productUuid);
        dest.writeParcelable(this.categoryDefaultType, 0);
        dest.writeString(this.unpaPostCategory);
    }

    /**
     * 제작..
     */
    public static final Creator<CategoryDefaultArticle> CREATOR = new Creator<CategoryDefaultArticle>() {
        @Override
        public CategoryDefaultArticle createFromParcel(Parcel src) {
            return new CategoryDefaultArticle(src);
        }

        @Override
        public CategoryDefaultArticle[] newArray(int size) {
            return new CategoryDefaultArticle[size];
        }
    };
}
