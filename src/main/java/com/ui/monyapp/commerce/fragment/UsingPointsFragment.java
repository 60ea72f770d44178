package com.ui.monyapp.commerce.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;

import me.velmevex.library.entity.commerce.point.PointInfo;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Lets the user enter how many points to spend. It returns the amount to the calling activity as
 * the int extra DATA_KEY_INT_USING_POINTS with RESULT_OK, then finishes it.
 */
public class UsingPointsFragment extends RecycledImageFragment {

	private static final String TAG = "UsingPointsFragment";

	// 포인트 사용창에 필요한 데이터를 전달받음
	public static final String KEY_PARCELABLE_POINT_INFO = "KEY_PARCELABLE_POINT_INFO";

	// View
	private TextView userPointTextView = null;
	private TextView usablePointTextView = null;
	private EditText usePointEditText = null;

	// Data
	private PointInfo pointInfo = null;
	private TextView usePointButton = null;

	// Listener
	// 사용자가 포인트 입력해서 확인을 누르면 사용 가능한 포인트 체크한다.
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			try {
				// soft keyboard의 확인/Done 버튼이 눌려지는 action이면
				if ((actionId == EditorInfo.IME_NULL || actionId == R.id.using_unpa_point_button) && usePointButton != null ) {
					// 확인 버튼 클릭이벤트에 대한 처리를 수행함
					usePointButton.performClick();
				}
			} catch (Exception e) {
				UserLog.e(TAG, "on editor action error", e);
			}
			return false;
		}
	};

	// '확인'버튼을 누르면 사용할 포인트데이터를 가지고 Activity를 종료한다.
	private View.OnClickListener usingPointClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Without point data the button does nothing, not even returning 0.
			if (pointInfo == null) {
				return;
			}

			// 데이터를 체크하고 이전 Activity에 값을 결과를 알려주고 종료한다.
			setUsingPointValue();
		}
	};

	public UsingPointsFragment() {
		// default constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			View rootView = inflater.inflate(R.layout.using_points_fragment_layout, container, false);

			userPointTextView = (TextView) rootView.findViewById(R.id.unpa_point);
			usablePointTextView = (TextView) rootView.findViewById(R.id.usable_unpa_point);
			usePointEditText = (EditText) rootView.findViewById(R.id.using_unpa_point_edit_text);
			usePointButton = (TextView) rootView.findViewById(R.id.using_unpa_point_button);

			// Formatted 0 placeholders, replaced by updateView once the arguments have been read.
			userPointTextView.setText(String.format((getResources().getString(R.string.point_p_comma)),0));
			usablePointTextView.setText(String.format((getResources().getString(R.string.point_p_comma)), 0));

			// EditText에 리스너 등록
			usePointEditText.setOnEditorActionListener(editorActionListener);
			usePointButton.setOnClickListener(usingPointClickListener);

			Bundle bundle = getArguments();
			if (bundle != null) {
				pointInfo = (PointInfo) bundle.getParcelable(KEY_PARCELABLE_POINT_INFO);
			}
			updateView();
			return rootView;
		} catch (Exception e) {
			UserLog.e(TAG, " onCreateView()", e);
		}
		return null;
	}

	private void updateView() {

		int userPointValue = 0;
		int usablePointValue = 0;

		if (pointInfo != null) {
			// Missing point counts are shown as 0.
			userPointValue = (pointInfo.getUserPoint() == null) ? 0 : pointInfo.getUserPoint();
			usablePointValue = (pointInfo.getUsablePoint() == null) ? 0 : pointInfo.getUsablePoint();
		}

		if (userPointTextView != null) {
			userPointTextView.setText(String.format((getResources().getString(R.string.point_p_comma)),userPointValue));
		}

		if (usablePointTextView != null) {
			usablePointTextView.setText(String.format((getResources().getString(R.string.point_p_comma)),usablePointValue));
		}
	}

	/**
	 * <pre>
	 * <b>setUsingPointValue</b>
	 * </pre>
	 *
	 * 사용자가 사용할 포인트를 입력하고 '확인' 버튼을 누르면 입력된 값을 검증하고<br>
	 * 검증결과와 사용할 포인트데이터를 Activity에 알린다.
	 */
	private void setUsingPointValue() {

		if(usePointEditText == null) return;

		try {
			String inputText = usePointEditText.getText().toString();
			int inputValue = 0;
			// 포인트 사용창에 입력된 포인트 값 확인하고 정수형으로 반환함.
			if (TextUtils.isEmpty(inputText) == false) {
				// Non-numeric input, or a value outside the int range, throws here. The catch
				// below only logs it, and the screen stays open with no message.
				inputValue = Integer.valueOf(inputText);
			}

			// Empty, zero and negative input all return 0 points as a successful result, so the
			// caller treats it as choosing not to use points.
			if (inputValue <= 0) {
				// 포인트 사용을 0으로 선택한 값을 Activity에 넘겨주고 종료한다.
				Intent intent = new Intent();
				// The caller must read the result under this exact key.
				intent.putExtra("DATA_KEY_INT_USING_POINTS", 0);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				return;
			}

			// The minimum is checked before the balance. With a minimum of 1000, input 500 shows
			// the minimum message even when it is also above the balance.
			int minUsablePoint = (pointInfo.getMinUsablePoint() == null) ? 0 : pointInfo.getMinUsablePoint();

			// 입력된 포인트 값이 사용할 수있는 최소값보다 작을 경우
			if (inputValue < minUsablePoint) {
				String message = String.format( getString(R.string.point_alert_min_usable_text), minUsablePoint);
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				return;
			}

			int userPoint = (pointInfo.getUserPoint() == null) ? 0 : pointInfo.getUserPoint();
			// 사용자 소유하고 있는 포인트보다 많은 값을 입력한 경우(사용할수 있는 포인트가 아님)
			if (inputValue > userPoint) {
				Toast.makeText(getActivity(),getString(R.string.point_alert_not_enough_point), Toast.LENGTH_SHORT).show();
				return;
			}

			// 입력된 값이 조건에 맞는 경우
            Intent intent = new Intent();
            intent.putExtra("DATA_KEY_INT_USING_POINTS", inputValue);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

		} catch (Exception e) {
			UserLog.e(TAG, "set point data error", e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
