/*
 * Home-screen block made of four ranking tiles inflated from a layout. It forwards the shared
 * image loader and the redraw call to every tile. A tap on any tile goes to one listener, which
 * picks a screen-opening command by the tapped view's id. The data passed to updateBaseData is not
 * read; each tile draws itself from the kind set on it in XML. setRecycledImageUtils should come
 * before updateBaseData for tile images to load.
 */
package com.ui.monyapp.ranking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAwardListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenBrandSearchActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenNewProductDetailActivity;
import com.ui.monyapp.ranking.data.RankingHomeMainData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class RankingHomeMainView extends RelativeLayout implements IBaseHomeView<RankingHomeMainData> {
    private static final String TAG = "RankingHomeMainView";

    /**
     * The four tiles come from the layout. The kind of each one is fixed by its XML attribute, not
     * by this class.
     */
    private RankingHomeMainSubView rankProductListButton = null;
    private RankingHomeMainSubView rankBrandListButton = null;
    private RankingHomeMainSubView rankWinnersListButton = null;
    private RankingHomeMainSubView rankNewProductListButton = null;

    public RankingHomeMainView(Context context) {
        super(context);
        init(context);
    }

    public RankingHomeMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RankingHomeMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try{
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this view as parent attaches the layout here, so the id lookups find
            // the tiles among this view's children.
            View rootView = inflater.inflate(R.layout.ranking_home_main_view_layout, this);

            // The casts expect these ids to hold RankingHomeMainSubView instances. A mismatch
            // throws ClassCastException, which is caught below, and the fields after it stay null.
            rankProductListButton = (RankingHomeMainSubView)rootView.findViewById(R.id.rank_product_list_button);
            rankBrandListButton = (RankingHomeMainSubView)rootView.findViewById(R.id.rank_brand_list_button);
            rankWinnersListButton = (RankingHomeMainSubView)rootView.findViewById(R.id.rank_winners_list_button);
            rankNewProductListButton = (RankingHomeMainSubView)rootView.findViewById(R.id.rank_new_product_list_button);

            // One shared listener serves all four tiles and tells them apart by view id.
            rankProductListButton.setOnClickListener(buttonClickListener);
            rankBrandListButton.setOnClickListener(buttonClickListener);
            rankWinnersListButton.setOnClickListener(buttonClickListener);
            rankNewProductListButton.setOnClickListener(buttonClickListener);

        }catch (Exception e){
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * Assigned by a field initializer, which Java runs right after the super constructor and
     * before init, so it is already non-null when init registers it.
     */
    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            // Only the four tile ids lead anywhere; any other id falls to default and does
            // nothing.
            switch (view.getId()){
                // 인기 카테고리
                case R.id.rank_product_list_button:
                    rankProductListButtonClick();
                    break;

                // 브랜드
                case R.id.rank_brand_list_button:
                    rankBrandListButtonClick();
                    break;

                // 어워드
                case R.id.rank_winners_list_button:
                    rankWinnersListButtonClick();
                    break;

                // 신상품
                case R.id.rank_new_product_list_button:
                    rankNewProductListButtonClick();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 인기 카테고리 버튼 클릭 이벤트
     */
    private void rankProductListButtonClick() {

        try{
            // Each handler builds a command bound to this view's context and runs it. Exceptions
            // are logged here, so a tap never propagates an error into the home list.
            new CommandOpenContentCategoryDetailActivity(getContext()).execute();

        }catch (Exception e){
            DLog.e(TAG, "rank product list button click error", e);
        }
    }

    /**
     * New product list button click
     */
    private void rankNewProductListButtonClick() {
        try{
            new CommandOpenNewProductDetailActivity(getContext()).execute();

        }catch (Exception e){
            DLog.e(TAG, "rank new product list button click error", e);
        }
    }

    /**
     * 브랜드 버튼 클릭 이벤트
     */
    private void rankBrandListButtonClick() {

        try{
            new CommandOpenBrandSearchActivity(getContext()).execute();

        }catch (Exception e){
            DLog.e(TAG, "brand list button click error", e);
        }
    }

    /**
     * 어워드 버튼 클릭 이벤트
     */
    private void rankWinnersListButtonClick() {
        try{
            new CommandOpenAwardListActivity(getContext()).execute();

        }catch (Exception e){
            DLog.e(TAG, "award list button click error", e);
        }
    }

    /**
     * Forwards the same loader to all four tiles, each of which keeps only a weak reference. If a
     * tile field is null, the exception skips the tiles after it.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils imageUtils) {
        try{
            rankProductListButton.setRecycledImageUtils(imageUtils);
            rankBrandListButton.setRecycledImageUtils(imageUtils);
            rankWinnersListButton.setRecycledImageUtils(imageUtils);
            rankNewProductListButton.setRecycledImageUtils(imageUtils);

        }catch (Exception e){
            DLog.e(TAG, "set recyled image utils error", e);
        }

    }

    /**
     * The data argument is never read, so any instance, including null, gives the same result.
     * Each tile redraws from its own kind.
     */
    @Override
    public void updateBaseData(RankingHomeMainData data) {

        try{
            // Each updateView catches its own errors, so a failing tile does not stop the others.
            // A null tile field, however, throws here and skips the tiles after it.
            rankProductListButton.updateView();
            rankBrandListButton.updateView();
            rankWinnersListButton.updateView();
            rankNewProductListButton.updateView();

        }catch (Exception e){
            DLog.e(TAG, "update base data error", e);
        }
    }
}
