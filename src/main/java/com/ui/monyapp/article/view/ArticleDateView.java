/*
 * Shows one formatted timestamp for many kinds of items in a single text view. updateData tests
 * the item's runtime type in a fixed order and formats the first match's creation time, or a
 * message's send time, through UtilityClass.getStringByDate. Null data, an unknown type or a
 * failed inflate leave the text unchanged, and any exception is logged, not thrown.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.library.sns.comment.entity.ResponseComment;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleDateView extends FrameLayout implements IItemView<Object>
{
	private static final String TAG = ArticleDateView.class.getSimpleName();
	
	private TextView dateView = null;
	
	
	public ArticleDateView(Context context)
	{
		super(context);
		init();
	}


	public ArticleDateView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}


	public ArticleDateView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	
	private void init()
	{
		try{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.article_date_view_layout, this, true);
		// Stays null if inflation throws; updateData checks for that before touching it.
		dateView = (TextView) view.findViewById(R.id.modified_date);
		}catch (Exception e){
			DLog.e(TAG, " init()", e);
		}
	}

	
	@Override
	public void updateData(Object data)
	{
		try{
		if(dateView != null && data != null)
		{
			// Only the first matching branch runs, so an object that is both a Feed and a later
			// type is formatted as a Feed.
			if(data instanceof Feed) {
				dateView.setText(UtilityClass.getStringByDate(((Feed) data).getCreatedAt(), getContext()));
			}else if(data instanceof Comment){
				Comment comment = (Comment) data;
				// Comment and ResponseComment skip a null date, so the previously bound item's
				// date stays visible.
				if(comment.getCreatedAt() != null){
					dateView.setText(UtilityClass.getStringByDate(((Comment)data).getCreatedAt(), getContext()));
				}
			}else if(data instanceof ResponseComment){
				ResponseComment responseComment = (ResponseComment) data;
				if(responseComment.getCreatedAt() != null){
					dateView.setText(UtilityClass.getStringByDate(((ResponseComment)data).getCreatedAt(), getContext()));
				}
			}else if(data instanceof OtherFeed) {
				dateView.setText(UtilityClass.getStringByDate(((OtherFeed) data).getCreatedAt(), getContext()));
			}else if(data instanceof PlusEvent){
				// PlusEvent and Message pass their boxed time straight to the formatter with no
				// null check.
				Long createdAt = ((PlusEvent)data).getCreatedAt();
				dateView.setText(UtilityClass.getStringByDate(createdAt, getContext()));
			}else if(data instanceof GoodsComment){
				dateView.setText(UtilityClass.getStringByDate(((GoodsComment)data).getCreatedAt(), getContext()));
			}else if(data instanceof Message){
				Long messageAt = ((Message)data).getMessageAt();
				dateView.setText(UtilityClass.getStringByDate(messageAt, getContext()));
			}else if(data instanceof Issue){
				// A null or non-positive Issue time clears the text. Example: a null time becomes
				// 0, fails the > 0 test, and the text is set to null.
				long createdAt = ((Issue)data).getCreatedAt() != null ? ((Issue)data).getCreatedAt() : 0;

				if(createdAt > 0){

					dateView.setText(UtilityClass.getStringByDate(createdAt, getContext()));
				}else{
					dateView.setText(null);
				}
			}
		}
		}catch (Exception e){
			DLog.e(TAG, " updateData()", e);
		}
	}
}
