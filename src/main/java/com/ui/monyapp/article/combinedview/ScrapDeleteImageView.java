package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IScrapable;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.PouchManager;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Article detail 스크랩 삭제 이미지 뷰
 *
 */
public class ScrapDeleteImageView extends AppCompatImageView implements IItemView<IScrapable> {
	/* REGION TODO - FIELD */

	/* CONSTANT */
	private static final String TAG = "ScrapDeleteImageView";

	/* VAR */
	private UtilityClass utilityClass = new UtilityClass();
	/**
	 * Stays null until updateData receives a Feed, Product or PlusEvent, and is sent as is to
	 * unScrap when the delete runs.
	 */
	private String scrapUuid = null;
	/**
	 * Held weakly so this view does not keep the listener alive, which means get() can return null
	 * once the listener has been collected.
	 */
	private WeakReference<IDeleteScrapListener> deleteScrapListener = null;

	/* REGION TODO - CONSTRUCTOR */
	public ScrapDeleteImageView(Context context) {
		super(context);
	}

	public ScrapDeleteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrapDeleteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	/* REGION TODO - SETTER */
	/**
	 * 스크랩 삭제 리스너 리스너 등록
	 * @param listener 스크랩 삭제 리스너 리스너
	 */
	public void setIDeleteScrap(IDeleteScrapListener listener) {
		// Each call replaces the previous reference. Passing null still gives a non-null reference
		// whose get() returns null.
		this.deleteScrapListener = new WeakReference<IDeleteScrapListener>(listener);
	}

	/* REGION TODO - IITEMVIEW */
	@Override
	public void updateData(IScrapable data) {
		// Only these three concrete types set the uuid. Null or any other IScrapable leaves the
		// value from the previous bind in place.
		if (data instanceof Feed) {
			this.scrapUuid = ((Feed) data).getUuid();
		} else if (data instanceof Product) {
			this.scrapUuid = ((Product) data).getUuid();
		} else if (data instanceof PlusEvent) {
			this.scrapUuid = ((PlusEvent) data).getUuid();
		}
	}

	/* REGION TODO - CLICK LISTENER */
	/**
	 * 스크랩 삭제 클릭시 리스너 이벤트
	 * @param pouch pouch 데이터
	 * @param type 스크랩 Type
	 * @param position 스크랩 수 업데이트 할 포지션
	 */
	public void onClick(final Pouch pouch, final ScrapType type, final int position) {
		// Nothing is sent until the user confirms the dialog, and the negative button does
		// nothing.
		utilityClass.showAlertDialog(this.getResources().getString(R.string.deleteScrap), new UtilityClass.IAlertFunction() {
			@Override
			public void positiveFunc() {
				deleteScrap(pouch, type, position);
			}

			@Override
			public void negativeFunc() {

			}
		}, getContext());
	}

	/* REGION TODO - TASK */

	/**
	 * 스크랩 삭제 Task
	 * @param pouch pouch 데이터
	 * @param type 스크랩 Type
	 * @param position 스크랩 수 업데이트 할 포지션
	 */
	private void deleteScrap(final Pouch pouch, final ScrapType type, final int position) {
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					if (utilityClass != null) {
						// Failures while showing the progress bar are only logged, so the delete
						// still runs.
						utilityClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext(), false);
					}
				} catch (Exception e) {
					DLog.e(TAG, "on pre execute error", e);
				}
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// Runs off the main thread. scrapUuid is read at this moment, so an updateData
					// between the click and this call changes which scrap is targeted.
					// unScrap gives the scrap state after the removal, so false means deleted.
					return !PouchManager.getInstance().unScrap(BasicDataManager.getInstance().getToken(), pouch.getUuid(), type, scrapUuid);
				} catch (NetworkErrorException e) {
					DLog.w(TAG, "delete scrap network error", e);
				} catch (ValidateTokenException e) {
					DLog.e(TAG, "deleteScrap ValidateTokenException error", e);
				} catch (UnauthorizedException e) {
					DLog.e(TAG, "deleteScrap UnauthorizedException error", e);
				} catch (BadRequestException e) {
					DLog.e(TAG, "deleteScrap BadRequestException error", e);
				} catch (NotFoundException e) {
					DLog.e(TAG, "deleteScrap NotFoundException error", e);
				} catch (Exception e) {
					DLog.e(TAG, "deleteScrap error", e);
				}
				// Every caught exception ends here as false, so onPostExecute receives true only when
				// the server reports the scrap removed.
				return false;
			}

			@Override
			protected void onPostExecute(Boolean deleteSuccess) {
				super.onPostExecute(deleteSuccess);
				try {
					if (utilityClass != null) {
						// The progress bar is hidden before either toast, whatever the outcome.
						utilityClass.toggleProgressBar("",null);
					}

					if (deleteSuccess) {
						Toast.makeText(getContext(), getResources().getString(R.string.scrap_delete_success), Toast.LENGTH_SHORT).show();

						if (deleteScrapListener != null) {
							deleteScrapListener.get().deleteScrap(position);
						}
					} else {
						Toast.makeText(getContext(), getResources().getString(R.string.scrap_delete_fail), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					DLog.e(TAG, "on post execute error", e);
				}
			}
		};

		// Each confirmation starts a new task, and AsyncTask.execute() runs tasks one after
		// another on the shared serial executor.
		task.execute();
	}

	/* REGION TODO - IMPLEMENT0 */
	/**
	 * 스크랩 삭제 리스너
	 */
	public interface IDeleteScrapListener {
		/**
		 * 스크랩 삭제
		 * @param position 스크랩 수 업데이트 할 포지션
		 */
		void deleteScrap(int position);
	}
}
