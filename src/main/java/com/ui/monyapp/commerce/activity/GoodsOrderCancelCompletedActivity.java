/*
 * Shows the completed result of a full cancel, return, partial cancel, or exchange. Cancel data
 * and an OrderAction come from the intent, and the screen finishes if either is missing. The
 * action picks the toolbar title and the completion fragment. The Cancel is passed in the
 * fragment's arguments, and the fragment is placed in R.id.fragment under a tag built from the
 * action. A fragment already registered under that tag is reused rather than created again.
 */
package com.ui.monyapp.commerce.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelCompletedActivity;
import com.ui.monyapp.commerce.fragment.GoodsOrderAllCancelCompletedFragment;
import com.ui.monyapp.commerce.fragment.GoodsOrderExchangeCompletedFragment;
import com.ui.monyapp.commerce.fragment.GoodsOrderPartCancelCompletedFragment;
import com.ui.monyapp.commerce.fragment.GoodsOrderReturningCompletedFragment;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 *     취소/반품 완료 정보 페이지
 * </pre>
 */
public class GoodsOrderCancelCompletedActivity extends RecycledImageActivity {

    private static final String TAG = "GoodsOrderCancelCompletedActivity";

    /** 표시할 프레그먼트 */
    private Fragment fragment = null;

    /** 취소/반품 데이터 */
    private Cancel cancel = null;

    /** 취소/반품 타입 */
    private OrderAction action = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_activity_fragment_layout);
        try {
            // 넘어온 데이터가 없으면 종료
            if (getIntent() != null && getIntent().hasExtra(CommandOpenGoodsOrderCancelCompletedActivity.class.getSimpleName())) {
                CommandOpenGoodsOrderCancelCompletedActivity data = getIntent().getParcelableExtra(CommandOpenGoodsOrderCancelCompletedActivity.class.getSimpleName());
                cancel = data.getCancel();
                action = data.getAction();
            }
            if (cancel == null || action == null) {
                finish();
                return;
            }

            UserLog.d(TAG, "[CMC] load activity");

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // 프레그먼트 이름을 설정
            final String FRAGMENT_TAG = TAG + action.name();

            // 이미 표시되는 프레그먼트가 있는지 체크
            fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            // Only these four actions are handled. Any other action with no restored fragment
            // leaves fragment null, so setArguments below throws; the catch logs it and only the
            // toolbar remains.
            if (OrderAction.cancel_all.equals(action)) {
                toolbar.setToolbarTitle(getResources().getString(R.string.goods_all_cancel)); // 제목을 "전체 취소"
                if (fragment == null) {
                    fragment = new GoodsOrderAllCancelCompletedFragment(); // 표시할 프레그먼트 "전체 취소 완료"
                }
            } else if (OrderAction.return_goods.equals(action)) {
                toolbar.setToolbarTitle(getResources().getString(R.string.goods_returning)); // 제목을 "반품"
                if (fragment == null) {
                    fragment = new GoodsOrderReturningCompletedFragment(); // 표시할 프레그먼트 "반품 완료"
                }
            } else if (OrderAction.cancel_goods.equals(action)) {
                toolbar.setToolbarTitle(getResources().getString(R.string.goods_part_cancel)); // 제목을 "부분 취소"
                if (fragment == null) {
                    fragment = new GoodsOrderPartCancelCompletedFragment(); // 표시할 프레그먼트 "부분 취소 완료"
                }
            } else if (OrderAction.exchange_goods.equals(action)) {
                toolbar.setToolbarTitle(getResources().getString(R.string.goods_exchanging)); // 제목을 "교환"
                if (fragment == null) {
                    fragment = new GoodsOrderExchangeCompletedFragment(); // 표시할 프레그먼트 "교환 완료"
                }
            }

            // 각 fragment 에 표시할 취소/반품 데이터 전달
            Bundle bundle = new Bundle();
            // Each completion fragment reads the Cancel under the Cancel class's simple name.
            bundle.putParcelable(Cancel.class.getSimpleName(), cancel);
            fragment.setArguments(bundle);

            // 프레그먼트 표시
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, FRAGMENT_TAG).commit();

        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the current screen name each time the screen comes to the front.
        UserLog.sendCurrentScreenName(this, "CancelCompleteScreen");
    }

}
