/*
 * Hosts the list of seller questions about purchased goods and opens the detail of a chosen
 * question. onCreate sets up the toolbar, then finds or creates the list fragment under the
 * activity's TAG and gives it the click listener. A click adds a GoodsSellerQuestionDetailFragment
 * to the same frame, tagged with the question's uuid.
 */
package com.ui.monyapp.maincommerce.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.maincommerce.fragment.GoodsSellerQuestionDetailFragment;
import com.ui.monyapp.maincommerce.fragment.GoodsSellerQuestionFragment;

import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Commerce Library 구매상품에 대한 판매자 문의하기를 위한 Activity
 *
 */

public class GoodsSellerQuestionActivity extends RecycledImageActivity {
    private static final String TAG = GoodsSellerQuestionActivity.class.getSimpleName();

    //========================================================================================================================
    // region Method Override

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_seller_question_activity);

        try {
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setToolbarTitle(getResources().getString(R.string.action_cc_question));

            setSupportActionBar(toolbar);

            // After the activity is recreated, the fragment manager restores the list fragment
            // under TAG. Reusing it avoids adding a second copy. The listener is set again in both
            // cases because it belongs to this activity instance.
            GoodsSellerQuestionFragment fragment = (GoodsSellerQuestionFragment) getSupportFragmentManager().findFragmentByTag(TAG);
            boolean restored = fragment != null;
            if (!restored) {
                fragment = new GoodsSellerQuestionFragment();
            }
            fragment.setIGoodsQuestionClickListener(iGoodsQuestionClickListener);
            if (!restored) {
                // Added only when the fragment is new, since a restored fragment is already
                // attached.
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment, TAG).commit();
            }
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(GoodsSellerQuestionActivity.this, "PurchasedQAListScreen");
    }

    // endregion Method Override
    //========================================================================================================================
    // region Listener Method

    private IGoodsQuestionClickListener iGoodsQuestionClickListener = new IGoodsQuestionClickListener() {
        @Override
        public void onGoodsQuestionClick(PurchasedQA purchasedQA) {
            try {
                // The question's uuid is the fragment tag, so a detail that is already open is
                // found and not created again.
                Fragment detailFragment = getSupportFragmentManager().findFragmentByTag(purchasedQA.getUuid());

                if (detailFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(PurchasedQA.class.getSimpleName(), purchasedQA);

                    detailFragment = new GoodsSellerQuestionDetailFragment();
                    detailFragment.setArguments(bundle);
                }

                // add, not replace, puts the detail on top of the list in frame_layout, with no
                // back stack entry.
                if (!detailFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, detailFragment, purchasedQA.getUuid()).commit();
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on goods question click error !!", e);
            }
        }
    };


    // endregion Listener Method
    //========================================================================================================================
    // region Interface

    /** 판매자 문의 선택 리스너 */
    public interface IGoodsQuestionClickListener {
        /**
         * Implemented by this activity, which receives the chosen PurchasedQA and opens its
         * detail.
         */
        void onGoodsQuestionClick(PurchasedQA purchasedQA);
    }
    // endregion Interface

}
