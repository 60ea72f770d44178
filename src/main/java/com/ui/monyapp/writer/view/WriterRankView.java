/*
 * Shows and submits a user's rating for an IRating item. setData stores the item weakly. It either
 * shows the item's known rating or fetches the rating in the background through RatingManager. A
 * change made by the user is posted in the background. Afterwards the item's local rating is
 * updated, and on success a toast is shown and, for a Product, an analytics event is logged.
 * Network calls use the token from BasicDataManager.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.RatingManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;

public class WriterRankView extends RelativeLayout implements IWriterView<IRating> {
	private static final String TAG = "WriterRankView";
	/**
	 * Held weakly so this view does not keep the item alive. Once the item is collected, get()
	 * returns null and getData returns null.
	 */
	private WeakReference<IRating> iMarkReference = null; 

	public WriterRankView(Context context) {
		super(context);
		init();
	}

	public WriterRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WriterRankView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * Assigned in init, which every constructor calls before any data is set.
	 */
	private RatingBar ratingBar;

	@Override
	protected void finalize() throws Throwable {
		ratingBar = null;
		super.finalize();
	}
	
	private void init() {
		inflate(getContext(), R.layout.writer_rank_view, this);
		ratingBar = (RatingBar)findViewById(R.id.ratingBar);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(final RatingBar ratingBar, final float rating, boolean fromUser) {
				// The fromUser check skips changes made by setRating in setData, so loading a
				// rating never posts it back to the server.
				if (iMarkReference != null && iMarkReference.get() != null && fromUser) {
					new AsyncTask<Void, Void, Boolean>() {

						@Override
						protected Boolean doInBackground(Void... params) {
							try {
								if (iMarkReference != null) {
									UserLog.d(TAG, "change rating : " + rating);
									// get() can return null here if the item was collected after
									// the check above. The resulting exception falls to the
									// generic catch and the result is false.
									String uuid = iMarkReference.get().getUuid();
									// Any non-null response from rating counts as success.
									if (RatingManager.getInstance().rating(BasicDataManager.getInstance().getToken(), uuid, rating) != null)
										return true;
								}
							} catch (NetworkErrorException e) {
								UserLog.w(TAG, "get rating network error", e);
							} catch (ValidateTokenException e) {
								UserLog.e(TAG, "get rating network ValidateTokenException error", e);
							} catch (UnauthorizedException e) {
								UserLog.e(TAG, "get rating network UnauthorizedException error", e);
							} catch (BadRequestException e) {
								UserLog.e(TAG, "get rating network BadRequestException error", e);
							} catch (Exception e) {
								UserLog.e(TAG, "get rating network error", e);
							}
							return false;
						}

						@Override
						protected void onPostExecute(Boolean result) {
							try {
								// The item's local rating is set to the chosen value even when the
								// post failed. Only the toast and analytics depend on result.
								getData().setRating(rating);
								if (result) {
									String label = "SetRating";
									// A rating of 0 or less counts as a reset. A toast confirms
									// the cancellation and the analytics label becomes
									// "ResetRating". A positive value keeps "SetRating".
									if (rating <= 0) {
										label = "ResetRating";
										Toast.makeText(getContext(), MonyApplication.getThis().getString(R.string.fragment_minireview_mark_cancel), Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getContext(), MonyApplication.getThis().getString(R.string.fragment_minireview_mark_success), Toast.LENGTH_SHORT).show();
									}
									if (iMarkReference.get() instanceof Product) {
										UserLog.logEventIncreaseValueForGA("Product", label, ((Product) iMarkReference.get()).getName(), false);
									}
								}
							} catch (Exception e) {
								UserLog.e(TAG, "on post error", e);
							}
						};
					}.execute();
				}
			}
		});
	}

	@Override
	public void setData(final IRating data) {
		iMarkReference = new WeakReference<IRating>(data);
		// A null item also takes this path. The guard in doInBackground then returns null and the
		// bar is reset to 0.
		if (data == null || data.getRating() == null) {
			new AsyncTask<Void, Void, Float>() {

				@Override
				protected Float doInBackground(Void... params) {
					try {
						if (iMarkReference != null && iMarkReference.get() != null) {
							return RatingManager.getInstance().getRating(BasicDataManager.getInstance().getToken(), iMarkReference.get().getUuid());
						}
					} catch (NetworkErrorException e) {
						UserLog.w(TAG, "get rating network error", e);
					} catch (ValidateTokenException e) {
						UserLog.e(TAG, " setData().doInBackground()", e);
					} catch (UnauthorizedException e) {
						UserLog.e(TAG, " setData().doInBackground()", e);
					} catch (Exception e) {
						UserLog.e(TAG, " setData().doInBackground()", e);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Float result) {
					if (result != null) {
						// The fetched value is set from code, so fromUser is false and no post is
						// triggered.
						ratingBar.setRating(result);
					} else {
						// When the fetch fails or returns null the bar shows 0.
						ratingBar.setRating(0f);
					}
				}

			}.execute();
		} else {
			ratingBar.setRating(data.getRating());
		}

	}

	@Override
	public IRating getData() {
		if (iMarkReference != null) {
			return iMarkReference.get();
		}
		return null;
	}

	/**
	 * Returns what the bar shows now, which can differ from the item's stored rating.
	 */
	public float getRate() {
		return ratingBar.getRating();
	}
}
