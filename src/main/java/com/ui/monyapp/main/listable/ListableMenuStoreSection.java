/*
 * Builds the rows of a store-order menu section and turns each row into a view. getData takes an
 * optional User and appends spacer, separator and item rows to the inherited list. Which rows
 * appear depends on the login state and on whether an anonymous token exists. Each item row
 * carries a click listener that either opens a screen through a command object or starts a login
 * flow. getIndexOfItemInView and getView map row data types to view kinds, and
 * getSizeOfContainView reports how many kinds there are, so the three must stay in step.
 */
package com.ui.monyapp.main.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsViewListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyGradeInfoActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPointAndCouponShowActivity;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.main.data.MenuTabSectionHeaderItemData;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.main.view.MenuTabSectionHeaderItemView;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * <pre>
 * 클 래 스 : {@link ListableMenuStoreSection}
 * 설    명 : 스토어 주문 영역 섹션
 * </pre>
 */
public class ListableMenuStoreSection extends ListableBaseView {

	private final static String TAG = "ListableMenuStoreSection";

	/**
	 * Held from construction and used by most click listeners to open screens; getView ignores it
	 * and uses its own context parameter.
	 */
	private Context context = null;

	public ListableMenuStoreSection(Context context) {
		this.context = context;
	}

	@Override
	protected List<?> getData(Object object) {
		try {
			User user = null;

			// Any argument that is not a User, including null, leaves user null. Rows then show
			// zero counts or no counts.
			if (object instanceof User) {
				user = (User) object;
			}

			list.add(new SectionNormalBlockSpaceData());

			if (LoginProcessHelper.isLogin()) {
				BaseListItemData data = new BaseListItemData();
				data.setIconResId(R.drawable.ic_myunpa_rate);
				data.setTitleText(MonyApplication.getThis().getString(R.string.menu_store_rate_item_title));

				// The grade row still appears when the user is null, but it shows no level.
				if (user != null) {
					data.setUserLevel(user.getLevelType());
				}

				data.setDataClickListener(userLevelClickListener);

				list.add(data);

				list.add(new SectionSingleLineData()
					.setBackgroundColorResId(R.color.white)
					.setLineColorResId(R.color.gray_300)
					.setPaddingLeftRight(16f)
				);
			}

			BaseListItemData data = new BaseListItemData();
			data.setIconResId(R.drawable.ic_myunpa_coupon);
			data.setTitleText(MonyApplication.getThis().getString(R.string.my_unpa_coupon_title));

			if (LoginProcessHelper.isLogin()) {
				if (user != null) {
					// A null coupon count is shown as 0 and formatted through the number_comma
					// string resource.
					int count = user.getCouponCount() != null ? user.getCouponCount() : 0;

					// When the user is logged in but no User was passed, the coupon row has no
					// side text, yet clicking it still opens the coupon screen.
					data.setAdditionalInfoText(String.format(MonyApplication.getThis().getString(R.string.number_comma), count));
				}

				data.setDataClickListener(couponDataClickListener);

			} else {
				// When logged out, the same row's side text becomes an orange login prompt, and
				// clicking it opens the start screen instead of the coupon list.
				data.setAdditionalInfoText(context.getResources().getString(R.string.coupon_login_button_text));
				data.setAdditionalInfoTextColorResId(R.color.orange_ff5722);
				data.setDataClickListener(loginButtonClickListener);
			}

			list.add(data);

			list.add(new SectionSingleLineData()
				.setBackgroundColorResId(R.color.white)
				.setLineColorResId(R.color.gray_300)
				.setPaddingLeftRight(16f)
			);

			if (LoginProcessHelper.isLogin()) {

				BaseListItemData dataCart = new BaseListItemData();
				dataCart.setIconResId(R.drawable.ic_myunpa_cart);
				dataCart.setTitleText(MonyApplication.getThis().getString(R.string.cart_title_text));

				// The count falls back to 0 when either the user or the count is missing. Unlike
				// the coupon row, the cart's highlight text is therefore always set, for example
				// "0" when no user was passed.
				int count = user != null
					? (user.getCartCount() != null
					? user.getCartCount()
					: 0)
					: 0;

				dataCart.setHighlightInfoText(String.format(MonyApplication.getThis().getString(R.string.number_comma), count));

				dataCart.setDataClickListener(cartDataClickListener);

				list.add(dataCart);

				list.add(new SectionSingleLineData()
					.setBackgroundColorResId(R.color.white)
					.setLineColorResId(R.color.gray_300)
					.setPaddingLeftRight(16f));
			}

			// The anonymous login row appears only when the user is not logged in and holds no
			// anonymous token. A guest with a token sees order and cancel rows instead. No
			// separator follows the anonymous row.
			if (!LoginProcessHelper.isLogin() && !BasicDataManager.getInstance().hasAnonymousToken()) {

				BaseListItemData dataDirectLogin = new BaseListItemData();
				dataDirectLogin.setIconResId(R.drawable.ic_myunpa_order);
				dataDirectLogin.setTitleText(MonyApplication.getThis().getString(R.string.anonymous_login_text));
				dataDirectLogin.setDataClickListener(anonymousLoginClickListener);

				list.add(dataDirectLogin);
			} else {
				BaseListItemData dataOrder = new BaseListItemData();
				dataOrder.setIconResId(R.drawable.ic_myunpa_order);
				dataOrder.setTitleText(MonyApplication.getThis().getString(R.string.menu_store_order_item_title));

				// Uses the same null-to-zero fallback as the cart count, so the order row always
				// shows a highlighted number.
				int count = user != null
					? (user.getOrderCount() != null
					? user.getOrderCount()
					: 0)
					: 0;

				dataOrder.setHighlightInfoText(String.format(MonyApplication.getThis().getString(R.string.number_comma), count));

				dataOrder.setDataClickListener(orderShipmentMoreButtonClickListener);

				list.add(dataOrder);

				list.add(new SectionSingleLineData()
					.setBackgroundColorResId(R.color.white)
					.setLineColorResId(R.color.gray_300)
					.setPaddingLeftRight(16f)
				);

				BaseListItemData dataCancel = new BaseListItemData();

				dataCancel.setIconResId(R.drawable.ic_myunpa_cancel);
				dataCancel.setTitleText(MonyApplication.getThis().getString(R.string.menu_store_cancel_item_title));

				if (user != null) {
					// The cancel count is shown in plain side text, and only when a User was
					// passed.
					int cancelCount = user.getCancelCount() != null ? user.getCancelCount() : 0;

					dataCancel.setAdditionalInfoText(String.format(MonyApplication.getThis().getString(R.string.number_comma), cancelCount));
				}

				dataCancel.setDataClickListener(cancelMoreButtonClickListener);

				list.add(dataCancel);

				list.add(new SectionSingleLineData()
					.setBackgroundColorResId(R.color.white)
					.setLineColorResId(R.color.gray_300)
					.setPaddingLeftRight(16f)
				);
			}

			if (LoginProcessHelper.isLogin()) {
				BaseListItemData dataWish = new BaseListItemData();
				dataWish.setIconResId(R.drawable.ic_myunpa_heart);
				dataWish.setTitleText(MonyApplication.getThis().getString(R.string.more_view_like_goods));

				if (user != null) {
					int wishCount = user.getWishCount() != null ? user.getWishCount() : 0;

					dataWish.setAdditionalInfoText(String.format(MonyApplication.getThis().getString(R.string.number_comma), wishCount));
				}

				dataWish.setDataClickListener(likeGoodsButtonClickListener);

				list.add(dataWish);

				list.add(new SectionSingleLineData()
					.setBackgroundColorResId(R.color.white)
					.setLineColorResId(R.color.gray_300)
					.setPaddingLeftRight(16f)
				);

				// The recently-viewed row has no count and no trailing separator, because it is
				// the last row.
				BaseListItemData dataGoods = new BaseListItemData();
				dataGoods.setIconResId(R.drawable.ic_myunpa_item);
				dataGoods.setTitleText(MonyApplication.getThis().getString(R.string.more_view_latest_opened_goods));
				dataGoods.setDataClickListener(seeGoodsButtonClickListener);

				list.add(dataGoods);
			}
		} catch (Exception ex) {
			DLog.e(TAG, "get data error !!", ex);
		}
		return list;
	}

