/*
 * Displays a list row with a profile image, a nickname and a skin or label line for a followable
 * user. updateData accepts a User or a PropertyActor and extracts the image URL and nickname. It
 * loads the image through the weakly held recycle utils when they are still alive, and hands the
 * data to the info text view. Clicking the row opens the profile page for the bound uuid. It can
 * also record a User in recent search history and log an event, each behind a flag.
 * showAnonymousInfo swaps in a lock image and an anonymous label. Constructors call the
 * overridable inflateView and then initView, in that order.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.main.etc.SaveSearchUser;
import com.ui.monyapp.mypage.view.UserSkinAndTopLabelInfoTextViewForFollowable;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.android.IFollowable;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 프로필 사진 +
 * 닉네임 + { 스킨 or 등급 or 2차 스킨 }
 */
public class UserListItemView extends RelativeLayout implements IItemView<IFollowable>, IRecycleUtilsSetter {
	private static final String TAG = "UserListItemView";

	/**
	 * Weak, so the row does not keep the image loader alive. If the loader was never set or has
	 * been collected, images are skipped but the text still updates.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;

	private ImageView profileImageView;
	private TextView userNickName = null;
	private UserSkinAndTopLabelInfoTextViewForFollowable userInfoTextView = null;

	private IFollowable followableData = null;

	/**
	 * Read only by the click handler. When true, each click logs an event keyed by the nickname.
	 */
	protected boolean gaReportHomeView = false;

	/**
	 * Kept from the last supported bind so the click handler can use it as the event label.
	 */
	private String nickName = null;

	/**
	 * Off by default, so clicks record history only after enableSaveSearchHistory(true).
	 */
	private boolean saveSearchHistoryEnable = false;

	public UserListItemView(Context context) {
		super(context);
		inflateView();
		initView();
	}

	public UserListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView();
		initView();
	}

	public UserListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView();
		initView();
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
		this.recycledUtils = new WeakReference<>(recycledImageUtils);
	}

	/**
	 * Protected hook so subclasses can inflate another layout. initView must find the same ids in
	 * that layout.
	 */
	protected void inflateView() {
		try {
			inflate(getContext(), R.layout.user_list_item_view_layout, this);
		} catch (Exception e) {
			DLog.e(TAG, "init error !!",e);
		}
	}

	protected void initView() {
		try {
			View root = findViewById(R.id.content_layout);
			profileImageView = (ImageView) findViewById(R.id.profile_image);

			userNickName = (TextView) findViewById(R.id.user_nickname);
			userInfoTextView = (UserSkinAndTopLabelInfoTextViewForFollowable) findViewById(R.id.user_skin_top_label_info_text_view);

			// SIZE
			SizeUtilClass.getInstance().setViewSize(root, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
			SizeUtilClass.getInstance().setViewSize(profileImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

			// Set on the whole row, so a tap anywhere on it opens the profile.
			setOnClickListener(rootLayoutClickListener);
		} catch (Exception e) {
			DLog.e(TAG, "init error !!",e);
		}
	}

	public void enableSaveSearchHistory(boolean enable) {
		try {
			saveSearchHistoryEnable = enable;
		} catch (Exception e) {
			DLog.e(TAG, "set clickable error",e);
		}
	}

	public void saveSearchHistory() {
		try {
			// Only User data is saved, because SaveSearchUser is built from a User. A
			// PropertyActor click opens the page but stores nothing.
			if (saveSearchHistoryEnable && followableData instanceof User) {
				QoopicPreferences.addLatestUser(getContext(), new SaveSearchUser((User) followableData));
			}
		} catch (Exception e) {
			DLog.e(TAG, "save search history error",e);
		}
	}

	@Override
	public void updateData(IFollowable data) {
		// A null argument leaves the previous binding and content unchanged.
		if(data == null) {
			return;
		}

		try {
			// Stored before the type check, so an unsupported type still becomes the click target
			// while the display keeps its old content.
			this.followableData = data;

			String imageUrl = null;
			// Reset first, so after an unsupported type the click event falls back to the
			// "emptyNickName" label.
			nickName = null;
			if(data instanceof User) {
				imageUrl = ((User)data).getImage();
				nickName = ((User)data).getNickname();
			} else if(data instanceof PropertyActor) {
				imageUrl = ((PropertyActor)data).getImage();
				nickName = ((PropertyActor)data).getNickname();

			} else {
				return;
			}

			if (recycledUtils != null && recycledUtils.get() != null) {
				// Loads into the thumbnail cache category, with the small default profile drawable
				// as the placeholder.
				recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, imageUrl, profileImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
			}

			userNickName.setText(nickName);
			userInfoTextView.updateData(data);
		} catch (Exception e) {
			DLog.e(TAG, "update data error",e);
		}
	}

	public void showAnonymousInfo() {
		try {
			if (recycledUtils != null && recycledUtils.get() != null) {
				// Reuses the same loader path, but with a local lock drawable instead of a URL.
				recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_profile_m_lock, profileImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
			}

			userNickName.setText(R.string.community_anonymous);
			// Clears the skin or label line so no previous user's details remain visible.
			userInfoTextView.setText(null);
		} catch (Exception e) {
			DLog.e(TAG, "set anonymous mode error",e);
		}
	}

	private OnClickListener rootLayoutClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// No data has been bound before the first supported updateData call, so the click
				// is ignored.
				if(followableData == null) {
					return;
				}

				// The profile page opens before history is saved and the event is logged. A
				// failure in either of those later steps does not stop the navigation.
				CommandOpenMyPageFakeActivity command = new CommandOpenMyPageFakeActivity(getContext(), followableData.getUuid());
				command.execute();

				saveSearchHistory();

				if (gaReportHomeView) {
					UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadModule-PopularUser", nickName != null ? nickName : "emptyNickName", false);
				}
			} catch (Exception e) {
				DLog.e(TAG, "root layout onclick error !!",e);
			}
		}
	};
}
