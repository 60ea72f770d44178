/*
 * Binds a User as one row of a ranking list, showing the rank number, profile image, nickname, bq
 * count and follow button. Call setRecycledImageUtils and setPosition before updateData, since the
 * image load goes through the utils and the rank text is computed from the position. Tapping the
 * image opens it in an image pager using the user bound most recently.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.FollowView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class UnpaRankView extends RelativeLayout implements IItemView<User> {

	private static final String TAG = "UnpaRankView";
	private View view = null;
	private TextView rankText = null;
	private ImageView userImage = null;
	private TextView userNameText = null;
	private TextView recommendationCountText = null;
	private FollowView followView = null;
	/**
	 * Last bound user, read by the image click listener at click time.
	 */
	private User userData = null;
	/**
	 * Zero-based rank index set by setPosition; it is shown one higher.
	 */
	private int position = -1;
	private WeakReference<IRecycleUtils> mRecycledUtils = null;

	public UnpaRankView(Context context) {
		super(context);
		init();
	}

	public UnpaRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UnpaRankView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
		this.mRecycledUtils = new WeakReference<>(recycledUtils);
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	private void init() {

		try {

			view = LayoutInflater.from(getContext()).inflate(R.layout.my_page_detailed_beauty_iq_ranking_list_item_layout, this);
			rankText = (TextView) view.findViewById(R.id.rank_text);
			userImage = (ImageView) view.findViewById(R.id.profile_image);
			userNameText = (TextView) view.findViewById(R.id.username);
			recommendationCountText = (TextView) view.findViewById(R.id.recommendation_count);
			followView = (FollowView) view.findViewById(R.id.btnfollowing);

			SizeUtilClass.getInstance().setViewSize(userImage,
					0.0,
					SizeUtilClass.Criteria.VIEW_RECT);

		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	/**
	 * One shared listener that reads userData when clicked, so rebinding the row needs no new
	 * listener; clicks before any bind do nothing.
	 */
	private View.OnClickListener userImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try
			{
				if(userData == null)
					return;

				new CommandOpenImgPagerActivity(getContext(), userData.getImage()).execute();
			}
			catch(Exception e)
			{
				UserLog.e(TAG, "user image click listener error !!", e);
			}
		}
	};

	/**
	 * If the image utils were never set, get() throws here and the rest of the row stays unbound
	 * after the error is logged.
	 */
	@Override
	public void updateData(final User data) {

		try {

			userData = data;
			mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail,
					data.getImage(),
					userImage,
					SizeUtilClass.Criteria.VIEW_RECT,
					R.drawable.img_profile_s_default));

			userImage.setOnClickListener(userImageClickListener);

			userNameText.setText(data.getNickname());
			followView.updateData(data);
			// The bq value is turned into text by string concatenation.
			recommendationCountText.setText("" + data.getBq());

			// Positions 0 to 999 show ranks 1 to 1000, with the top three (positions 0, 1 and 2)
			// in orange; for example, position 2 shows "3" in orange and position 3 shows "4" in
			// grey-black, while 1000 or more shows no rank.
			if (position < 1000) {
				rankText.setText(String.valueOf(position + 1));
				if (position < 3)
				{
					rankText.setTextColor(MonyApplication.getThis().getResources().getColor(R.color.orange_ff5400));
				}
				else
				{
					rankText.setTextColor(MonyApplication.getThis().getResources().getColor(R.color.black_54p_000000));
				}

			}
			else
			{
				rankText.setText("");
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}
}
