/*
 * Header of a product's evaluation list. It shows the average rating and a count, and turns user
 * input into callbacks on a refresh listener. The sort spinner maps its position to a
 * RequestArticleOrder name, the photo-only check box forwards its state, and the write area opens
 * the goods-comment editor after login and permission checks. updateBaseData stores the Goods that
 * the write click later reads, so clicks before the first update do nothing. The spinner and check
 * box share the listener set by setIGoodsEvaluationRefreshListener, and their changes are dropped
 * while it is null.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.commerce.data.GoodsEvaluationTopData;
import com.ui.monyapp.commerce.manager.GoodsEvaluationManager;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsEvaluationTopView extends RelativeLayout implements IBaseHomeView<GoodsEvaluationTopData> {

    private static final String TAG = "GoodsEvaluationTopView" ;

    private View rootView        = null ;
    private RatingBar goodsEvaluationRatingBar = null ;
    private TextView goodsRatingCount    = null ;
    private TextView goodsEvaluationCount = null ;
    private Spinner goodsEvaluationSpinner = null ;
    /**
     * Sort labels come from goods_evaluation_sort_array, and the selected position indexes that
     * array. The order of the array must therefore match the cases in onItemSelected.
     */
    private ArrayAdapter spinnerAdapter = null ;
    private CheckBox goodsPhotoEvaluationCheckBox = null ;
    private RelativeLayout goodsEvaluationWriteLayout = null ;

    private IRecycleUtils iRecycleUtils = null ;
    /**
     * The last Goods passed to updateBaseData, read by the write click handler.
     */
    private Goods goodsData             = null ;

    private GoodsEvaluationManager.IGoodsEvaluationRefreshListener iGoodsEvaluationRefreshListener = null ;
    /**
     * True until the spinner's first onItemSelected call. That call arrives when the adapter's
     * initial selection is made, not from the user, so it is swallowed and no refresh is requested
     * when the header is created.
     */
    private boolean isFirst = true ;

    public void setIGoodsEvaluationRefreshListener(GoodsEvaluationManager.IGoodsEvaluationRefreshListener iGoodsEvaluationRefreshListener) {
        this.iGoodsEvaluationRefreshListener = iGoodsEvaluationRefreshListener;
    }

    public GoodsEvaluationTopView(Context context) {
        super(context);
        init();
    }

    public GoodsEvaluationTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsEvaluationTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        try{

            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_datail_evaluation_view, this) ;
            goodsEvaluationRatingBar = (RatingBar)rootView.findViewById(R.id.goods_rating_bar) ;
            goodsRatingCount         = (TextView)rootView.findViewById(R.id.rating_count) ;
            goodsEvaluationCount     = (TextView)rootView.findViewById(R.id.all_goods_comment_count) ;
            goodsEvaluationWriteLayout = (RelativeLayout)rootView.findViewById(R.id.goods_evaluation_write_layout) ;
            goodsEvaluationSpinner   = (Spinner)rootView.findViewById(R.id.goods_evaluation_category) ;
            spinnerAdapter           = new ArrayAdapter(getContext(), R.layout.goods_comment_category_layout) ;
            String[] goodsEvaluationCategory = getResources().getStringArray(R.array.goods_evaluation_sort_array) ;
            spinnerAdapter.addAll(goodsEvaluationCategory);
            // The listener is attached before the adapter, so the spinner's initial selection
            // reaches it; isFirst exists to ignore exactly that call.
            goodsEvaluationSpinner.setOnItemSelectedListener(onItemSelectedListener);
            goodsEvaluationSpinner.setAdapter(spinnerAdapter);
            goodsPhotoEvaluationCheckBox = (CheckBox)rootView.findViewById(R.id.goods_photo_evaluation_check_box) ;
            goodsPhotoEvaluationCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
            goodsPhotoEvaluationCheckBox.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            goodsEvaluationWriteLayout.setOnClickListener(onClickListener);

        }catch(Exception e){
            UserLog.e(TAG, "init error !!", e) ;
        }

    }

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try{

                if(isFirst){ // 처음 들어오면 호출되기 때문에 아무 동작을 하면 안된다.
                    // Inside this branch isFirst is true, so this always sets it to false, and
                    // every later selection is forwarded.
                    isFirst = isFirst ? false : true ;
                    return ;
                }

                // Without a listener the selection is ignored. isFirst has already been cleared by
                // then, so a listener set later only sees later selections.
                if(iGoodsEvaluationRefreshListener == null) return ;

                String requestOrder = null ;

                // Example: position 2 gives RequestArticleOrder.rating.name(), which is "rating".
                // Any position outside 0 to 3 falls back to createdAt, the same as position 0.
                switch (position) {
                    // 등록일순
                    case 0 : {
                        requestOrder = RequestArticleOrder.createdAt.name();
                        break ;
                    }
                    // 점수순
                    case 1 : {
                        requestOrder = RequestArticleOrder.score.name() ;

                        break ;
                    }
                    // 별점순
                    case 2 : {
                        requestOrder = RequestArticleOrder.rating.name() ;
                        break ;
                    }
                    // 낮은 별점순
                    case 3 : {
                        requestOrder = RequestArticleOrder.ratingAsc.name() ;
                        break ;
                    }
                    default : {
                        requestOrder = RequestArticleOrder.createdAt.name() ;
                    }
                }

                // The listener receives the enum constant's name as a string, not the enum itself.
                iGoodsEvaluationRefreshListener.onGoodsEvaluationSortType(requestOrder);

            }catch(Exception e){
                UserLog.e(TAG, "on item selected error !!", e);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    } ;

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try{

                // Fires on both check and uncheck, passing the new state. Unlike the spinner it
                // needs no first-call guard, because a check box reports only real state changes.
                if(iGoodsEvaluationRefreshListener != null)
                    iGoodsEvaluationRefreshListener.onGoodsEvaluationOnlyPhoto(isChecked);

            }catch(Exception e){
                UserLog.e(TAG, "on checked changed error !!", e);
            }
        }
    } ;

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try{

                // Clicks before updateBaseData, or after an update with null goods, do nothing.
                if(goodsData == null) return ;

                // There are three outcomes. A user who is not logged in gets the start screen
                // dialog. A logged-in user without write permission gets a toast. Otherwise the
                // article editor opens in goodscomment mode, keyed by the product's uuid.
                if(LoginProcessHelper.isLogin()){

                    if(goodsData.getCanWriteGoodsComment()){
                        CommandOpenArticleWriteActivity activity = new CommandOpenArticleWriteActivity(getContext(), FeedType.goodscomment) ;
                        activity.setGoodsUuid(goodsData.getUuid());
                        activity.execute();

                    }else
                        Toast.makeText(getContext(), getResources().getString(R.string.goods_evaluation_fail_message), Toast.LENGTH_SHORT).show(); ;

                }else
                    LoginProcessHelper.openStartScreenWithDialog(getContext());

            }catch(Exception e){
                UserLog.e(TAG, "on click listener error !!", e);
            }
        }
    } ;

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycledImageUtils) {
        // Stored only; nothing else in this class reads it.
        iRecycleUtils = iRecycledImageUtils ;
    }

    @Override
    public void updateBaseData(GoodsEvaluationTopData feedContainable) {
        if(feedContainable == null) return ;

        try{

            // goodsData is overwritten before the null check, so a null Goods also disables the
            // write click until the next valid update.
            goodsData = feedContainable.getGoods() ;
            if(goodsData == null) return ;

            // A null average rating is shown as zero.
            float averOfRating = (goodsData.getAverOfRating() != null ? goodsData.getAverOfRating().floatValue() : 0f);
            goodsEvaluationRatingBar.setRating(averOfRating);
            // The same float feeds both the stars and the text. It is the only argument to the
            // ration_number_text format string, so the two always agree.
            goodsRatingCount.setText(String.format(getResources().getString(R.string.ration_number_text), averOfRating));

            // A null sum is shown as 0. The value is the only argument to the number_comma format
            // string.
            int sumOfRaitng = 0 ;
            if(goodsData.getSumOfRating() != null)
                sumOfRaitng = goodsData.getSumOfRating().intValue() ;

            goodsEvaluationCount.setText(String.format(getResources().getString(R.string.number_comma), sumOfRaitng));

        }catch(Exception e){
            UserLog.e(TAG, "update data object error !!", e);
        }
    }
}
