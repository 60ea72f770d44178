/*
 * Renders one notification row: a message, a relative date, an icon or image, and a "new" marker.
 * updateData first picks a message template from the push message type, or falls back to the plain
 * message. setText then fills the template's parameters and colours them orange, or, when there
 * are no parameters, colours bracketed segments and strips the brackets. The image is requested
 * through the IRecycleUtils given to setRecycledImageUtils, so that call must come before
 * updateData or the image step is skipped.
 */
package com.ui.monyapp.sns.fragment;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.utils.TagMatcher;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;

import me.velmevex.library.entity.push.PushMessageType;
import me.velmevex.library.entity.sns.Notify;
import me.velmevex.library.sns.notify.type.NotificationType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class AlertDetailItemView extends RelativeLayout implements IItemView<Notify>, IRecycleUtilsSetter {

	private static final String TAG = "AlertDetailItemView";

	/**
	 * Held weakly so a row never keeps the loader alive; when it is unset or cleared, updateData
	 * loads no image and leaves the previous one in place.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	private ImageView profile_image = null;
	private TextView msg_text = null;
	private TextView modified_date = null;
	private View newLabel = null;

	public AlertDetailItemView(Context context) {
		super(context);
		init();
	}

	public AlertDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AlertDetailItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}

	/**
	 * 뷰 초기화
	 */
	private void init() {
		// Inflation or lookup failures are only logged, leaving the view fields null; updateData's
		// own try/catch then absorbs the resulting exceptions.
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.content_alert_view, this);
			this.profile_image = (ImageView) findViewById(R.id.profile_image);
			this.newLabel = findViewById(R.id.notice_new_image_label);
			this.msg_text = (TextView) findViewById(R.id.msg_text);
			this.modified_date = (TextView) findViewById(R.id.modified_date);
			
			// Sized with the same VIEW_RECT criteria that every image request in updateData
			// passes, so the requested bitmap and the view agree.
			SizeUtilClass.getInstance().setViewSize(profile_image, 0, SizeUtilClass.Criteria.VIEW_RECT);
			
		} catch (Exception e) {
			DLog.e(TAG, "init error !!", e);
		}
	}
	
	@Override
	public void updateData(Notify data) {
		if (data == null) {
			return;
		}
		
		try {
			// A push message takes priority over getMsg(). Types not matched below, such as
			// recommend, never call setText, so a reused row keeps the text it showed before.
			if (data.getPushMessage() != null) {
				List<String> parameters = data.getPushMessage().getParameters();
				if (data.getPushMessage().getPushMessageType().equals(PushMessageType.like_one)) {
					setText(getResources().getString(R.string.like_one_article_write_user), parameters);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.like_two)) {
					setText(getResources().getString(R.string.like_two_article_write_user), parameters);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.like_more)) {
					setText(getResources().getString(R.string.like_more_article_write_user), parameters);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.new_badge)) {
					setText(getResources().getString(R.string.received_new_badge), parameters);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.follow)) {
					setText(getResources().getString(R.string.someone_follow_you), parameters);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.comment)) {
					setText(getResources().getString(R.string.someone_comment_you), parameters);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.refer)) {
					setText(getResources().getString(R.string.someone_refer_you), parameters);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.answer)) {
					setText(getResources().getString(R.string.someone_answer_you), parameters);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.skintype)) {
					setText(getResources().getString(R.string.setup_skin_type), parameters);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.recommend)) {
					// 추천 알림은 텍스트를 설정하지 않는다.
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.comment_anonymous)) {
					// Passing null parameters sends these messages down setText's bracket branch
					// instead of String.format.
					setText(getResources().getString(R.string.someone_comment_you_anonymous), null);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.refer_anonymous)) {
					setText(getResources().getString(R.string.someone_refer_you_anonymous), null);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.purchased_answer)) {
					setText(getResources().getString(R.string.goods_question_answer), null);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.salealarm)) {
					setText(getResources().getString(R.string.sale_alarm_notification_message), parameters);
				} else if (data.getPushMessage().getPushMessageType().equals(PushMessageType.salealarms)) {
					setText(getResources().getString(R.string.sale_alarms_notification_message), parameters);
				}
			} else if(data.getMsg() != null) {
				setText(data.getMsg(), null);
			}
			// Runs for every non-null notify, whichever text branch was taken.
			modified_date.setText(UtilityClass.getStringByDate(data.getCreatedAt(), getContext()));
			
			if ((recycledUtils != null && recycledUtils.get() != null)) {
				NotificationType type = data.getNotificationType();
				if (type != null) {
					// notice, event, answer_goods_question, change_order_status, change_level and
					// point use fixed app drawables; the other listed types load the notify's
					// image UUID, each with its own placeholder.
					if (type.equals(NotificationType.notice)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_notify_notice, profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					} else if (type.equals(NotificationType.event)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_notify_notice, profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					} else if (type.equals(NotificationType.begin_cc_deal)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, data.getImageUuid(), profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
					} else if (type.equals(NotificationType.begin_special_deal)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, data.getImageUuid(), profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					} else if (type.equals(NotificationType.begin_liked_goods_sale)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, data.getImageUuid(), profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					} else if (type.equals(NotificationType.request_write_goods_comment)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, data.getImageUuid(), profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					} else if (type.equals(NotificationType.answer_goods_question)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_notify_reply, profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					} else if (type.equals(NotificationType.change_order_status)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_notify_store, profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					} else if (type.equals(NotificationType.change_level)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_notify_rank, profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					} else if (type.equals(NotificationType.get_new_badge)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, data.getImageUuid(), profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.badge_none));
					} else if (type.equals(NotificationType.point)) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_notify_point, profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					} else {
						// For types not listed above, anonymous comment and refer pushes get the
						// anonymity drawable; all others load the notify's own image UUID.
						if (data.getPushMessage() != null && (data.getPushMessage().getPushMessageType().equals(PushMessageType.comment_anonymous) || data.getPushMessage().getPushMessageType().equals(PushMessageType.refer_anonymous))) {
							recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_notify_anonymity, profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.badge_none));
						} else {
							recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, data.getImageUuid(), profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
						}
					}
				} else {
					// Same fallback as above, used when the notify carries no notification type at
					// all.
					if (data.getPushMessage() != null && (data.getPushMessage().getPushMessageType().equals(PushMessageType.comment_anonymous) || data.getPushMessage().getPushMessageType().equals(PushMessageType.refer_anonymous))) {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_notify_anonymity, profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.badge_none));
					} else {
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, data.getImageUuid(), profile_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					}
				}
			}
			
			// A null opened flag counts as unread, so the new label is shown.
			boolean isOpened = ((data.getIsOpened() != null) ? data.getIsOpened() : false);
			if (isOpened) {
				if (newLabel != null) {
					newLabel.setVisibility(View.INVISIBLE);
				}
			} else {
				if (newLabel != null) {
					newLabel.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, " updateData()", e);
		}
	}

	/**
	 * 알림 메시지의 텍스트를 설정하기위해 사용한다.
	 */
	private void setText(String message, List<String> parameterList) {
		try {
			// The format path needs a non-null message and at least one parameter. More than three
			// parameters skip formatting but are still coloured. For example, template "%s liked"
			// with ["abc"] becomes "abc liked", and characters 0 to 3 turn orange.
			if (message != null && parameterList != null && parameterList.size() > 0) {
				// 메시지에 특정 값을 넣어야 하는 알림의 경우
				if (parameterList.size() == 1) {
					message = String.format(message, parameterList.get(0));
				} else if (parameterList.size() == 2) {
					message = String.format(message, parameterList.get(0), parameterList.get(1));
				} else if (parameterList.size() == 3) {
					message = String.format(message, parameterList.get(0), parameterList.get(1), parameterList.get(2));
				}
				
				SpannableString spannableMessage = new SpannableString(message);
				
				for (String parameter : parameterList) {
					
					// Only the first occurrence is coloured. If formatting did not insert the
					// parameter, indexOf gives -1, setSpan throws, and the catch leaves msg_text
					// unchanged.
					int startIndex = message.indexOf(parameter);;
					int endIndex = startIndex + parameter.length();
					
					spannableMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_500)),
							startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				msg_text.setText(spannableMessage);
			} else {
				// An empty or null message gets no matcher and is set as plain text below.
				Matcher matcher = null;
				if (!TextUtils.isEmpty(message)) {
					// 괄호를 포함하고 있는 메시지인지 검색한다.
					matcher = TagMatcher.getBracedStringMatcher(message);
				}

				// 해당 메시지가 만약 괄호를 포함했다면
				if (matcher != null) {
					// The first pass colours only the inside of each bracket pair (start+1 to
					// end-1). The builder moves those spans along when the brackets are deleted in
					// the second pass.
					SpannableStringBuilder spannableMessage = new SpannableStringBuilder(message);
					// 메시지를 순환하며 괄호부분에 해당하는 패턴을 검색한다.
					while (matcher.find()) {
						// 괄호부분에 대한 색상을 설정한다.
						spannableMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_500)),
								matcher.start()+1, matcher.end()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					// 색깔이 바뀐 스트링을 다시 검색하여 괄호 문자를 제거한다.
					matcher = TagMatcher.getBracedStringMatcher(spannableMessage);
					// Each deletion shifts later positions left by one, so number counts the
					// deletions done so far. For "a[bc]d[e]", the first match (1,5) deletes 1..2,
					// then 3..4, giving "abcd[e]". The second match (6,9) then deletes 4..5 and
					// 5..6, leaving "abcde".
					int number = 0;
					while (matcher.find()) {
						// 아래 replace 명령을 수행하며 괄호가 완전히 사라지기 때문에 전체 문자열 길이가 2만큼 줄어들기 때문에
						// 이전 index 값에서 number 만큼 보정해 준다.
						spannableMessage.replace(matcher.start()-number, matcher.start()+1-number, "");
						number++;
						spannableMessage.replace(matcher.end()-1-number, matcher.end()-number, "");
						number++;
					}
					
					msg_text.setText(spannableMessage);
				} else {
					msg_text.setText(message);
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, "notify brace converting", e);
		}
	}
}
