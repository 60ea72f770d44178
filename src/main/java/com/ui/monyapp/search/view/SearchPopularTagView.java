/*
 * One row of the popular tag ranking, drawn from a Tag in one of two styles. A tag whose
 * getAdInfo() is not null gets an orange background, an ad label and bold white text with no rank
 * or change markers, and sends a search-page impression. A ranked tag shows its rank, bold for
 * ranks 1 to 3, and then one marker: a new image, "-" when unchanged, or the size of the change
 * with an up or down image. Each branch sets the visibility of the label, rank, new image and
 * change views, so a reused row keeps none of them from its previous tag.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.sns.Tag;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *   popular tag search view
 */
public class SearchPopularTagView extends LinearLayout implements IItemView<Tag>{
    private static final String TAG = "SearchPopularTagView";
    /**
     * 전역 view
     */
    private View contentLayout = null;
    //광고  키워드
    private View adKeywordLabel = null;//ad
    private TextView rankText = null;
    private TextView realTimeTagName = null;
    private TextView changedRank = null;
    private ImageView changedRankImage = null;
    private View newImage = null;

    /**
     * default Construct
     * @param context api conext
     */
    public SearchPopularTagView(Context context) {
        super(context);
        init();
    }
    /**
     * default Construct
     * @param context api conext
     * @param attrs api attrs
     */
    public SearchPopularTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * init
     */
    private void init() {
        try{
            View parent = LayoutInflater.from(getContext()).inflate(R.layout.show_popular_tag_list_item_layout,this);
            contentLayout = parent.findViewById(R.id.content_layout);
            adKeywordLabel = parent.findViewById(R.id.ad_keyword_label);
            rankText = parent.findViewById(R.id.rank_tv);
            realTimeTagName = parent.findViewById(R.id.tag_name_tv);
            changedRank = parent.findViewById(R.id.changed_rank);
            changedRankImage = parent.findViewById(R.id.changed_rank_image);
            newImage = parent.findViewById(R.id.new_image);
        }catch (Exception e){
            DLog.e(TAG," init error !!",e);
        }
    }
    /**
     * 매개 변수의 model 로 view 정보를 update 한다
     * @param val update item
     */
    @Override
    public void updateData(Tag val) {
        // A null tag leaves the row showing its previous contents.
        if(val == null){
            return;
        }
        try{
            AdInfo adInfo = val.getAdInfo();
            if(adInfo != null) {
                // 광고
                contentLayout.setBackgroundColor(getResources().getColor(R.color.orange_500));
                adKeywordLabel.setVisibility(View.VISIBLE);

                rankText.setVisibility(View.INVISIBLE);
                realTimeTagName.setText(val.getTagName());
                realTimeTagName.setTextColor(getResources().getColor(R.color.white));
                realTimeTagName.setTypeface(TypefaceUtil.getNotoSansBoldTypeface(getContext()));

                newImage.setVisibility(View.INVISIBLE);

                changedRank.setVisibility(View.INVISIBLE);
                changedRankImage.setVisibility(View.INVISIBLE);
            } else {
                contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                adKeywordLabel.setVisibility(View.INVISIBLE);

                rankText.setVisibility(View.VISIBLE);
                int rank = val.getRank();
                // Ranks 1, 2 and 3 get the bold face, while 0, negative ranks and ranks from 4 up
                // get the regular one.
                if(rank > 0 && rank < 4) {
                    realTimeTagName.setTypeface(TypefaceUtil.getNotoSansBoldTypeface(getContext()));
                } else {
                    realTimeTagName.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
                }
                rankText.setText(String.valueOf(rank));
                realTimeTagName.setText(val.getTagName());
                realTimeTagName.setTextColor(getResources().getColor(R.color.black));
                // new 인경우
                if(val.isNew()){
                    newImage.setVisibility(View.VISIBLE);

                    changedRank.setVisibility(View.INVISIBLE);
                    changedRankImage.setVisibility(View.INVISIBLE);
                }else if(val.isRemain()){
                    //유지인 경우
                    newImage.setVisibility(View.INVISIBLE);

                    changedRank.setVisibility(View.VISIBLE);
                    changedRankImage.setVisibility(View.INVISIBLE);

                    changedRank.setText("-");
                    changedRank.setTextColor(getResources().getColor(R.color.gray_500));
                } else {
                    newImage.setVisibility(View.INVISIBLE);

                    changedRank.setVisibility(View.VISIBLE);
                    changedRankImage.setVisibility(View.VISIBLE);
                    // Only the size of the change is printed, and its sign picks the color and
                    // image. For example, -2 shows "2" in gray with the down image and +3 shows
                    // "3" in orange with the up image; a change of 0 reaching this branch is drawn
                    // as down.
                    changedRank.setText(String.valueOf(Math.abs(val.getChangedRank().intValue())));
                    changedRank.setTextColor(val.getChangedRank().intValue() > 0 ? getResources().getColor(R.color.orange_500) : getResources().getColor(R.color.gray_500));
                    changedRankImage.setImageResource(val.getChangedRank().intValue() > 0 ? R.drawable.img_rank_up : R.drawable.img_rank_down);
                }
            }

            if(adInfo != null) {
                // The impression is sent every time updateData runs for an ad tag, so binding the
                // same ad again sends another one.
                AdsDataManager.getInstance().sendImpression(AdAreaType.searchPage, adInfo.getAdUuid());
            }
        }catch (Exception e){
            DLog.e(TAG," update data error !!",e);
        }
    }
}