	@Override
	public int getIndexOfItemInView(Object object) {
		// Gives 0 for item rows, 1 for header rows, and -1 for any other object, including the
		// spacer and line rows built in getData. Indexes must stay below the value returned by
		// getSizeOfContainView.
		int index = -1;

		if (object instanceof BaseListItemData) {
			index = 0;
		} else if (object instanceof SectionHeaderItemData) {
			index = 1;
		}

		return index;
	}

	@Override
	public View getView(Object object, Context context) {
		// Builds a fresh view on each call, using the passed context. Item rows get a white
		// background. A failure during construction is logged and null is returned.
		View view = null;

		try {
			if (object instanceof BaseListItemData) {
				view = new MenuTabBaseListItemView(context);
				view.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else if (object instanceof SectionHeaderItemData) {
				view = new MenuTabSectionHeaderItemView(context);
			}
		} catch (Exception ex) {
			DLog.e(TAG, "get view error !!", ex);
			view = null;
		}

		return view;
	}

	@Override
	public int getSizeOfContainView() {
		// The number of view kinds, matching indexes 0 and 1 from getIndexOfItemInView.
		return 2;
	}

	/**
	 * Opens the order list using the context stored at construction. Failures are logged and do
	 * not reach the caller.
	 */
	private View.OnClickListener orderShipmentMoreButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {

				CommandOpenGoodsOrderListActivity commandOpenGoodsOrderListActivity = new CommandOpenGoodsOrderListActivity(context);
				commandOpenGoodsOrderListActivity.execute();
			} catch (Exception ex) {
				DLog.e(TAG, "activity open error !!", ex);
			}
		}
	};

	/**
	 * Opens the cancelled-order list using the stored context.
	 */
	private View.OnClickListener cancelMoreButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {

				CommandOpenGoodsOrderCancelListActivity commandOpenGoodsOrderCancelListActivity = new CommandOpenGoodsOrderCancelListActivity(context);
				commandOpenGoodsOrderCancelListActivity.execute();
			} catch (Exception ex) {
				DLog.e(TAG, "command open error !!", ex);
			}
		}
	};

	/**
	 * Checks login again at click time, since the state may have changed after the rows were
	 * built. When logged out it opens the start screen with a dialog. It uses the clicked view's
	 * context, and it prints errors instead of sending them to DLog.
	 */
	private View.OnClickListener seeGoodsButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (LoginProcessHelper.isLogin()) {
					new CommandOpenGoodsViewListActivity(v.getContext(), CommandOpenGoodsViewListActivity.Type.SEE_GOODS).execute();
				} else {
					LoginProcessHelper.openStartScreenWithDialog(v.getContext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Works like the recently-viewed listener but opens the liked-goods list. Errors are logged
	 * through DLog.
	 */
	private View.OnClickListener likeGoodsButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {

				if (LoginProcessHelper.isLogin()) {
					new CommandOpenGoodsViewListActivity(view.getContext(), CommandOpenGoodsViewListActivity.Type.LIKED_GOODS).execute();
				} else {
					LoginProcessHelper.openStartScreenWithDialog(view.getContext());
				}
			} catch (Exception ex) {
				DLog.e(TAG, "liked goods list error", ex);
			}
		}
	};

	/**
	 * Opens the user's grade information screen, and is attached only to the row shown when logged
	 * in.
	 */
	private View.OnClickListener userLevelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				CommandOpenMyGradeInfoActivity commandOpenMyGradeInfoActivity = new CommandOpenMyGradeInfoActivity(context);
				commandOpenMyGradeInfoActivity.execute();
			} catch (Exception ex) {
				DLog.e(TAG, "on click error !!", ex);
			}
		}
	};

	/**
	 * Opens the point and coupon screen on its coupon type. It is attached only when the user is
	 * logged in.
	 */
	private View.OnClickListener couponDataClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				CommandOpenPointAndCouponShowActivity commandOpenCouponShowActivity = new CommandOpenPointAndCouponShowActivity(context, CommandOpenPointAndCouponShowActivity.Type.COUPON);
				commandOpenCouponShowActivity.execute();
			} catch (Exception ex) {
				DLog.e(TAG, "on click error !!", ex);
			}
		}
	};

	/**
	 * Attached to the coupon row when the user is logged out, and sends the user to the start
	 * screen.
	 */
	private View.OnClickListener loginButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				LoginProcessHelper.openStartScreen(context);
			} catch (Exception ex) {
				DLog.e(TAG, "login button click error", ex);
			}
		}
	};

	/**
	 * Opens the cart screen and is attached only to the row shown when logged in.
	 */
	private View.OnClickListener cartDataClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				new CommandOpenCartGoodsListableActivity(context, null).execute();
			} catch (Exception ex) {
				DLog.e(TAG, "on click error", ex);
			}
		}
	};

	/**
	 * Starts the anonymous login variant of the start screen from the row shown to guests without
	 * a token.
	 */
	private View.OnClickListener anonymousLoginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				LoginProcessHelper.openStartScreenForAnonymousLogin(context);

			} catch (Exception ex) {
				DLog.e(TAG, "anonymous login click error", ex);
			}
		}
	};

	/**
	 * A private subclass, so the instanceof checks in getIndexOfItemInView and getView match only
	 * item rows created by this section.
	 */
	private static class BaseListItemData extends MenuTabBaseListItemData {
		public BaseListItemData() {
		}
	}

	private static class SectionHeaderItemData extends MenuTabSectionHeaderItemData {
		public SectionHeaderItemData(String headerTitle) {
			super(headerTitle);
		}
	}
}
