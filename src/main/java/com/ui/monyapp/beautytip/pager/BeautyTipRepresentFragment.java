/*
 * Cover page of a Beauty Tip pager, showing the tip's title, a hashtag-aware description and a
 * compact author view. onCreateView inflates the layout and reads the BeautyTip and a separate
 * description string from the arguments. It then styles the description view and fills all three
 * views through setData. The description comes from its own argument rather than from the tip.
 */
package com.ui.monyapp.beautytip.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.UserInfoSimpleViewForFeed;
import com.ui.monyapp.tag.view.HashTagDetailTextView;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * 설명: 아름다운 현쟈 Tip의 대표 Fragment
 *
 */
public class BeautyTipRepresentFragment extends RecycledImageFragment {
    private static final String TAG = "BeautyTipRepresentFragment";
    /**
     * Public argument keys, so the code that creates this fragment can fill in the tip and the
     * description.
     */
    public static final String KEY_PARCELABLE_BEAUTY_TIP = "KEY_PARCELABLE_BEAUTY_TIP";
    public static final String KEY_STRING_DESCRIPTION = "KEY_STRING_DESCRIPTION";

    private TextView titleTextView;
    private HashTagDetailTextView descriptionTextView;
    private UserInfoSimpleViewForFeed userInfoDetailView = null;

	public BeautyTipRepresentFragment() {
	}

    @SuppressWarnings("unused")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure during inflation or binding is logged, and null is returned as the
        // fragment's view.
        try {
            View view = inflater.inflate(R.layout.beauty_tip_represent_fragment, container, false);

            BeautyTip data = null;
            String description = null;
            Bundle bundle = getArguments();
            if (bundle != null) {
                data = bundle.getParcelable(KEY_PARCELABLE_BEAUTY_TIP);
                description = bundle.getString(KEY_STRING_DESCRIPTION);
            }

            titleTextView = (TextView) view.findViewById(R.id.title_text);
            descriptionTextView = (HashTagDetailTextView) view.findViewById(R.id.description_text);
            userInfoDetailView = (UserInfoSimpleViewForFeed) view.findViewById(R.id.article_profile_view);
            RelativeLayout titleDescLayout = (RelativeLayout)view.findViewById(R.id.title_desc_layout);

            // The fragment itself is passed as the recycled-image provider for the author view.
            userInfoDetailView.setRecycledImageUtils(this);
            descriptionTextView.setHighlightColor(getResources().getColor(R.color.orange_dim35_ff8704));
            descriptionTextView.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(getContext()));
            setData(data, description);

            return view;
        } catch (Exception e) {
            DLog.e(TAG, " onCreateView()", e);
        }

        return null;
    }

    private void setData(BeautyTip data, String description) {
        // Without a tip nothing is filled in, even if a description string was supplied.
        if (data == null)
            return;

        try {
            titleTextView.setText(data.getTitle());
            descriptionTextView.updateData(description);
            userInfoDetailView.updateData(data);
        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }
}
