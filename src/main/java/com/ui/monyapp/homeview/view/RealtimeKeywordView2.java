/*
 * Shows a home-feed card that cycles through real-time trending tags one at a time, and opens a
 * search for the tag on screen when tapped. updateBaseData stores the supplied tag list and calls
 * startRotateTags. That method fetches tags from TagManager only when no list was supplied, then
 * starts a Timer that fires every three seconds. Each tick posts to the main activity's UI thread
 * and displays the next tag's rank, name and rank-change badge. The tick also records that tag in
 * shownTag, which the click listener reads.
 */
package com.ui.monyapp.homeview.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.homeview.data.TagListData;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.sns.Tag;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.TagManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class RealtimeKeywordView2 extends RelativeLayout implements IBaseHomeView<TagListData>{
	
	public static final String TAG = RealtimeKeywordView2.class.getSimpleName();
	
	/**
	 * The rotation index wraps at this count, so at most the first ten tags are ever displayed.
	 */
	private static final int NUM_OF_MAX_TAGS = 10;
	
	private RelativeLayout rootLayout = null;
	private TextView mRankTV = null;
	private TextView mTagName = null;
	private TextView changedRank = null;
	private TextView newImage = null;
	private ImageView changedRankImage = null;
	private RelativeLayout realtimetag_layout = null;

	private List<Tag> realtimeTags = null;
	/**
	 * Read and advanced only inside the Runnable that runs on the UI thread, so it keeps its
	 * position across list updates.
	 */
	private int indexOfRetimeTags = 0;
	/**
	 * The tag currently on screen.
	 */
	private Tag shownTag = null;
	
	private Timer timer = null;
	private TimerTask mCounter = null;
	/**
	 * Set to true by updateBaseData; onClickSearch sends its analytics event only when this is
	 * set.
	 */
	private boolean isHomeView = false;
	
	private RelativeLayout backgroundLayout = null;
	
	public RealtimeKeywordView2(Context context) {
		super(context);
		init();
	}

	public RealtimeKeywordView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RealtimeKeywordView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		try{
			LayoutInflater.from(getContext()).inflate(R.layout.realtime_keyword_2, this);
			
			backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
			rootLayout = (RelativeLayout) findViewById(R.id.root_view);
			realtimetag_layout = (RelativeLayout) findViewById(R.id.realtimetag_layout);
			// Searches for whichever tag the last tick displayed. Before the first tick, shownTag
			// is null, and the resulting exception is caught and logged, so the tap does nothing.
			realtimetag_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// the tag currently shown
						Tag tag = shownTag;
						onClickSearch(tag.getTagName(), true);
					}
				    catch(Exception e){
				    	UserLog.e(TAG, " onClick()", e);
				    }
				}
			});
			mRankTV = (TextView) findViewById(R.id.rank_tv);
			mTagName = (TextView) findViewById(R.id.tag_name_tv);
			mTagName.setSelected(true);
			
			changedRank = (TextView) findViewById(R.id.changed_rank);
			changedRankImage = (ImageView) findViewById(R.id.changed_rank_image);
			newImage = (TextView) findViewById(R.id.new_image);
		}
	    catch(Exception e){
	    	UserLog.e(TAG, " init()", e);
	    }
	}
	
	/**
	 * Opens the search screen with the keyword. A null keyword is logged as an empty label.
	 */
	private void onClickSearch(String serchValue, boolean isRealTagSearch){
		try{
			CommandOpenContentSearchMainActivity openSearchActivity = new CommandOpenContentSearchMainActivity(getContext());
			openSearchActivity.setkeyword(serchValue);
			openSearchActivity.execute();
			
			if (isHomeView) {
				String tag = serchValue == null ? "" : serchValue;
				String category = "InfiniteHome";
				String action = "ReadModule-RealTimeTag";
				UserLog.logEventIncreaseValueForGA(category, action, tag, false);
			}
			
		}
	    catch(Exception e){
	    	UserLog.e(TAG, " onClickSearch()", e);
	    }
	}
	
	/**
	 * A supplied list is returned as-is in the background step. A fetch that fails returns null,
	 * in which case no timer is started and the current display stays unchanged.
	 */
	private void startRotateTags(){
		try{
			AsyncTask<Void, Void, List<Tag>> tags = new AsyncTask<Void, Void, List<Tag>>() {
				@Override
				protected List<Tag> doInBackground(Void... params) {
					try {
						if (realtimeTags != null) {
							return realtimeTags;
						}
						
						Token userToken = BasicDataManager.getInstance().getToken();
						return TagManager.getInstance().getRealtimeTags(userToken);
					} catch (NetworkErrorException e) {
						UserLog.w(TAG, "start rotate tag network error", e);
					} catch (ValidateTokenException e) {
						UserLog.e(TAG, "start rotate ValidateTokenException error", e);
					} catch (BadRequestException e) {
						UserLog.e(TAG, "start rotate BadRequestException error", e);
					} catch (Exception e) {
						UserLog.e(TAG, "start rotate error", e);
					}
					return null;
				}

				@Override
				protected void onPostExecute(final List<Tag> result) {
					try {
						if (result != null) {
							realtimeTags = result;
							// Runs on the Timer's thread and returns early if there is no context
							// or main activity, because widgets may only be touched on the UI
							// thread.
							mCounter = new TimerTask() {
								@Override
								public void run() {
									try{
										final Context context = RealtimeKeywordView2.this.getContext();
										if(RealtimeKeywordView2.this == null || context == null)
											return;
										
										final Activity mainActivity = MonyApplication.getMainActivity();
										
										if(mainActivity == null)
											return;
										
										mainActivity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The index is wrapped before use. With 7 tags,
												// ticks 7 to 9 fall outside the list and change
												// nothing, so tag 6 stays on screen for four ticks
												// (12 seconds) before index 0 returns.
												indexOfRetimeTags %= NUM_OF_MAX_TAGS;
												int index = indexOfRetimeTags;
												indexOfRetimeTags++;
												if (mRankTV == null || mTagName == null || newImage == null || changedRank == null || changedRankImage == null){
													return;
												}
												if (index < realtimeTags.size()) {
													Tag tag = realtimeTags.get(index);
													if (tag != null) {
														mRankTV.setText(tag.getRank()+"");
														mTagName.setText(tag.getTagName());
														shownTag = tag;
														// A new tag shows only the new label. An unchanged
														// tag shows "-". Otherwise the badge shows the size
														// of the change with an up or down arrow.
														if (tag.isNew()) {
															newImage.setVisibility(View.VISIBLE);
															changedRank.setVisibility(View.INVISIBLE);
															changedRankImage.setVisibility(View.INVISIBLE);

														} else {
															if (tag.isRemain()) {
																newImage.setVisibility(View.INVISIBLE);
																changedRank.setVisibility(View.VISIBLE);
																changedRankImage.setVisibility(View.INVISIBLE);
																changedRank.setText("-");
															} else {
																newImage.setVisibility(View.INVISIBLE);
																changedRank.setVisibility(View.VISIBLE);
																changedRankImage.setVisibility(View.VISIBLE);
																// For example, a change of -3 is shown as "3" with
																// the down arrow, and +2 as "2" with the up arrow.
																changedRank.setText(Math.abs(tag.getChangedRank()) + "");
																changedRankImage.setImageResource(tag.getChangedRank() > 0 ? R.drawable.up : R.drawable.down);
															}
														}
													}
												}
											}
										});
									}
								    catch(Exception e){
								    	UserLog.e(TAG, " onPostExecute()", e);
								    }
								}
							};
							// Cancels any earlier timer before scheduling a new one, so repeated
							// updates do not stack several rotations.
							cancelTimer();
				            timer = new Timer();
				            timer.schedule(mCounter, 0, 3000);
						}
					} catch (Exception e) {
						UserLog.e(TAG, " onPostExecute()", e);
					}
					super.onPostExecute(result);
				}
			};
			tags.execute();
		}
	    catch(Exception e){
	    	UserLog.e(TAG, " startRotateTags()", e);
	    }
	}
	@Override
	protected void finalize() throws Throwable {
		cancelTimer();
		super.finalize();
	}

	/**
	 * The cancelled Timer is not cleared, so calling this again just cancels it again.
	 */
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}
	
	@Override
	public void updateBaseData(TagListData data) {
		try{
			isHomeView = true;
			if(data == null)
				return;
			
			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
			CardBackgroundUtil.getInstance().setLeftRightMargin(backgroundLayout);

			updateData(data.getTagList());

		}
	    catch(Exception e){
	    	UserLog.e(TAG, "update base data error", e);
	    }
	}
	
	private void updateData(List<Tag> tags) {
		realtimeTags = tags;
		
		startRotateTags();
	}

	/**
	 * Left empty; this card loads no images.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
	}
	
}
