/*
 * Renders one ordered goods item as a row: thumbnail, brand, name and a multi-line colored summary
 * of option quantities, and opens the goods purchase screen when tapped. Data arrives either
 * through updateBaseData, which unwraps a GoodsOrderContentData, or directly through updateData,
 * and both end in the same binding code. updateData keeps the OrderGoods in a field that the click
 * listener installed in init reads at tap time, so a tap before any binding does nothing. The
 * option summary comes from getOrderOptionString for the order type and getCancelOptionString for
 * the cancel type; each returns a Spannable placed in the option text view.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.commerce.data.GoodsOrderContentData;
import com.ui.monyapp.commerce.data.OrderGoodsWithTypeData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.commerce.Option;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Implements both binding interfaces; the home-view entry point updateBaseData forwards to the
 * item-view entry point updateData.
 */
public class GoodsOrderDetailContentView  extends RelativeLayout 
	implements IItemView<OrderGoodsWithTypeData>, IBaseHomeView<GoodsOrderContentData>
{
	private static final String TAG = "GoodsDetailContentView";
	
	/**
	 * Same object as this view, because inflate attaches the layout to this and returns that root.
	 */
	private View rootView = null;
	
	private RecyclingImageView goodsImage = null;
	private TextView goodsBrandText = null;
	private TextView goodsNameText = null;
	private TextView goodsOptionText = null;
	
	/**
	 * Held weakly; when it was never set or has already been cleared, updateData skips the image
	 * request and the image view keeps whatever it showed before.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	/**
	 * Made visible only for completed cancel, return or exchange statuses.
	 */
	private View completeOpacityView = null;
	
	/**
	 * Last bound item; the click listener reads it, so a rebind changes which goods a tap opens.
	 */
	private OrderGoods orderGoodsData = null;
	/**
	 * Type name of the last bound item, compared with OrderType enum names to pick the option
	 * summary builder.
	 */
	private String orderType = null;
	
	public GoodsOrderDetailContentView(Context context){
		super(context);
		init();
	}
	
	public GoodsOrderDetailContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public GoodsOrderDetailContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Must be called before updateData for the thumbnail to load; a later call only affects the
	 * binds that follow it.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
		mRecycledUtils = new WeakReference<IRecycleUtils>(iRecycleUtils);
	}

	/**
	 * Called by every constructor. Inflates the layout into this view, caches the child views,
	 * sizes the image and overlay, and installs the click handler. Any exception is logged and
	 * swallowed, leaving the view fields null; later updateData calls then fail inside their own
	 * try block and only log.
	 */
	private void init()
	{
		try {
			rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_deatil_content_view, this);
			
			goodsImage = (RecyclingImageView) rootView.findViewById(R.id.goods_image);
			completeOpacityView = rootView.findViewById(R.id.complete_opacity_view);
			goodsBrandText = (TextView) rootView.findViewById(R.id.goods_brand_name);
			goodsNameText = (TextView) rootView.findViewById(R.id.goods_name);
			goodsOptionText = (TextView) rootView.findViewById(R.id.goods_option);
			
			// The image and overlay get the same VIEW_RECT criteria that the image load request in
			// updateData uses.
			SizeUtilClass.getInstance().setViewSize(goodsImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT, 0.0F);
			SizeUtilClass.getInstance().setViewSize(completeOpacityView, 0.0, SizeUtilClass.Criteria.VIEW_RECT, 0.0F);
			
			this.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View view) {
					try {
						// Reads the field at tap time, so the goods opened are those of the most
						// recent bind; without a uuid there is nothing to open.
						if (orderGoodsData == null || TextUtils.isEmpty(orderGoodsData.getUuid())) {
							return;
						}
						
						UserLog.d(TAG, "[CMC] goods detail purchase page click");
						UserLog.d(TAG, "[CMC] goodsUuid : "+orderGoodsData.getUuid());
						CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(getContext(), orderGoodsData.getUuid());
						// Marks the launch as coming from the goods detail row before executing
						// the command.
						command.setPosition(CommandOpenGoodsPurchaseListableActivity.Position.GOODS_DETAIL);
						command.execute();
					} catch (Exception e) {
						UserLog.e(TAG, "on click error !!", e);
					}
				}
			});
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}	
	
	
	/**
	 * Binds one item in order: image, brand and name texts, strike-through and overlay by status,
	 * then the option summary by order type. A null or empty order type stops the bind before the
	 * image and texts are touched, leaving the previous item's content in place. Any exception,
	 * for instance from a null brand shop, is logged and the rest of the binding is skipped.
	 */
	@Override
	public void updateData(OrderGoodsWithTypeData data) {
		try {
			orderGoodsData = data.getOrderGoods();
			OrderStatus orderStatus = orderGoodsData.getOrderStatus();
			
			if (orderGoodsData == null) return;
			
			orderType = data.getOrderType();
			if (TextUtils.isEmpty(orderType)) return;
			
			if (mRecycledUtils != null && mRecycledUtils.get() != null) {
				// Requests the small cached variant of the main image into goodsImage, passing
				// bs_eye as the drawable argument.
				mRecycledUtils.get().showImage(	new PhotoToLoad( ImageCacheTag.small, orderGoodsData.getMainImage(), 
						                         goodsImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.bs_eye));
			}
			
			goodsBrandText.setText(orderGoodsData.getBrandShop().getName());
			goodsNameText.setText(orderGoodsData.getName());
			
			//reset paint flag
			if((goodsBrandText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0){
				// XOR runs only when the flag is set, so here it clears it; this removes
				// strike-through left by an earlier bind of a completed item, since the same view
				// can be bound again.
				goodsBrandText.setPaintFlags(goodsBrandText.getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
			}
			if((goodsNameText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0){
				goodsNameText.setPaintFlags(goodsNameText.getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
			}
			if((goodsOptionText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0){
				goodsOptionText.setPaintFlags(goodsOptionText.getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
			}

			// The three completed statuses strike through all three texts and show the overlay.
			// Any other status, including null, hides the overlay with INVISIBLE, which keeps its
			// layout space.
			if (orderStatus != null && (OrderStatus.complete_cancel.equals(orderStatus) 
					|| OrderStatus.complete_return.equals(orderStatus) 
					|| OrderStatus.complete_exchange.equals(orderStatus))) {
				goodsBrandText.setPaintFlags(goodsBrandText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				goodsNameText.setPaintFlags(goodsNameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				goodsOptionText.setPaintFlags(goodsOptionText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				completeOpacityView.setVisibility(View.VISIBLE);
			} else {
				completeOpacityView.setVisibility(View.INVISIBLE);
			}
			
			// orderType must equal an enum name exactly, such as order or cancel; any other value
			// leaves the option text from the previous bind.
			if (orderType.equals(OrderGoodsWithTypeData.OrderType.order.name())) {
				goodsOptionText.setText(getOrderOptionString(orderStatus, orderGoodsData.getOptions()));
			} else if (orderType.equals(OrderGoodsWithTypeData.OrderType.cancel.name())){
				goodsOptionText.setText(getCancelOptionString(orderGoodsData.getOptions()));
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}
	
	/**
	 * Builds up to four groups of lines from the options: ordered, cancelled, returned and
	 * exchanged quantities. Each line is the option name in the black_54p color, four spaces and
	 * the formatted count; cancel, return and exchange lines add a space and a tag string in the
	 * ff0000 color. Returns null for a null list and an empty Spannable for an empty list. Groups
	 * are joined in a fixed order with newlines.
	 */
	private Spannable getOrderOptionString(OrderStatus status, List<Option> options) {
		if (options == null) return null;
		
		SpannableStringBuilder orderMergeBuilder = new SpannableStringBuilder();
		SpannableStringBuilder cancelMergeBuilder = new SpannableStringBuilder();
		SpannableStringBuilder returnMergeBuilder = new SpannableStringBuilder();
		SpannableStringBuilder exchangeMergeBuilder = new SpannableStringBuilder();

		// Each line builder is filled for one option and cleared right after, so each name always
		// starts at offset 0, which the name span from 0 to the name length relies on.
		SpannableStringBuilder orderLineBuilder = new SpannableStringBuilder();
		SpannableStringBuilder cancelLineBuilder = new SpannableStringBuilder();
		SpannableStringBuilder returnLineBuilder = new SpannableStringBuilder();
		SpannableStringBuilder exchangeLineBuilder = new SpannableStringBuilder();
		
		// One option may add a line to several groups; for example an option with cancel count 1
		// and return count 1 contributes one line to each of those two groups.
		for (int i = 0; i < options.size(); i++) {
			Option option = options.get(i);
			
			int start = 0;
			int end = 0;
			
			// 주문수량이 있을 경우 (옵션의 이름(string) + "   " + "주문수량")
			if (option.getPurchaseCount() != null && option.getPurchaseCount() != 0) {
				int calPurchaseCount = 0;
				
				orderLineBuilder.append(option.getName());
				orderLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.black_54p_000000)),
                        0,
                        option.getName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				orderLineBuilder.append("    ");
				
				// Completed statuses show the raw purchase count; other statuses show the value
				// from calPurchaseCount. Example: purchase count 3 with complete_cancel shows 3
				// whatever calPurchaseCount would return.
				if (status != null && (OrderStatus.complete_cancel.equals(status) 
						|| OrderStatus.complete_return.equals(status)
						|| OrderStatus.complete_exchange.equals(status))) {
					calPurchaseCount = option.getPurchaseCount();
				} else {
					calPurchaseCount = option.calPurchaseCount();
				}
				orderLineBuilder.append(String.format(getResources().getString(R.string.count_text),calPurchaseCount));
				
				//옵션의 이름(string) + "   " + "주문수량" 이라인관 끝이 아닐경우 맨 마지막에 줄바꿈 추가
				if (i < options.size() - 1) {
					orderLineBuilder.append("\n");
				}
				
				//계산된 구매수량이 있을 경우에만 append
				if (calPurchaseCount > 0) {
					orderMergeBuilder.append(orderLineBuilder);
				}
				// Cleared even when the line was dropped for a zero count, so the next option
				// starts from an empty builder; append above copied the text and its spans into
				// the merge builder, so clearing does not affect it.
				orderLineBuilder.clear();
			} 
			
			// 취소수량이 있을 경우
			if (option.getCancelCount() != null && option.getCancelCount() != 0) {
				cancelLineBuilder.append(option.getName());
				cancelLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.black_54p_000000)),
                        0,
                        option.getName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				cancelLineBuilder.append("    ");
				cancelLineBuilder.append(String.format(getResources().getString(R.string.count_text),option.getCancelCount()));
				cancelLineBuilder.append(" ");
				String tagtext = getResources().getString(R.string.order_option_cancel_tag);
				// start is taken before the tag is appended so the span covers exactly the tag.
				// Example: a line of length 12 and a 2-character tag give a span from 12 to 14.
				start = cancelLineBuilder.length();
				end = start + tagtext.length();
				cancelLineBuilder.append(tagtext);
				cancelLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.ff0000)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// A newline follows unless this is the last option by index in the whole list.
				if (i < options.size() - 1) {
					cancelLineBuilder.append("\n");
				}
				cancelMergeBuilder.append(cancelLineBuilder);
                cancelLineBuilder.clear();
			}
			
			// 반품수량이 있을 경우
			if (option.getReturnCount() != null && option.getReturnCount() != 0) {
				returnLineBuilder.append(option.getName());
				returnLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.black_54p_000000)),
                        0,
                        option.getName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				returnLineBuilder.append("    ");
				returnLineBuilder.append(String.format(getResources().getString(R.string.count_text),option.getReturnCount()));
				returnLineBuilder.append(" ");
				String tagtext = getResources().getString(R.string.order_option_return_tag);
				start = returnLineBuilder.length();
				end = start + tagtext.length();
				returnLineBuilder.append(tagtext);
				returnLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.ff0000)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				if (i < options.size() - 1) {
					returnLineBuilder.append("\n");
				}
				returnMergeBuilder.append(returnLineBuilder);
                returnLineBuilder.clear();
			}
			
			// 교환수량이 있을 경우
			if (option.getExchangeCount() != null && option.getExchangeCount() != 0) {
				exchangeLineBuilder.append(option.getName());
				exchangeLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.black_54p_000000)),
                        0,
                        option.getName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				exchangeLineBuilder.append("    ");
				exchangeLineBuilder.append(String.format(getResources().getString(R.string.count_text),option.getExchangeCount()));
				exchangeLineBuilder.append(" ");
				String tagtext = getResources().getString(R.string.order_option_exchange_tag);
				start = exchangeLineBuilder.length();
				end = start + tagtext.length();
				exchangeLineBuilder.append(tagtext);
				exchangeLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.ff0000)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				if (i < options.size() - 1) {
					exchangeLineBuilder.append("\n");
				}
				exchangeMergeBuilder.append(exchangeLineBuilder);
                exchangeLineBuilder.clear();
			}
		}
		
		
		// Each non-empty group is followed by a newline, except the exchange group, which always
		// comes last.
		SpannableStringBuilder resultBuilder = new SpannableStringBuilder();
		
		// Example: one option with purchase count 2 and cancel count 1 under complete_cancel
		// yields only the cancel line; under another status it yields the ordered line, a newline,
		// then the cancel line.
		if (status != null && (OrderStatus.complete_cancel.equals(status) 
				|| OrderStatus.complete_return.equals(status)
				|| OrderStatus.complete_exchange.equals(status))) {
			if (cancelMergeBuilder.length() > 0) {
				resultBuilder.append(cancelMergeBuilder);
				resultBuilder.append("\n");
			}
			
			if (returnMergeBuilder.length() > 0) {
				resultBuilder.append(returnMergeBuilder);
				resultBuilder.append("\n");
			}
			
			if (exchangeMergeBuilder.length() > 0) {
				resultBuilder.append(exchangeMergeBuilder);
			}
			
		} else {
			if (orderMergeBuilder.length() > 0) {
				resultBuilder.append(orderMergeBuilder);
				resultBuilder.append("\n");
			}
			
			if (cancelMergeBuilder.length() > 0) {
				resultBuilder.append(cancelMergeBuilder);
				resultBuilder.append("\n");
			}
			
			if (returnMergeBuilder.length() > 0) {
				resultBuilder.append(returnMergeBuilder);
				resultBuilder.append("\n");
			}
			
			if (exchangeMergeBuilder.length() > 0) {
				resultBuilder.append(exchangeMergeBuilder);
			}
		}
		
		return resultBuilder;
	}
	
	
	/**
	 * Uses the same line format as getOrderOptionString but has no ordered-quantity group and does
	 * not depend on status: cancel, return, then exchange groups, with cancel and return each
	 * followed by a newline when non-empty. A null list returns null, which TextView.setText shows
	 * as empty text.
	 */
	private Spannable getCancelOptionString(List<Option> options) {
		if (options == null) return null;
		
		SpannableStringBuilder cancelMergeBuilder = new SpannableStringBuilder();
		SpannableStringBuilder returnMergeBuilder = new SpannableStringBuilder();
		SpannableStringBuilder exchangeMergeBuilder = new SpannableStringBuilder();

		SpannableStringBuilder cancelLineBuilder = new SpannableStringBuilder();
		SpannableStringBuilder returnLineBuilder = new SpannableStringBuilder();
		SpannableStringBuilder exchangeLineBuilder = new SpannableStringBuilder();
		
		for (int i = 0; i < options.size(); i++) {
			Option option = options.get(i);
			
			int start = 0;
			int end = 0;
			
			// 취소수량이 있을 경우
			if (option.getCancelCount() != null && option.getCancelCount() != 0) {
				cancelLineBuilder.append(option.getName());
				cancelLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.black_54p_000000)),
                        0,
                        option.getName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				cancelLineBuilder.append("    ");
				cancelLineBuilder.append(String.format(getResources().getString(R.string.count_text),option.getCancelCount()));
				cancelLineBuilder.append(" ");
				String tagtext = getResources().getString(R.string.order_option_cancel_tag);
				start = cancelLineBuilder.length();
				end = start + tagtext.length();
				cancelLineBuilder.append(tagtext);
				cancelLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.ff0000)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				if (i < options.size() - 1) {
					cancelLineBuilder.append("\n");
				}
				// Copies the finished line with its spans before clear() empties the line builder
				// for the next option.
				cancelMergeBuilder.append(cancelLineBuilder);
				cancelLineBuilder.clear();
			}
			
			// 반품수량이 있을 경우
			if (option.getReturnCount() != null && option.getReturnCount() != 0) {
				returnLineBuilder.append(option.getName());
				returnLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.black_54p_000000)),
                        0,
                        option.getName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				returnLineBuilder.append("    ");
				returnLineBuilder.append(String.format(getResources().getString(R.string.count_text),option.getReturnCount()));
				returnLineBuilder.append(" ");
				String tagtext = getResources().getString(R.string.order_option_return_tag);
				start = returnLineBuilder.length();
				end = start + tagtext.length();
				returnLineBuilder.append(tagtext);
				returnLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.ff0000)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				if (i < options.size() - 1) {
					returnLineBuilder.append("\n");
				}
				returnMergeBuilder.append(returnLineBuilder);
				returnLineBuilder.clear();
			}
			
			// 교환수량이 있을 경우
			if (option.getExchangeCount() != null && option.getExchangeCount() != 0) {
				exchangeLineBuilder.append(option.getName());
				exchangeLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.black_54p_000000)),
                        0,
                        option.getName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				exchangeLineBuilder.append("    ");
				exchangeLineBuilder.append(String.format(getResources().getString(R.string.count_text),option.getExchangeCount()));
				exchangeLineBuilder.append(" ");
				String tagtext = getResources().getString(R.string.order_option_exchange_tag);
				start = exchangeLineBuilder.length();
				end = start + tagtext.length();
				exchangeLineBuilder.append(tagtext);
				exchangeLineBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.ff0000)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				if (i < options.size() - 1) {
					exchangeLineBuilder.append("\n");
				}
				exchangeMergeBuilder.append(exchangeLineBuilder);
				exchangeLineBuilder.clear();
			}
		}
		
		SpannableStringBuilder resultBuilder = new SpannableStringBuilder();
		
		if (cancelMergeBuilder.length() > 0) {
			resultBuilder.append(cancelMergeBuilder);
			resultBuilder.append("\n");
		}
		if (returnMergeBuilder.length() > 0) {
			resultBuilder.append(returnMergeBuilder);
			resultBuilder.append("\n");
		}
		if (exchangeMergeBuilder.length() > 0) {
			resultBuilder.append(exchangeMergeBuilder);
		}
		
		return resultBuilder;
	}
	
	/**
	 * Entry point for the home-view interface: a null object is ignored, otherwise the wrapped
	 * item data goes to updateData, which also catches its own exceptions.
	 */
	@Override
	public void updateBaseData(GoodsOrderContentData object) {
		if (object == null) return;
		
		try {
			updateData(object.getOrderGoodsWithTypeData());
		} catch (Exception e) {
			UserLog.e(TAG, "update base data error", e);
		}
	}
	
}
