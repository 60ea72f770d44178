/*
 * Dialog that either creates a pouch or renames one, depending on the type string given to the
 * constructor, POUCH_CREATE or POUCH_NAME_CHANGE. The constructor builds a borderless dimmed
 * window and sets the heading; tapping the complete button checks for a non-empty name, starts
 * createPouch or changePouchName and closes the dialog at once. Each of those runs the
 * PouchManager call on an AsyncTask with the stored token, wrapped in the progress bar, then
 * reports through a toast and the weakly held IPouchDialogEventListener. Renaming needs
 * setPouchUuid to be called first.
 */
package com.ui.monyapp.mypage.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.PouchManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 *
 * 파우치를 추가하거나 이름을 변경하는 dialog
 *
 *
 */
public class PouchMakeDialog extends Dialog implements View.OnClickListener{

	private static final String TAG 							= PouchMakeDialog.class.getSimpleName();

	private EditText pouchTitleEditText 						= null;
	private TextView completeButton 							= null;
	private TextView pouch_title 								= null;

	/**
	 * Compared against POUCH_CREATE and POUCH_NAME_CHANGE in the constructor and in onClick; any
	 * other value gives no heading and a button that does nothing, and null makes the comparisons
	 * throw into the logging catch.
	 */
	private String type											= null; // pouch 생성인지 이름 변경인지.
	/**
	 * Read when changePouchName's task runs and again in its onPostExecute; it stays null unless
	 * setPouchUuid was called.
	 */
	private String pouchUuid 									= null;

	private WeakReference<IPouchDialogEventListener> pouchEventListener = null;

	/**
	 * One helper instance drives the progress bar for both tasks.
	 */
	private UtilityClass utilityClass = new UtilityClass();

	/**
	 * pouch 생성시 넘어오는 타입
	 */
	public static final String POUCH_CREATE = "POUCH_CREATE";
	/**
	 * pouch 이름 변경시 넘어오는 타입
	 */
	public static final String POUCH_NAME_CHANGE = "POUCH_NAME_CHANGE";

