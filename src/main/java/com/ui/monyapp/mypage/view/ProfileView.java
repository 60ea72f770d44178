/*
 * Builds a user profile header that binds a User to background, profile and badge images, counts,
 * name, label, intro and a follow button, plus a small pager of detail pages. The pager has one
 * page (skin type) when the user has no link and two (skin type, then link) otherwise, with a page
 * indicator only in the two-page case. Touches on the info area and the pager are watched
 * together, so that a tap that stays within touch slop opens the background image in an image
 * pager, while a swipe does not. A "more" popup offers three buttons that open detail screens for
 * the bound user. Call setRecycledImageUtils before updateData, or no images are loaded.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.FollowView;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.RecyclingRoundedImageView;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.utility.SwipeBlockingViewPager;
import me.velmevex.unpalibrary.implement.UserLog;

public class ProfileView extends FrameLayout implements IItemView<User> {

	private static final String TAG = "ProfileView";
	private RecyclingImageView backgroundImage = null;
	private RecyclingRoundedImageView profileImage = null;
	private UserLabelImageView labelImageView = null;
	private TextView userName = null;
	private SwipeBlockingViewPager viewPager = null;
	private RecyclingRoundedImageView badgeImage = null;
	private TextView userIntro = null;
	private FollowView followView = null;
	private CirclePageIndicator indicator = null;
	private RelativeLayout usedProductLayout = null;
	private RelativeLayout postLayout = null;
	private RelativeLayout followingLayout = null;
	private RelativeLayout followerLayout = null;
	private RelativeLayout moreLayout = null;
	private TextView usedProductCount = null;
	private TextView postCount = null;
	private TextView followingCount = null;
	private TextView followerCount = null;
	private RelativeLayout infoLayout = null;
	private View morePopupWindow = null;
	/**
	 * Held weakly; if it was never set or has been collected, updateData leaves all three images
	 * untouched.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	private TextView likeBtn = null;
	private TextView badgeBtn = null;
	private TextView bqBtn = null;
	private ViewPagerAdapter mViewPagerAdapter = null;
	/**
	 * Background image source used by the tap gesture; it is assigned only when image utils are
	 * available in updateData, so it can stay null and make taps do nothing.
	 */
	private String backgroundImageString = null;
	/**
	 * Touch slop in pixels, filled in by init; -1 until then.
	 */
	private int errorRange = -1;
	/**
	 * Gesture state shared by both touch listeners: the down point (xValue, yValue), the up or
	 * cancel point (currentX, currentY), the last move x, and a sticky flag set once horizontal
	 * travel passes the slop.
	 */
	private float xValue = 0f;
	private float yValue = 0f;
	private float currentX = 0f;
	private float currentY = 0f;
	private float movedX = 0f;
	private boolean isMoved = false;

	/**
	 * Supplies the skin type page and the link page, and keeps weak references to every page it
	 * creates so that later user updates can be pushed into pages that already exist.
	 */
	private static class ViewPagerAdapter extends PagerAdapter {
		private WeakReference<Context> context = null;
		private WeakReference<User> mUser = null;
		private WeakReference<IRecycleUtils> mRecycledUtils = null;
		/**
		 * Grows by one on each instantiateItem; updateData skips entries whose pages have been
		 * collected.
		 */
		private List<WeakReference<IItemView<User>>> mViewList = new ArrayList<WeakReference<IItemView<User>>>();

		public ViewPagerAdapter(Context context) {
			this.context = new WeakReference<>(context);
		}

		public void setRecycledImageUtils(IRecycleUtils irecycledUtils) {
			this.mRecycledUtils = new WeakReference<>(irecycledUtils);
		}

		@Override
		public int getCount() {
			// Page count is derived from the user: 0 with no user, 1 when the link is empty, 2
			// otherwise; for example, a user with link "abc" gives two pages.
			if (mUser == null || mUser.get() == null) return 0;
			if (TextUtils.isEmpty(mUser.get().getLink())) return 1;
			return 2;
		}

		@Override
		public boolean isViewFromObject(View pageView, Object obj) {
			// Each page view is its own key object, as returned by instantiateItem.
			return pageView == obj;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {

			RelativeLayout item = null;

			// Position 0 is always the skin type page; any other position (only 1 when the count
			// is 2) is the link page.
			if (position == 0) {
				item = new ProfileViewUserSkinTypeView(context.get());
				((ProfileViewUserSkinTypeView) item).updateData(mUser.get());
				mViewList.add(new WeakReference<IItemView<User>>((ProfileViewUserSkinTypeView) item));
			} else {
				item = new ProfileViewUserLinkView(context.get());
				((ProfileViewUserLinkView) item).updateData(mUser.get());
				mViewList.add(new WeakReference<IItemView<User>>((ProfileViewUserLinkView) item));
			}

			container.addView(item, 0);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView((View) obj);
		}

		/**
		 * Because PagerAdapter's default getItemPosition keeps existing pages,
		 * notifyDataSetChanged alone would not refresh their text; each live page is therefore
		 * updated directly with the new user.
		 */
		public void updateData(User user) {
			mUser = new WeakReference<>(user);
			this.notifyDataSetChanged();

			for (WeakReference<IItemView<User>> ref : mViewList) {
				IItemView<User> itemView = ref.get();
				if (itemView != null) {
					itemView.updateData(user);
				}
			}
		}

	};

	public ProfileView(Context context) {
		super(context);
		init();
	}

	public ProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProfileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflates the layout, looks up the child views, attaches the adapter, reads the touch slop,
	 * installs both touch listeners and inflates the popup content; any exception is logged,
	 * leaving the later fields null.
	 */
	private void init() {

		try {

			LayoutInflater.from(getContext()).inflate(R.layout.profile_view_layout, this);

			infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
			backgroundImage = (RecyclingImageView) findViewById(R.id.background_image_view);
			profileImage = (RecyclingRoundedImageView) findViewById(R.id.profile_image);
			labelImageView = (UserLabelImageView) findViewById(R.id.user_label_view);
			userName = (TextView) findViewById(R.id.user_name);
			viewPager = (SwipeBlockingViewPager) findViewById(R.id.pager);
			badgeImage = (RecyclingRoundedImageView) findViewById(R.id.badge_image);
			userIntro = (TextView) findViewById(R.id.user_intro);
			followView = (FollowView) findViewById(R.id.follow_view);
			indicator = (CirclePageIndicator) findViewById(R.id.circle_page_indicator);
			usedProductLayout = (RelativeLayout) findViewById(R.id.used_product_layout);
			postLayout = (RelativeLayout) findViewById(R.id.post_layout);
			followingLayout = (RelativeLayout) findViewById(R.id.following_layout);
			followerLayout = (RelativeLayout) findViewById(R.id.follower_layout);
			moreLayout = (RelativeLayout) findViewById(R.id.more_layout);
			usedProductCount = (TextView) findViewById(R.id.used_product_count);
			postCount = (TextView) findViewById(R.id.post_count);
			followingCount = (TextView) findViewById(R.id.following_count);
			followerCount = (TextView) findViewById(R.id.follower_count);

			mViewPagerAdapter = new ViewPagerAdapter(getContext());
			viewPager.setSwipeLayoutFlag(true);
			viewPager.setAdapter(mViewPagerAdapter);

			SizeUtilClass.getInstance().setViewSize(viewPager,
					0.0,
					SizeUtilClass.Criteria.VIEW_RECT);

			SizeUtilClass.getInstance().setViewSize(profileImage,
					0.0,
					SizeUtilClass.Criteria.VIEW_RECT);

			SizeUtilClass.getInstance().setViewSize(badgeImage,
					0.0,
					SizeUtilClass.Criteria.VIEW_RECT);

			// Scaled to screen density, so the tap-versus-swipe threshold matches the platform's
			// own.
			errorRange = ViewConfiguration.get(getContext()).getScaledTouchSlop();

			// Touches on the info area are forwarded to the pager while it is enabled, so that
			// swiping over the info area also pages it; returning true keeps the whole gesture
			// coming to this listener.
			infoLayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {

					try {
						if (viewPager != null && viewPager.isEnabled()) {
							viewPager.onTouchEvent(motionEvent);
						}
						setBackgroundDetailView(motionEvent);

					} catch (Exception e) {
						UserLog.e(TAG, "on touch event error !!", e);
					}

					return true;
				}

			});

			// Returns false so the pager still handles its own swipes; this listener only observes
			// the gesture for tap detection.
			viewPager.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {

					try {
						setBackgroundDetailView(motionEvent);

					} catch (Exception e) {
						UserLog.e(TAG, "view pager touch error !!", e);
					}

					return false;
				}
			});

			// Inflated once without a parent and reused as the content of the new PopupWindow that
			// each updateData call creates.
			morePopupWindow = LayoutInflater.from(getContext()).inflate(R.layout.mypage_more_popup_window, null);

			likeBtn = (TextView) morePopupWindow.findViewById(R.id.like);
			badgeBtn = (TextView) morePopupWindow.findViewById(R.id.badge);
			bqBtn = (TextView) morePopupWindow.findViewById(R.id.bq);


		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	/**
	 * Tells a tap from a swipe; example with slop 8: down at (100,200), move to x 105 (travel 5,
	 * not moved), up at (104,203) gives differences 4 and 3, both under 8, so the background image
	 * opens; had a move reached x 110, isMoved would be true and nothing would open.
	 */
	private void setBackgroundDetailView(MotionEvent motionEvent) {

		try {

			switch (motionEvent.getAction()) {

				case MotionEvent.ACTION_DOWN:
					xValue = motionEvent.getX();
					yValue = motionEvent.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					movedX = motionEvent.getX();
					// Sticky: once the horizontal travel passes the slop, a later return near the
					// start point still does not count as a tap.
					if (isMoved == false) {
						isMoved = errorRange < Math.abs(xValue - movedX);
					}
					break;
				case MotionEvent.ACTION_UP:
					currentX = motionEvent.getX();
					currentY = motionEvent.getY();
					break;
				case MotionEvent.ACTION_CANCEL:
					currentX = motionEvent.getX();
					currentY = motionEvent.getY();
					break;
			}

			// Both up and cancel end the gesture and are judged the same way, so a cancel inside
			// the slop also opens the image.
			if ((motionEvent.getAction() == MotionEvent.ACTION_CANCEL) || (motionEvent.getAction() == MotionEvent.ACTION_UP)) {
				boolean isStillTouch = errorRange > Math.abs(xValue - currentX) && errorRange > Math.abs(yValue - currentY);
				if (isStillTouch && isMoved == false) {
					moveToDetailImageView(backgroundImageString);
				}

				// Clears all gesture state so that the next down starts fresh.
				initializeXY();
			}

		} catch (Exception e) {
			UserLog.e(TAG, "motion event handling error !!", e);
		}
	}

	/**
	 * Empty or null sources are ignored, so no image pager opens for users without that image.
	 */
	private void moveToDetailImageView(String src) {
		try {
			if (TextUtils.isEmpty(src) == false) {
				new CommandOpenImgPagerActivity(getContext(), src).execute();
			}
		} catch (Exception e) {
			UserLog.e(TAG, "move to detail image view error !!", e);
		}
	}

	private void initializeXY() {
		xValue = 0f;
		yValue = 0f;
		currentX = 0f;
		currentY = 0f;
		movedX = 0f;
		isMoved = false;
	}

	@Override
	public void updateData(final User data) {

		try {

			// Created per call with focusable true; the popup buttons and the more button refer to
			// this instance.
			final PopupWindow popup = new PopupWindow(morePopupWindow, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

			if (data != null) {
				String userUuid = BasicDataManager.getInstance().getToken().getUserUuid();
				// The follow button is hidden when the shown user is the signed-in user, matched
				// by equal uuid strings.
				if (userUuid != null && data.getUuid().compareTo(userUuid) == 0) {
					followView.setVisibility(View.GONE);
				} else {
					followView.setVisibility(View.VISIBLE);
					followView.updateData(data);
				}

				if (mRecycledUtils != null && mRecycledUtils.get() != null) {
					backgroundImageString = data.getBackgroundImage();
					mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid,
							data.getBackgroundImage(),
							backgroundImage,
							SizeUtilClass.Criteria.VIEW_RECT,
							R.drawable.pattern));

					mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail,
							data.getImage(),
							profileImage,
							SizeUtilClass.Criteria.VIEW_RECT,
							R.drawable.img_profile_s_default));

					mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail,
							data.getMainBadgeImage(),
							badgeImage,
							SizeUtilClass.Criteria.VIEW_RECT,
							R.drawable.badge_none));

					mViewPagerAdapter.setRecycledImageUtils(mRecycledUtils.get());
				}

				// The adapter is updated before the indicator is attached so that the indicator
				// reads the new page count.
				mViewPagerAdapter.updateData(data);
				indicator.setViewPager(viewPager);
				// With no link there is only one page, so the indicator is hidden and the pager
				// disabled; disabling also stops the info area from forwarding touches to it.
				if (TextUtils.isEmpty(data.getLink()))
				{
					indicator.setVisibility(View.GONE);
					viewPager.setEnabled(false);
				}
				else
				{
					indicator.setVisibility(View.VISIBLE);
					viewPager.setEnabled(true);
				}

				postCount.setText(UtilityClass.getSIString(data.getAllPostCount()));
				usedProductCount.setText(UtilityClass.getSIString(data.getRatingCount()));
				followingCount.setText(UtilityClass.getSIString(data.getFollowCount()));
				followerCount.setText(UtilityClass.getSIString(data.getFollowerCount()));
				userName.setText(data.getNickname());
				// The label image appears only when the user's labels include unpa_cc.
				if (data.getLabels() != null && data.getLabels().contains(LabelType.unpa_cc))
				{
					labelImageView.setVisibility(View.VISIBLE);
					labelImageView.updateData("UNPA_CC_LABEL");
				}
				else
					labelImageView.setVisibility(View.GONE);
				// An empty or null intro falls back to the default intro string.
				if (!TextUtils.isEmpty(data.getIntro())) {
					userIntro.setText(data.getIntro());
				} else {
					userIntro.setText(getContext().getString(R.string.my_page_default_user_intro));
				}

				profileImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {

						try {
							moveToDetailImageView(data.getImage());
						} catch (Exception e) {
							UserLog.e(TAG, " profileImage.onClick()", e);
						}
					}
				});

				usedProductLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							MyPageShowContentsActivity.startActivity(MyPageDetailedType.USED_PRODUCTS,
									getContext(),
									data);
						} catch (Exception e) {
							UserLog.e(TAG, "command error !!", e);
						}
					}
				});

				postLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						MyPageShowContentsActivity.startActivity(MyPageDetailedType.POSTED_ARTICLES,
								getContext(),
								data);
					}
				});

				followingLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						MyPageShowContentsActivity.startActivity(MyPageDetailedType.FOLLOW,
								getContext(),
								data);
					}
				});

				followerLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						MyPageShowContentsActivity.startActivity(MyPageDetailedType.FOLLOWER,
								getContext(),
								data);
					}
				});

				// Each popup button dismisses the popup before opening its detail screen, so the
				// popup does not stay open behind the new screen.
				likeBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (popup != null && popup.isShowing()) {
							popup.dismiss();
						}
						MyPageShowContentsActivity.startActivity(MyPageDetailedType.LIKE_BRAND_PRODUCT,
								getContext(),
								data);
					}
				});

				badgeBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (popup != null && popup.isShowing()) {
							popup.dismiss();
						}
						MyPageShowContentsActivity.startActivity(MyPageDetailedType.BADGE,
								getContext(),
								data);
					}
				});

				bqBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (popup != null && popup.isShowing()) {
							popup.dismiss();
						}
						MyPageShowContentsActivity.startActivity(MyPageDetailedType.BEAUTY_IQ,
								getContext(),
								data);
					}
				});

				// Outside-touchable with a background set, the popup closes when touched outside;
				// it drops down below the more button.
				moreLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						popup.setOutsideTouchable(true);
						popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rect_back_white_border_d5d5d5));
						popup.showAsDropDown(moreLayout);
					}
				});

			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !! [User data] : " + data.toString(), e);
		}

	}

	/**
	 * Call before updateData; the reference is held weakly, so the caller must keep the utils
	 * alive.
	 */
	public void setRecycledImageUtils(IRecycleUtils iRecycledUtils) {
		this.mRecycledUtils = new WeakReference<>(iRecycledUtils);
	}

}
