/*
 * Sticker picker panel: the first time it is shown it loads emoticon packs in the background,
 * builds one StickerListFragment page and one tab per pack in a ViewPager, and relays sticker taps
 * to the StickerEventListener. setFragmentManager must be called before the packs arrive, because
 * the pager adapter is built with that manager. Loading starts at most once per view instance: the
 * initialized flag is set before the request, so a failed load is not retried by later shows. Each
 * pack tab gets a custom icon view, and one extra non-clickable tab shows the pack count; the tab
 * listener skips that extra tab. Errors are logged, not thrown.
 */
package com.ui.monyapp.pluszone.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.view.subview.StickerListFragment;
import com.ui.monyapp.pluszone.view.subview.StickerListTabEmptyTitleView;
import com.ui.monyapp.pluszone.view.subview.StickerListTabTitleView;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.emoticon.entity.EmoticonPack;
import me.velmevex.library.sns.emoticon.manager.EmoticonManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 등록 코멘트의 스티커 선택 뷰
 */
public class CommentStickerLayoutView extends RelativeLayout implements IRecycleUtilsSetter {
    private static final String TAG = CommentStickerLayoutView.class.getSimpleName();
    private ProgressBar progressBar = null;
    private ViewPager stickerViewPager = null;
    private TabLayout stickerTabLayout = null;
    /**
     * Null until the packs load; the tab listener reads its page count to tell pack tabs from the
     * extra count tab.
     */
    private DefaultFragmentPagerAdapter pagerSlidingTabStripAdapter = null;
    private StickerEventListener eventListener;
    /**
     * Required before the load finishes, since setStickerListView hands it to the pager adapter.
     */
    private FragmentManager fragmentManager = null;
    private IRecycleUtils recycleUtils = null;
    /**
     * Set once and never reset, so only the first showStickerListView() triggers a load.
     */
    private boolean isViewInitialized = false;

    public interface StickerEventListener {
        void onStickerSelected(String uuid);
    }

    public CommentStickerLayoutView(Context context) {
        super(context);
        init(context);
    }

    public CommentStickerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentStickerLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View mainView = inflater.inflate(R.layout.comment_sticker_layout_view_layout, this);
            this.progressBar = mainView.findViewById(R.id.progress_bar);
            this.stickerViewPager = mainView.findViewById(R.id.sticker_pager);
            this.stickerTabLayout = mainView.findViewById(R.id.sticker_tab_layout);