	public PouchMakeDialog(Context context, String type) {
		super(context);

		try {
			// No-title must be requested before setContentView; Android rejects the feature
			// request once content has been set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Transparent window background so only the shape drawn by the layout itself appears.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			this.setContentView(R.layout.pouch_make_dialog);

			// Dims the screen behind the dialog to half strength.
			WindowManager.LayoutParams lpWindow = this.getWindow().getAttributes(); lpWindow.dimAmount = 0.5f; this.getWindow().setAttributes(lpWindow);

			pouch_title 					= (TextView) this.findViewById(R.id.pouch_title);
			completeButton  				= (TextView) this.findViewById(R.id.complete_button);
			pouchTitleEditText 				= (EditText) this.findViewById(R.id.pouch_title_edit_text);

			// Converts dp to pixels for this screen: at density 2.0, 8dp gives 16 px for left and
			// right and 12dp gives 24 px for top and bottom; the int cast drops any fraction.
			int sidePadding 				= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
			int topPadding 					= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());

			pouchTitleEditText.setPadding(sidePadding, topPadding, sidePadding, topPadding);
			completeButton.setOnClickListener(this);

			this.type = type;

			// A null type throws here and the catch logs it, leaving the heading unset.
			if(type.equals(POUCH_CREATE)) {
				pouch_title.setText(getContext().getResources().getString(R.string.my_page_make_pouch));
			} else if(type.equals(POUCH_NAME_CHANGE)) {
				pouch_title.setText(getContext().getResources().getString(R.string.my_page_change_pouch_name));
			}

		} catch(Exception e) {
			UserLog.e(TAG, " PouchMakeDialog()", e);
		}
	}

	/**
	 *
	 * 파우치 이벤트를 전달받을 리스너를 설정합니다.
	 *
	 * @param pouchDialogEventListener
	 */
	public void setPouchDialogEventListener(IPouchDialogEventListener pouchDialogEventListener) {
		// Held weakly, so the caller must keep its own reference to the listener; once it is
		// collected the tasks skip the callbacks without error.
		pouchEventListener = new WeakReference<IPouchDialogEventListener>(pouchDialogEventListener);
	}

	/**
	 *
	 * 파우치를 만듭니다.
	 *
	 * @param pouchTitleEditText
	 */
	public void createPouch(final EditText pouchTitleEditText) {
		// The text is read on the calling thread before the task starts and captured as final for
		// the anonymous task, so later edits do not change the name sent.
		final String pouchName = pouchTitleEditText.getText().toString();

		new AsyncTask<String, Void, Pouch>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				try {
					if(utilityClass != null) {
						// Shown before the network call; the two-argument toggleProgressBar call
						// in onPostExecute is its counterpart once a result or null arrives.
						utilityClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext(), true);
					}
				} catch (Exception e) {
					UserLog.e(TAG, "on pre execute error", e);
				}
			}

			@Override
			protected Pouch doInBackground(String... param) {

				try {

					BasicDataManager basicDataManager = BasicDataManager.getInstance();
					PouchManager pouchManager = PouchManager.getInstance();

					// Returns the created pouch; each caught exception falls through to return
					// null, which onPostExecute treats as failure.
					return pouchManager.create(basicDataManager.getToken(), pouchName);

				} catch (NetworkErrorException e) {
					UserLog.w(TAG, "pouch create network error", e);

				} catch (ValidateTokenException e) {
					UserLog.e(TAG, "pouch create validate token error", e);

				} catch (UnauthorizedException e) {
					UserLog.e(TAG, "pouch create unauthorized error", e);

				} catch (BadRequestException e) {
					UserLog.e(TAG, "pouch create bad request error", e);

				} catch (Exception e) {
					UserLog.e(TAG, "pouch create error", e);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Pouch pouch) {
				super.onPostExecute(pouch);

				try {
					if(utilityClass != null) {
						utilityClass.toggleProgressBar("", null);
					}

					// A non-null pouch means success and the listener gets true with the pouch; on
					// failure it gets false and null, so listeners must handle a null pouch.
					if(pouch != null) {
						// When started from onClick the dialog has already been dismissed, but its
						// context still serves for the toast.
						Toast.makeText(PouchMakeDialog.this.getContext()
								, MonyApplication.getThis().getString(R.string.pouch_create_success), Toast.LENGTH_SHORT).show();

						if(pouchEventListener != null && pouchEventListener.get() != null) {
							pouchEventListener.get().onCreatePouch(true, pouch);
						}

					} else {
						Toast.makeText(PouchMakeDialog.this.getContext()
								, MonyApplication.getThis().getString(R.string.pouch_create_fail), Toast.LENGTH_SHORT).show();

						if(pouchEventListener != null && pouchEventListener.get() != null) {
							pouchEventListener.get().onCreatePouch(false, null);
						}
					}
				} catch (Exception e) {
					UserLog.e(TAG, "on post execute error", e);
				}
			}

		}.execute();
	}

	/**
	 *
	 * 파우치 이름을 변경합니다.
	 *
	 * @param pouchTitleEditText
	 */
	public void changePouchName(final EditText pouchTitleEditText) {
		final String pouchName = pouchTitleEditText.getText().toString();

		new AsyncTask<String, Void, Pouch>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				try {
					if(utilityClass != null) {
						utilityClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext(), true);
					}
				} catch (Exception e) {
					UserLog.e(TAG, "on pre execute error", e);
				}
			}

			@Override
			protected Pouch doInBackground(String... param) {

				try {

					BasicDataManager basicDataManager = BasicDataManager.getInstance();
					PouchManager pouchManager = PouchManager.getInstance();

					// Uses pouchUuid as it is when the task runs, so setPouchUuid must have been
					// called before the button was pressed.
					return pouchManager.update(basicDataManager.getToken(), pouchUuid, pouchName);

				} catch (NetworkErrorException e) {
					UserLog.w(TAG, "pouch update network error", e);

				} catch (ValidateTokenException e) {
					UserLog.e(TAG, "pouch update validate token error", e);

				} catch (UnauthorizedException e) {
					UserLog.e(TAG, "pouch update unauthorized error", e);

				} catch (BadRequestException e) {
					UserLog.e(TAG, "pouch update bad request error", e);

				} catch (NotFoundException e) {
					UserLog.w(TAG, "pouch update not found error", e);
				}

				// Each handled failure ends here with null, which leads to the rename failure
				// toast.
				return null;
			}

			@Override
			protected void onPostExecute(Pouch pouch) {
				super.onPostExecute(pouch);

				try {
					if(utilityClass != null) {
						utilityClass.toggleProgressBar("", null);
					}

					if(pouch != null) {
						Toast.makeText(PouchMakeDialog.this.getContext()
								, MonyApplication.getThis().getString(R.string.pouch_name_change_success), Toast.LENGTH_SHORT).show();

						if(pouchEventListener != null && pouchEventListener.get() != null) {
							// The listener receives the uuid and the name that was sent, not
							// values read back from the returned pouch.
							pouchEventListener.get().onChangePouchName(pouchUuid, pouchName);
						}

					} else {
						// Unlike creation, a failed rename only shows a toast; the listener is not
						// called.
						Toast.makeText(PouchMakeDialog.this.getContext()
								, MonyApplication.getThis().getString(R.string.pouch_name_change_fail), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					UserLog.e(TAG, " changePouchName : onPostExecute()", e);
				}
			}

		}.execute();
	}

	/**
	 *
	 * set PouchUuid
	 *
	 * @param pouchUuid
	 */
	public void setPouchUuid(String pouchUuid) {
		this.pouchUuid = pouchUuid;
	}

	/**
	 *
	 * 파우치 이벤트를 전달받기 위한 리스너
	 *
	 *
	 */
	public static interface IPouchDialogEventListener {

		/**
		 *
		 * 파우치가 추가되면 호출됨
		 *
		 * @param isSuccessFlag
		 * @param pouch
		 */
		public void onCreatePouch(boolean isSuccessFlag, Pouch pouch);

		/**
		 *
		 * 이름이 변경된 경우 호출됨
		 *
		 * @param pouchUuid
		 * @param pouchName
		 */
		public void onChangePouchName(String pouchUuid, String pouchName);
	}

	@Override
	public void onClick(View v) {
		try {
			// Only the complete button has this dialog as its click listener; the identity check
			// keeps any other view from triggering a save.
			if(v == completeButton) {
				if(this.type.equals(POUCH_CREATE)) { //파우치 생성
					// An empty name sets an error on the field and keeps the dialog open so the
					// user can retype.
					if(TextUtils.isEmpty(pouchTitleEditText.getText())){
						// 디자인 가이드 입력 오류 적용 !
						pouchTitleEditText.setError(MonyApplication.getThis().getString(R.string.my_page_make_pouch_title_error));

					}else {
						// The task is started before dismiss, and its result still arrives later
						// through the toast and listener after the dialog is gone.
						createPouch(pouchTitleEditText);
						PouchMakeDialog.this.dismiss();
					}

				} else if(this.type.equals(POUCH_NAME_CHANGE)) { //이름 변경
					if(TextUtils.isEmpty(pouchTitleEditText.getText())){
						// 디자인 가이드 입력 오류 적용 !
						pouchTitleEditText.setError(MonyApplication.getThis().getString(R.string.my_page_change_pouch_name_error));

					}else {
						changePouchName(pouchTitleEditText);
						PouchMakeDialog.this.dismiss();
					}
				}
			}
		} catch(Exception e) {
			UserLog.e(TAG, " onClick()", e);
		}
	}
}
