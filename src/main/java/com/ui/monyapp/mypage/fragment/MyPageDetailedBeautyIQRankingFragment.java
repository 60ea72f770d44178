/*
 * Shows a pull-to-refresh list of users ranked by BQ, with a coloured header row and a "my
 * ranking" block for a target User passed in the arguments under the User class's simple name.
 * onCreateView checks that argument, builds the list and adapter, fills the ranking block, and
 * wires item taps to open that user's page. It then hands the list and iUpdatePullToRefresh to the
 * base class and starts a refresh. Each page holds up to 10 users and is fetched from
 * AccountManager.getUsers, continuing from the cursor the base class supplies.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.mypage.adapter.MyPageDetailedBeautyIQRankingListAdapter;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetUsers;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class MyPageDetailedBeautyIQRankingFragment extends BaseListFragment<User, ListView> {
    private static final String TAG = MyPageDetailedBeautyIQRankingFragment.class.getSimpleName();

    // 내 랭킹 정보
    private RelativeLayout firstTextLayout = null;
    private TextView userName = null;           // 유저 닉네임
    private TextView recommendationCount = null;// 추천 횟수 (뷰티 추천수)
    private TextView ranking = null;            // 순위



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // [ 진입 확인 ]
            if(getArguments() == null || getArguments().getParcelable(User.class.getSimpleName()) == null) {
                getActivity().finish();
               return null;
            }
            targetUser = getArguments().getParcelable(User.class.getSimpleName());
            // [ 진입 확인 ]

            // [ view init ]
            ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.my_page_detailed_beauty_iq_ranking_fragment_layout, container, false);
            // The base class builds its list view inside rootView, so all later lookups go through
            // the returned view rather than rootView.
            View view = super.onCreateView(inflater, rootView, savedInstanceState);

            mAdapter = new MyPageDetailedBeautyIQRankingListAdapter(this, -1);      // 리스트 아뎁터
            final ListView list = (ListView)view.findViewById(android.R.id.content);    // 리스트 뷰
            // The header is added only when the list has none yet, so reusing a list that already
            // has a header does not stack a second one.
            if (list.getHeaderViewsCount() == 0) {
                // [ BQ 랭킹 HEADER 설정 ]
                View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.my_page_bq_header, null, false);
                TextView header = (TextView) headerView.findViewById(R.id.header);
                // [ 텍스트 컬러 변경 ]
                Spannable span = new SpannableStringBuilder(getResources().getString(R.string.my_page_bq_header));
                // The span ranges are character indexes into the string resource, which must be at
                // least 23 characters long. A shorter text makes setSpan throw, the outer catch
                // logs it, and onCreateView returns null.
                span.setSpan(new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.orange_ff5400)), 6, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.orange_ff5400)), 20, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // [ 텍스트 컬러 변경 ]
                header.setText("");
                header.setText(span);

                list.addHeaderView(headerView);
            }
            list.setAdapter(mAdapter);

            // 내 랭킹 ui 변수들.
            firstTextLayout = (RelativeLayout) view.findViewById(R.id.first_text_layout);
            userName = (TextView) view.findViewById(R.id.user_name);
            recommendationCount = (TextView) view.findViewById(R.id.recommendation_count);
            ranking = (TextView) view.findViewById(R.id.rank_value);
            // [ 내 랭킹 정보 set ]
            if (targetUser != null) {
                // The block is hidden when there is no nickname or when BQ is null or 0; for
                // example, a user with BQ 0 sees no block. Otherwise the nickname and the
                // formatted BQ count are shown.
                if (TextUtils.isEmpty(targetUser.getNickname()) || targetUser.getBq() == null || targetUser.getBq() == 0) {
                    firstTextLayout.setVisibility(View.GONE);
                } else {
                    firstTextLayout.setVisibility(View.VISIBLE);
                    userName.setText(targetUser.getNickname());
                    recommendationCount.setText(String.format(getString(R.string.my_page_bq_count), targetUser.getBq()));
                }
                // A rank of null or 0 shows the plain "no ranking" text. A rank such as 5 is
                // formatted into my_page_bq_ranking_count instead.
                if (targetUser.getRank() == null || targetUser.getRank() == 0) {
                    ranking.setText(getString(R.string.my_page_bq_ranking_count_text));
                } else {
                    ranking.setText(String.format(getString(R.string.my_page_bq_ranking_count), targetUser.getRank()));
                }
            }
            // [ 내 랭킹 정보 set ]

            // [ set item click listener ]
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The list position counts header rows. With one header, tapping the first
                        // user gives 1 - 1 = 0, and tapping the header gives -1, which is skipped.
                        position = position - list.getHeaderViewsCount();
                        if (position > -1) {
                            // [ 어뎁터를 통해 사용자 정보를 받아옴 ]
                            User user = mAdapter.getItem(position);
                            // [ 어뎁터를 통해 사용자 정보를 받아옴 ]

                            // [ 마이 페이지 반투명 화면 띄우기 ]
                            new CommandOpenMyPageFakeActivity(getContext(), user.getUuid()).execute();
                            // [ 마이 페이지 반투명 화면 띄우기 ]
                        }
                    } catch (Exception e) {
                        UserLog.e(TAG, "set on item click listener error !!", e);
                    }
                }
            });
            // [ set item click listener ]

            // [ refresh ]
            initPullView(mAdapter, list, null, iUpdatePullToRefresh, true, true, false);
            // initPullView registers iUpdatePullToRefresh as the page loader for this adapter and
            // list, and the REFRESH update then loads the first page.
            update(LoadListObjectType.REFRESH);
            // [ refresh ]
            // [ view init ]

            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
            return null;
        }
    }


    @Override
    public void onDestroy() {
        try {
            // The adapter is cleared and dropped so its items are released with the fragment. The
            // null check covers a view that was never created.
            if(mAdapter != null) {
                mAdapter.clear();
                mAdapter = null;
            }
            super.onStop();
        } catch (Exception e) {
            UserLog.e(TAG, "on destroy error !!", e);
        }
        super.onDestroy();
    }
    // [ override BaseListFragment ]





    // region refresh
    private MyPageDetailedBeautyIQRankingListAdapter mAdapter = null;
    /**
     * Set from the arguments in onCreateView and read only there, to fill the ranking block.
     */
    private User targetUser = null;


    /**
     * pull to refresh handler
     */
    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {
        // Called by the base class for each page. The cursor is left out when null (the first
        // page), the limit is fixed at 10, and the current user's uuid is added only when the
        // token holds a non-empty one.
        @Override
        public GetResult<User> onWhatShouldDo(String cursor, boolean isRefresh) {
            try {
                Map<RequestGetUsers, Object> requestMap = new HashMap<>();
                if(cursor != null) {
                    requestMap.put(RequestGetUsers.cursor, cursor);
                }

                requestMap.put(RequestGetUsers.limit, 10);

                // A null token makes getToken().getUserUuid() throw here. That is caught by the
                // generic catch, and the loader returns null like any other failure.
                if (!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid()))
                    requestMap.put(RequestGetUsers.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());

                return AccountManager.getInstance().getUsers(BasicDataManager.getInstance().getToken(), requestMap);
            }  catch (NetworkErrorException e) {
                UserLog.w(TAG, "get users network error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "on what should do error !!", e);
            }
            // Every failure path, network error or otherwise, ends here with null and no page
            // result.
            return null;
        }

        @Override
        public void onAfterShouldDo() {

        }
    };
    // endregion
}
