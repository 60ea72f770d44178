/*
 * Shows the full brand list as a searchable, sectioned list and opens or reports the brand a user
 * taps. The first load starts from onCreateView when setFirstLoadTab was called beforehand, or
 * else from the first onTabSelected after the view exists, and it happens only once per fragment
 * instance. updateData syncs the brand catalogue from the network into the local store on a
 * background task. It then rebuilds the rows from the store, installs a new adapter and finally
 * calls requestBrandAdData, which adds paid brand entries to that adapter. The search box stays
 * disabled until a non-empty list has been shown.
 */
package com.ui.monyapp.main.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.homeview.data.HomeModuleTitleData;
import com.ui.monyapp.json.DataManager;
import com.ui.monyapp.main.iface.IBrandSearchResultListener;
import com.ui.monyapp.ranking.view.SearchBrandBox;
import com.ui.monyapp.search.adapter.SearchBrandAdapter;
import com.ui.monyapp.search.data.AdBrandListData;
import com.ui.monyapp.search.data.SearchBrandDividerData;
import com.ui.monyapp.search.data.SearchBrandSectionDividerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.type.Language;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.BrandManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class SearchBrandFragment extends RecycledImageFragment implements ISubTab {
    private static final String TAG = "SearchBrandFragment";

    private ListView brandListView = null;//브랜드 리스트
    private SearchBrandAdapter brandAdapter = null;//브랜드 어탭터
    private SearchBrandBox searchBox;//검색 박스
    private RelativeLayout mContentLayout = null;//콘텐츠 레이아웃

    private View progressLayout = null;//로딩 뷰 레이아웃
    private ProgressBar progressBar = null;//로딩바
    private TextView progressText = null;//로딩 텍스트

    /**
     * Set only when the ad request returned a non-empty list, so an empty or failed ad result lets
     * a later call try again; isProcessing blocks a second request while one is running.
     */
    private boolean isAdsResultReceived = false;//광고 결과 받았는지
    private boolean isProcessing = false;//현재 로딩중인지
    /**
     * isFirstLoadTab decides whether onCreateView or onTabSelected starts the first load, and
     * isFirstLoaded makes sure that load is started once.
     */
    private boolean isFirstLoadTab = false;//첫번째 로드 탭이면
    private boolean isFirstLoaded = false;
    private boolean isCreated = false;//생성 되었는지

    private View emptyViewLayout = null;
    private TextView emptyViewTextView = null;
    private IBrandSearchResultListener brandSearchResultListener = null;

    /**
     * Hangul syllables run from HANGUL_BEGIN_UNICODE to HANGUL_LAST_UNICODE, and each block of
     * HANGUL_BASE_UNIT (588) syllables shares one leading consonant. getCharString uses this to
     * group brands into sections.
     */
    private static final char HANGUL_BEGIN_UNICODE = 0xAC00;                // 가
    private static final char HANGUL_LAST_UNICODE = 0xD7A3;                 // 힣
    private static final char HANGUL_BASE_UNIT = 0x024C;                   // 588개마다 초성이 바뀜.
    /**
     * 19 entries, one per 588-syllable block, indexed by getCharString. The last syllable gives
     * (0xD7A3 - 0xAC00) / 588 = 11171 / 588 = 18, which is the final index.
     */
    private static final char[] INITIAL_SOUND = {0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d, 0x314e};

    //브랜드 리스트뷰 검색용 리스너
    private TextWatcher searchWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        // Only non-empty text is handled here. Clearing the box is handled in afterTextChanged, so
        // together the two callbacks cover both cases.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (brandAdapter == null) {
                    return;
                }

                if (TextUtils.isEmpty(s) == false) {
                    // The query is upper-cased before filtering, and the section indexer is turned
                    // off while a filter is applied.
                    brandAdapter.getFilter().filter(s.toString().toUpperCase());
                    brandAdapter.setSectionIndexerEnable(false);
                    brandAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                DLog.e(TAG, "on text changed error, " + s + ", " + start + ", " + before + ", " + count, e);
            }
        }

        // An empty box restores the unfiltered rows and turns the section indexer back on.
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (brandAdapter == null) {
                    return;
                }

                if (editable == null) {
                    return;
                }

                if (TextUtils.isEmpty(editable.toString()) == true) {
                    brandAdapter.resetData();
                    brandAdapter.setSectionIndexerEnable(true);
                    brandAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                DLog.e(TAG, "after text changed error", e);
            }
        }
    };

    //브랜드 리스트뷰 클릭시
    private ListView.OnItemClickListener listViewItemListener = new ListView.OnItemClickListener() {
        // Only Brand rows react. Title, divider and ad rows in the same adapter are ignored here.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                Object item = brandAdapter.getItem(i);
                if (item instanceof Brand) {//아이템이 브랜드이면
                    Brand brand = (Brand) item;//브랜드 형변환
                    boolean isHandled = true;
                    if (brandSearchResultListener != null) {
                        // If the listener returns true it has taken over the selection and the
                        // brand page is not opened. With no listener set, the page always opens.
                        isHandled = !brandSearchResultListener.onSelectedBrand(brand.getUuid(), brand.getBrandName());
                    }

                    if (isHandled == true) {
                        //선택된 브랜드 정보 페이지 오픈
                        new CommandOpenBrandListableActivity(getActivity(), brand.getUuid()).execute();
                    }

                    // The analytics event is sent whether or not the listener took over the
                    // selection.
                    UserLog.logEventIncreaseValueForGA("Search", "SelectBrand", brand.getBrandName(), false);
                }
            } catch (Exception e) {
                DLog.e(TAG, "brand listView on item click listener error !!", e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView = null;
        try {
            //리소스 얻어와..
            contentView = (ViewGroup) inflater.inflate(R.layout.brand_search_layout, container, false);
            this.searchBox = (SearchBrandBox) contentView.findViewById(R.id.search_box);
            this.brandListView = (ListView) contentView.findViewById(R.id.brand_list);
            this.mContentLayout = (RelativeLayout) contentView.findViewById(R.id.content_layout);

            this.progressLayout = contentView.findViewById(R.id.progress_layout);
            this.progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
            this.progressText = (TextView) contentView.findViewById(R.id.progressText);

            // Searching is turned off until updateData has put a non-empty list into the adapter;
            // its onPostExecute turns it back on.
            this.searchBox.setEditTextEnable(false);
            this.searchBox.setTextChangedListener(this.searchWatcher);
            this.brandListView.setOnItemClickListener(this.listViewItemListener);


            this.emptyViewLayout = contentView.findViewById(R.id.empty_view_layout);
            this.emptyViewTextView = (TextView) contentView.findViewById(R.id.empty_view_text_view);

            //화면 셋팅 완료시
            this.isCreated = true;
            // If setFirstLoadTab ran before the view was built, loading starts right away. Marking
            // isFirstLoaded here stops onTabSelected from starting a second load.
            if (this.isFirstLoadTab == true) {//첫번째 로딩 탭이면
                this.isFirstLoaded = true;

                //데이터 요청
                this.updateData();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return contentView;
    }

    public void setBrandSearchResultListener(IBrandSearchResultListener brandSearchResultListener) {
        this.brandSearchResultListener = brandSearchResultListener;
    }

    /**
     * Does nothing before onCreateView has finished. It starts the load only for a tab that was
     * not the first-load tab and has not loaded yet, so repeated selections do not reload.
     */
    @Override
    public void onTabSelected() {
        if (this.isCreated == false) return;
        if (this.isFirstLoadTab == false && this.isFirstLoaded == false) {
            this.isFirstLoaded = true;
            this.updateData();
        }
    }

    /**
     * Must be called before onCreateView for the immediate load there to happen.
     */
    @Override
    public void setFirstLoadTab() {
        this.isFirstLoadTab = true;
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * 브랜드 검색할때 유료광고 데이터 받는 메소드
     */
    private void requestBrandAdData() {
        // Both guards return before any task is created, so these checks alone decide whether a
        // new ad request is sent.
        if (this.isAdsResultReceived == true) return;//광고 결과 받았으면 패스
        if (this.isProcessing == true) return;//이미 리퀘스트 하고 있으면 패스

        new AsyncTask<Void, Integer, List<IAdvertisement>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Marks the request as running on the UI thread before the background work starts,
                // so a call that arrives in the meantime is skipped.
                try {
                    //광고 데이터 로딩 시작을 알린다.
                    SearchBrandFragment.this.isProcessing = true;
                    SearchBrandFragment.this.progressText.setText(getResources().getString(R.string.recommend_brand_list_loading));
                    SearchBrandFragment.this.progressText.setGravity(Gravity.CENTER);
                } catch (IllegalStateException ise) {//액티비티가 이미 종료된 경우
                    DLog.w(TAG, "activity already close..", ise);
                } catch (Exception e) {
                    DLog.e(TAG, "on pre execute error", e);
                }
            }

            @Override
            protected List<IAdvertisement> doInBackground(Void... params) {
                try {
                    // The bar jumps to 90 because the brand list load has already filled it; the
                    // finally block moves it to 100.
                    this.publishProgress(90);

                    Token token = BasicDataManager.getInstance().getToken();

                    // Asks for brand-type ads in the brand-list area, at most 10 of them.
                    Map<RequestGetAdvertisements, Object> map = new HashMap<>();
                    map.put(RequestGetAdvertisements.adType, AdType.brand);
                    map.put(RequestGetAdvertisements.adAreaType, AdAreaType.brandList);
                    map.put(RequestGetAdvertisements.limit, 10);
                    GetResult<IAdvertisement> result = AdvertisementManager.getInstance().list(token, map);

                    // A null result and every caught exception both end as a null return, which
                    // onPostExecute treats the same as an empty list.
                    if (result == null) {
                        DLog.d(TAG, "[ADS] brand ad list is error");
                        return null;
                    } else {
                        DLog.d(TAG, "[ADS] brand ad list success");
                        return result.getEntities();
                    }
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "[ADS] get brand ad advertisement list NetworkErrorException error", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "[ADS] get brand ad advertisement list ValidateTokenException error", e);
                } catch (UnauthorizedException e) {
                    DLog.e(TAG, "[ADS] get brand ad advertisement list UnauthorizedException error", e);
                } catch (BadRequestException e) {
                    DLog.e(TAG, "[ADS] get brand ad advertisement list BadRequestException error", e);
                } catch (Exception e) {
                    DLog.e(TAG, "[ADS] get brand ad advertisement list error", e);
                } finally {
                    // Runs on success and on failure, so the bar always ends at 100.
                    this.publishProgress(100);
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                try {
                    SearchBrandFragment.this.progressBar.setProgress(values[0].intValue());
                } catch (IllegalStateException ise) {//액티비티가 이미 종료된 경우
                    DLog.w(TAG, "activity already close..", ise);
                } catch (Exception e) {
                    DLog.e(TAG, "progress update error !!", e);
                }
            }

            @Override
            protected void onPostExecute(List<IAdvertisement> result) {
                super.onPostExecute(result);
                try {
                    SearchBrandFragment.this.isProcessing = false;
                    // The ad rows are added only if an adapter already exists, but the flag is set
                    // for any non-empty result. A result that arrives before any adapter exists is
                    // therefore not requested again.
                    if (result != null && result.isEmpty() == false) {
                        if (brandAdapter != null) {
                            AdBrandListData adBrandListData = new AdBrandListData(result);
                            adBrandListData.setBrandSearchResultListener(brandSearchResultListener);
                            brandAdapter.addAdBrandListData(adBrandListData);
                        }

                        //결과를 다 받은 상태에서만 true 주면된다.
                        SearchBrandFragment.this.isAdsResultReceived = true;
                    }

                    // This is the only place that hides the loading layout shown by updateData, so
                    // it stays visible until the ad request finishes.
                    SearchBrandFragment.this.progressLayout.setVisibility(View.GONE);
                } catch (IllegalStateException ise) {//액티비티가 이미 종료된 경우
                    DLog.w(TAG, "activity already close..", ise);
                } catch (Exception e) {
                    DLog.e(TAG, "[ADS] on post execute error", e);
                }
            }
        }.execute();
    }

    /**
     * Runs the full load. The background step syncs and reads brands, and the UI step installs the
     * adapter and then asks for ads. Every call creates and runs a new task.
     */
    private synchronized void updateData() {
        new AsyncTask<Void, Integer, ArrayList<Object>>() {
            // Set when a network failure left the result null. It lets the empty view tell a
            // network error apart from an empty catalogue.
            private boolean isNetworkError = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    //데이터 로딩 시작을 알린다.
                    SearchBrandFragment.this.progressLayout.setVisibility(View.VISIBLE);
                    SearchBrandFragment.this.progressText.setText(getResources().getString(R.string.brand_list_loading));
                    SearchBrandFragment.this.progressText.setGravity(Gravity.CENTER);
                } catch (Exception e) {
                    DLog.e(TAG, "on pre execute error", e);
                }
            }

            @Override
            protected ArrayList<Object> doInBackground(Void... params) {
                try {
                    //네트웍으로 부터 데이터 받아오면서 퍼센테이지 올림.
                    this.publishProgress(10);

                    // The stored version is sent to the server only when the stored brand country
                    // equals the current locale. Otherwise -1 is sent so the server treats the
                    // client as having no version.
                    int currentVersion = QoopicPreferences.getBrandVersion(MonyApplication.getThis());
                    String brandCountry = QoopicPreferences.getTargetBrandCountry(MonyApplication.getThis());
                    Language locale = QoopicPreferences.getLocale(MonyApplication.getThis());

                    GetResult<Brand> brands;
                    if (brandCountry != null && locale.toString().equals(brandCountry)) {
                        brands = BrandManager.getInstance().getAllBrands(BasicDataManager.getInstance().getToken(), currentVersion);
                    } else {
                        brands = BrandManager.getInstance().getAllBrands(BasicDataManager.getInstance().getToken(), -1);//브랜드 언어가 바꼈으면 버전정보 없는걸로 요청.
                    }
                    // A missing version stays -1, and in that case the stored version is left as
                    // it is.
                    int version = -1;
                    if (brands != null && brands.getVersion() != null) {
                        version = brands.getVersion();
                    }

                    if (version != -1) {
                        QoopicPreferences.setBrandVersion(MonyApplication.getThis(), version);
                    }

                    // Stores the current locale as the brand country, so the next load can reuse
                    // the version it saves here.
                    if (locale != null && !locale.toString().equals(brandCountry)) {
                        QoopicPreferences.setTargetBrandCountry(MonyApplication.getThis(), locale.toString());
                    }

                    //브랜드가 업데이트 되어야 하는 상태이면, 디비 삭제후 새로 저장한다.
                    if (brands != null && brands.getEntities() != null) {
                        // The store is wiped and refilled when the server version differs from the
                        // stored one, the store has no brands, or the brand country was missing or
                        // differs from the locale. Otherwise the brands already stored are used as
                        // they are.
                        if (currentVersion != version || DataManager.getInstance().isBrandExist() == false || brandCountry == null || !brandCountry.equals(locale.toString())) {
                            DataManager.getInstance().deleteAllBrand();
                            List<Brand> brandList = brands.getEntities();

                            for (int index = 0; index < brandList.size(); ++index) {
                                DataManager.getInstance().addBrand(brandList.get(index));
                                // Progress runs from 0 up to just under 100 over the insert. For
                                // example, index 50 of 200 brands gives 50 / 200 * 100 = 25.
                                publishProgress((int) (((double) index / (double) brandList.size()) * 100d));
                            }
                        }
                    }

                    //데이터 DB에서 얻은걸로 처리한다.
                    List<Brand> brandList = DataManager.getInstance().getBrandList();

                    // Rows always come from the local store, even when the server sent nothing
                    // new. Rows are of mixed types: a title, divider objects and Brand entities.
                    ArrayList<Object> result = new ArrayList<>();
                    if (brandList != null) {
                        //분류구역 구현
                        result.add(new HomeModuleTitleData(getString(R.string.all_brand_list_title_text)));

                        // prevChar holds the section key of the last brand added, so a section
                        // header appears only where the key changes.
                        String prevChar = null;
                        // Each brand with a non-empty name adds two rows, a section header or
                        // plain divider first and then the brand. Example: brands "Apple", "Acme",
                        // "Zed" give header A, Apple, divider, Acme, header Z, Zed. Brands with a
                        // null or empty name are skipped entirely.
                        for (int i = 0; i < brandList.size(); i++) {
                            Brand brand = brandList.get(i);
                            if (brand != null) {
                                String brandNameText = brand.getBrandName();
                                if (TextUtils.isEmpty(brandNameText) == false) {
                                    String currentChar = null;
                                    if (brandNameText.length() > 0) {//한글이면 초성으로.
                                        currentChar = getCharString(brandNameText.charAt(0));
                                    }

                                    //분류구역 구현
                                    if (currentChar != null && currentChar.equals(prevChar) != true) {//초성이 이전 글자와 다르면 분류구역 출력
                                        // A null key from getCharString never starts a section; it
                                        // falls through to a plain divider.
                                        result.add(new SearchBrandSectionDividerData(currentChar));
                                    } else {//이전 글자와 같은 글자면 디바이딩만 출력
                                        result.add(new SearchBrandDividerData());
                                    }

                                    result.add(brand);
                                    prevChar = currentChar;
                                }
                            }
                        }
                    }

                    // An empty list here means the store had brands but none with a name, or the
                    // store was empty.
                    return result;
                } catch (NetworkErrorException e) {//네트웍 예외 표시
                    DLog.w(TAG, "do in background network error", e);
                    // Network failures return null, as other failures do, but the flag picks the
                    // message shown in the empty view.
                    this.isNetworkError = true;
                } catch (Exception e) {
                    Log.e("Buffer Error", "Error converting result " + e.toString());
                }

                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                try {
                    SearchBrandFragment.this.progressBar.setProgress(values[0].intValue());
                } catch (IllegalStateException ise) {//액티비티가 이미 종료된 경우
                    DLog.w(TAG, "activity already close..", ise);
                } catch (Exception e) {
                    DLog.e(TAG, "progress update error !!", e);
                }
            }

            @Override
            protected void onPostExecute(ArrayList<Object> result) {
                super.onPostExecute(result);
                try {
                    // A new adapter replaces the previous one each time, even when result is null.
                    SearchBrandFragment.this.brandAdapter = new SearchBrandAdapter(getActivity(), result);
                    SearchBrandFragment.this.brandListView.setAdapter(SearchBrandFragment.this.brandAdapter);
                    SearchBrandFragment.this.brandListView.setTextFilterEnabled(true);

                    //섹션인덱서 초기화 필수 작업임
                    brandAdapter.initSectionIndexer();
                    brandAdapter.notifyDataSetChanged();

                    // Null and empty results both show the empty view; only a non-empty result
                    // reveals the content and enables searching.
                    if (result == null || result.size() <= 0) {
                        //빈공간 표시 문구 처리
                        if (SearchBrandFragment.this.emptyViewLayout != null) {
                            SearchBrandFragment.this.emptyViewLayout.setVisibility(View.VISIBLE);
                        }

                        if (this.isNetworkError == true) {
                            if (SearchBrandFragment.this.emptyViewTextView != null) {
                                SearchBrandFragment.this.emptyViewTextView.setText(R.string.network_error_exception_message);
                            }
                        } else {
                            if (SearchBrandFragment.this.emptyViewTextView != null) {
                                SearchBrandFragment.this.emptyViewTextView.setText(R.string.empty_brand_list_item_message);
                            }
                        }
                    } else {
                        //콘텐츠 레이아웃 플로팅 처리
                        SearchBrandFragment.this.mContentLayout.setVisibility(View.VISIBLE);
                        SearchBrandFragment.this.searchBox.setEditTextEnable(true);

                        //빈공간 표시 문구 처리
                        if (SearchBrandFragment.this.emptyViewLayout != null) {
                            SearchBrandFragment.this.emptyViewLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (IllegalStateException ise) {//액티비티가 이미 종료된 경우
                    DLog.w(TAG, "activity already close..", ise);
                } catch (Exception e) {
                    DLog.e(TAG, "on post execute error !!", e);
                }

                try {
                    // Runs after every brand load, including failed ones; requestBrandAdData's own
                    // guards decide whether a request is actually sent.
                    SearchBrandFragment.this.requestBrandAdData();//브랜드검색 광고 데이터 요청
                } catch (Exception e) {
                    DLog.e(TAG, "request brand ad data error", e);
                }
            }
        }.execute();
    }

    /**
     * Returns the section key for a brand name's first char. Hangul syllables map to their leading
     * consonant and any other char is returned unchanged, so case is kept, for example 'a' and 'A'
     * become different sections.
     */
    private String getCharString(char ch) {
        try {
            if (ch >= HANGUL_BEGIN_UNICODE && ch <= HANGUL_LAST_UNICODE) {
                int beginValue = ch - HANGUL_BEGIN_UNICODE;
                // Example: a syllable at 0xB098 gives 0xB098 - 0xAC00 = 1176, and 1176 / 588 = 2,
                // so INITIAL_SOUND[2] is returned.
                int index = beginValue / HANGUL_BASE_UNIT;
                return String.valueOf(INITIAL_SOUND[index]);//초성
            } else {
                return String.valueOf(ch);//한글이 아니면 그대로
            }
        } catch (Exception e) {
            DLog.e(TAG, "get char string error", e);
        }

        // Reached only if an exception was caught; the caller then adds a plain divider instead of
        // a section header.
        return null;
    }
}