            // The indeterminate tint mode API exists from Lollipop on, so older devices keep the
            // default spinner colour.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                this.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.orange_500), PorterDuff.Mode.SRC_ATOP);
            }
        } catch(Exception e) {
            DLog.e(TAG, "comment sticker layout view init error", e);
        }
    }

    /**
     * fragment manager 설정
     * @note ui 초기화 시 필수 입력값
     * @param fragmentManager
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 스티커 선택 이벤트 리스너 설정
     * @param listener
     */
    public void setStickerEventListener(StickerEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * 스티커 선택 목록 보이기
     */
    public void showStickerListView() {
        try {
            // Made visible before loading so the progress bar shown in onPreExecute can actually
            // be seen.
            setVisibility(VISIBLE);
            initStickerView();
        } catch (Exception e) {
            DLog.e(TAG, "set sticker view visible error", e);
        }
    }

    /**
     * 스티커 선택 목록 숨기기
     */
    public void hideStickerListView() {
        // Hiding keeps the loaded pages and tabs, so showing again needs no reload.
        try {
            setVisibility(GONE);
        } catch (Exception e) {
            DLog.e(TAG, "set sticker view visible error", e);
        }
    }

    /**
     * 화면이 보이고 있는지 여부 얻기
     * @return 보이는 상태이면 true, 아니면 false
     */
    public boolean isShow() {
        // Both INVISIBLE and GONE count as not shown; only VISIBLE returns true.
        boolean isShow = false;
        try {
            int visibility = getVisibility();
            if(visibility == View.VISIBLE) {
                isShow = true;
            }
        } catch(Exception e) {
            DLog.e(TAG, "is visible error", e);
        }
        return isShow;
    }

    /**
     * 스티커 선택 ui 처리
     */
    private void initStickerView() {
        try {
            if(this.isViewInitialized) {
                return;
            }
            // Flag set before the request so repeated show calls during loading do not start a
            // second task; if the load fails the panel stays empty for this instance.
            this.isViewInitialized = true;

            requestStickerData();
        } catch(Exception e) {
            DLog.e(TAG, "init sticker view error", e);
        }
    }

    /**
     * 이미지 recycler 설정
     * @param utils 이미지 recycler 관리 객체
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {
        this.recycleUtils = utils;
    }

    /**
     * 스티커 이미지 목록 로드 요청
     */
    private void requestStickerData() {
        try {
            // onPreExecute and onPostExecute run on the main thread and doInBackground on a worker
            // thread, so only the first and last touch views.
            AsyncTask<Void, Void, List<EmoticonPack>> task = new AsyncTask<Void, Void, List<EmoticonPack>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if(progressBar != null) {
                            progressBar.setVisibility(VISIBLE);
                        }
                    } catch(Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected List<EmoticonPack> doInBackground(Void... voids) {
                    try {
                        Token token = BasicDataManager.getInstance().getToken();
                        // Network fetch of the packs using the current login token.
                        return EmoticonManager.getInstance().getEmoticonPacks(token);
                    } catch (NetworkErrorException e) {
                        DLog.e(TAG, "get emoticon packs NetworkErrorException error", e);
                    }catch (ValidateTokenException e) {
                        DLog.e(TAG, "get emoticon packs ValidateTokenException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "get emoticon packs BadRequestException error", e);
                    } catch(Exception e) {
                        DLog.e(TAG, "get emoticon packs error", e);
                    }
                    // Null is the failure signal; every exception type above is only logged and
                    // ends here.
                    return null;
                }

                @Override
                protected void onPostExecute(List<EmoticonPack> emoticonPacks) {
                    super.onPostExecute(emoticonPacks);

                    try {
                        if(progressBar != null) {
                            // INVISIBLE rather than GONE keeps the progress bar's space in the
                            // layout.
                            progressBar.setVisibility(INVISIBLE);
                        }
                    } catch(Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }

                    // On failure nothing is built and the panel shows only the hidden spinner's
                    // empty area.
                    if(emoticonPacks != null) {
                        try {
                            setStickerListView(emoticonPacks);
                        } catch(Exception e) {
                            DLog.e(TAG, "set sticker view error", e);
                        }
                    }
                }
            };
            task.execute();
        } catch(Exception e) {
            DLog.e(TAG, "request sticker data error", e);
        }
    }

    /**
     * 스티커 목록 ui 설정
     * @param emoticonPackList 스티커 그룹 목록
     */
    private void setStickerListView(List<EmoticonPack> emoticonPackList) {
        try {
            List<String> tabTitleList = new ArrayList<>();
            List<Fragment> fragmentList = new ArrayList<>();
            for(EmoticonPack emoticonPack : emoticonPackList) {
                // 스티커 그룹 페이지 추가
                StickerListFragment fragment = new StickerListFragment();
                // Every page shares one listener that forwards to eventListener, so a later
                // setStickerEventListener still reaches all pages.
                fragment.setEventListener(this.stickerEventListener);
                Bundle bundle = new Bundle();
                // Bundle needs an ArrayList, so the pack's uuids are copied into one under this
                // key.
                bundle.putStringArrayList("KEY_STRING_LIST_IMAGE_UUID_LIST", new ArrayList<>(emoticonPack.getEmoticonUuids()));
                fragment.setArguments(bundle);

                fragmentList.add(fragment);

                // 스티커 그룹 탭 이름 추가
                tabTitleList.add(emoticonPack.getTitle());
            }
            // Keeps every page alive while swiping; for example 5 packs give a limit of 5, so no
            // page is destroyed and reloaded.
            this.stickerViewPager.setOffscreenPageLimit(fragmentList.size());
            this.pagerSlidingTabStripAdapter = new DefaultFragmentPagerAdapter(this.fragmentManager, fragmentList, tabTitleList);
            this.stickerViewPager.setAdapter(this.pagerSlidingTabStripAdapter);
            // setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom tab
            // views below must be set after this call.
            this.stickerTabLayout.setupWithViewPager(this.stickerViewPager);
            this.stickerTabLayout.addOnTabSelectedListener(this.tabSelectedListener);

            // 스티커 그룹 탭 메뉴 아이콘 변경
            for(int i=0; i<emoticonPackList.size(); i++) {
                TabLayout.Tab tab = this.stickerTabLayout.getTabAt(i);
                if(tab != null) {
                    StickerListTabTitleView tabTitleView = new StickerListTabTitleView(getContext());
                    tabTitleView.setRecycledImageUtils(this.recycleUtils);
                    // Each tab gets the pack's disabled and enabled icon uuids, loaded through the
                    // shared image recycler.
                    tabTitleView.setImageUuid(emoticonPackList.get(i).getIconDisableImageUuid(), emoticonPackList.get(i).getIconEnableImageUuid());
                    tab.setCustomView(tabTitleView);
                }
            }

            // 마지막 탭에 스티커 그룹 개수를 보여주는 ui 표시
            TabLayout.Tab tab = this.stickerTabLayout.newTab();
            StickerListTabEmptyTitleView tabTitleView = new StickerListTabEmptyTitleView(getContext());
            // The count is the number of packs, for example 3 when 3 packs loaded.
            tabTitleView.setEmoticonCount(emoticonPackList.size());
            tab.setCustomView(tabTitleView);
            this.stickerTabLayout.addTab(tab);

            // 스티커 그룹 탭 메뉴 터치 처리 설정
            LinearLayout tabLayout = (LinearLayout) this.stickerTabLayout.getChildAt(0);
            tabLayout.getChildAt(tabLayout.getChildCount() - 1).setClickable(false);    // 마지막 탭의 터치를 막는다.
        } catch(Exception e) {
            DLog.e(TAG, "set sticker list view error", e);
        }
    }

    /**
     * 스티커 그룹 탭 메뉴 선택 이벤트 listener
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                int tabPosition = tab.getPosition();
                // A position at or past the page count is the count tab; with 3 pages, tab 3
                // returns here without moving the pager.
                if(tabPosition >= pagerSlidingTabStripAdapter.getCount()) {   // 마지막 탭은 패스
                    return;
                }

                // 스티커 목록으로 전환
                if(stickerViewPager != null) {
                    stickerViewPager.setCurrentItem(tab.getPosition());
                }

                // 스티커 목록 데이터 변경
                if(pagerSlidingTabStripAdapter != null) {
                    // The adapter is told about the page only when it differs from its current
                    // position, avoiding a repeat notification for the same page.
                    final int currentPosition = pagerSlidingTabStripAdapter.getCurrentPosition();
                    if(tabPosition != currentPosition) {
                        pagerSlidingTabStripAdapter.onPageSelected(tab.getPosition());
                    }
                }
            } catch(Exception e) {
                DLog.e(TAG, "on tab selected error", e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab p0) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab p0) {

        }
    };

    /**
     * 스티커 선택 이벤트 리스너
     */
    private StickerListFragment.EventListener stickerEventListener = new StickerListFragment.EventListener() {
        @Override
        public void onStickerSelected(String stickerUuid) {
            try {
                if(eventListener != null) {
                    eventListener.onStickerSelected(stickerUuid);
                }
            } catch(Exception e) {
                DLog.e(TAG, "on sticker selected error", e);
            }
        }
    };
}
