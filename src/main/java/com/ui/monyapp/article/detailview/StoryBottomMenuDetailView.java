/*
 * Bottom menu for a story item, with like, comment and scrap buttons, built on the shared
 * BottomMenuDetailView base. init inflates the layout, hands it to the base, and wires one
 * listener to all three buttons; the listener dispatches on view id. The bound story is read back
 * through getRootData from the base, and every action does nothing while that returns null.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.main.etc.ShareAndScrapDialog;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.entity.home.story.Story;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Shows the bottom menu of a story item.
 *
 */
public class StoryBottomMenuDetailView extends BottomMenuDetailView<Story> {

	//-----------------------------------------------------------------------------------------------------------------------------------
	//Constants
	//-----------------------------------------------------------------------------------------------------------------------------------

	/**
	 * Log tag
	 */
	private static final String TAG = "StoryBottomMenuDetailView";

	public StoryBottomMenuDetailView(Context context) {
		super(context);
		init();
	}

	public StoryBottomMenuDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StoryBottomMenuDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	//-----------------------------------------------------------------------------------------------------------------------------------
	//Member(Variables)
	//-----------------------------------------------------------------------------------------------------------------------------------

	private View likeLayout = null;
	private View commentLayout = null;
	private View scrapFeedLayout = null;

	//-----------------------------------------------------------------------------------------------------------------------------------
	//Override Methods
	//-----------------------------------------------------------------------------------------------------------------------------------

  public void init() {
    try {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      View root = inflater.inflate(R.layout.story_bottom_menu_view_layout, this);
      // The inflated root goes to the base first. The three buttons below are then looked up in
      // the same layout.
      initBaseView(root);

      //Add button
      likeLayout = root.findViewById(R.id.like_layout);
      commentLayout = root.findViewById(R.id.comment_layout);
      scrapFeedLayout = root.findViewById(R.id.scrap_feed_layout);

      // One shared listener serves all three buttons and tells them apart by view id, so these ids
      // must match the cases in its switch.
      likeLayout.setOnClickListener(buttonClickListener);
      commentLayout.setOnClickListener(buttonClickListener);
      scrapFeedLayout.setOnClickListener(buttonClickListener);
    } catch (Exception e) {
      DLog.e(TAG, " init()", e);
    }
  }

  @Override
  public void updateData(Story rootData) {
    try {
      // Binding is left entirely to the base class. This override adds no display of its own and
      // only guards its null case.
      super.updateData(rootData);

      if (rootData == null) {
        return;
      }
    } catch (Exception e) {
      DLog.e(TAG, " updateData()", e);
    }
  }

	//-----------------------------------------------------------------------------------------------------------------------------------
	//Private, Protected Methods
	//-----------------------------------------------------------------------------------------------------------------------------------

	/**
	 * The button click event(action).
	 */
	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps before a story is bound are ignored. Ids other than the three buttons fall
			// through the switch with no action.
			if (getRootData() == null) {
				return;
			}
			try {
				switch (v.getId()) {
				case R.id.like_layout:
					likeLayoutClick(v);
					break;
				case R.id.comment_layout:
					commentButtonClick(v);
					break;
				case R.id.scrap_feed_layout:
					scrapButtonClick(v);
					break;
				}

			} catch (Exception e) {
				DLog.e(TAG, "button click error", e);
			}
		}
	};

	/**
	 * Like layout click.
	 * @param v
	 */
	private void likeLayoutClick(View v) {
		try {
			// Likes are delegated to the like view the base provides, and the tapped layout is
			// passed as the clicked view. When there is no like view, the tap is dropped.
			if (getLikeView() != null) {
				getLikeView().onClick(v);
			}
		} catch (Exception e) {
			DLog.e(TAG, "like layout click error", e);
		}
	}

	/**
	 * Scrap button click  action.
	 * @param v
	 */
	private void scrapButtonClick(View v) {
		if (getRootData() == null) {
			return;
		}
		try {
			// Logged-out users are sent to the start screen with a dialog instead of seeing the
			// scrap dialog.
			if (!LoginProcessHelper.isLogin()) {
				LoginProcessHelper.openStartScreenWithDialog(v.getContext());
				return;
			}
			// A new dialog is built on every tap. It gets the image loader and the bound story
			// before it is shown.
			ShareAndScrapDialog scrapDialog = new ShareAndScrapDialog(getContext());
			scrapDialog.setRecycledImageUtils(getRecycledUtils());
			scrapDialog.updateData(getRootData());
			scrapDialog.show();
		} catch (Exception e) {
			DLog.e(TAG, " scrapButton.onClick()", e);
		}
	}

	/**
	 * Comment button click action.
	 */
	private void commentButtonClick(View v) {
		if (getRootData() == null) {
			return;
		}

		try {
			// Only commentable stories open the comment screen. The story's comment count is
			// passed along as the total.
			if (getRootData() instanceof ICommentable) {
				CommandOpenCommentActivity command = new CommandOpenCommentActivity(getContext(), (getRootData()));
				command.setTotalCount(getRootData().getCommentCount());
				// The result comes back tagged with COMMENT_ACTIVITY, so any code that reads this
				// result must use the same value.
				command.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
				command.execute();
			}
		} catch (Exception e) {
			DLog.e(TAG, "comment button click error", e);
		}
	}

}
