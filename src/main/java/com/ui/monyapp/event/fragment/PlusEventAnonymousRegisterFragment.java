/*
 * Asks a user who is not logged in for a name and phone number for a plus event, or lets them open
 * the login start screen instead. onCreateView needs a PlusEvent in the arguments under the
 * class's simple name and returns no view without it. The step button runs plusEventNextStep,
 * which checks both fields and then hands the event, name and phone to the listener set through
 * setEventCompletionListener.
 */
package com.ui.monyapp.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.event.iface.IEventCompletionListener;
import com.ui.monyapp.event.iface.IEventCompletionSetter;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventAnonymousRegisterFragment extends RecycledImageFragment implements IGAScreenNameSender, IEventCompletionSetter {
    private final String TAG = PlusEventAnonymousRegisterFragment.class.getSimpleName();

    private EditText anonymousNameText = null;
    private EditText anonymousPhoneNumberText = null;
    private RelativeLayout loginLayout = null;

    private PlusEvent plusEvent = null;

    private TextView stepTextView = null;

    private IEventCompletionListener completionListener = null;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // 입력된 내용 확인 후 다음 화면으로 이동
                plusEventNextStep();
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private View.OnClickListener loginLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // 로그인 화면 호출
                LoginProcessHelper.openStartScreen(v.getContext());
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The argument key is PlusEvent's simple class name rather than a constant, so the
            // caller must store the event under that same string.
            if (getArguments() != null && getArguments().containsKey(PlusEvent.class.getSimpleName())) {
                plusEvent = getArguments().getParcelable(PlusEvent.class.getSimpleName());
            }

            // Returning null here means no view is inflated and no click listeners are attached.
            if (plusEvent == null) {
                DLog.d(TAG, "plus event data is null");
                return null;
            }

            View view = inflater.inflate(R.layout.plus_event_anonymous_fragment, container, false);

            // 다음 버튼
            stepTextView = view.findViewById(R.id.step_text_view);
            stepTextView.setOnClickListener(onClickListener);

            // 이름, 전화번호
            anonymousNameText = view.findViewById(R.id.anonymous_name_edit_text);
            anonymousPhoneNumberText = view.findViewById(R.id.anonymous_phone_number_edit_text);

            // 로그인
            loginLayout = view.findViewById(R.id.login_layout);
            // Tapping the login area opens the login start screen instead of continuing without an
            // account.
            loginLayout.setOnClickListener(loginLayoutClickListener);

            // 입력창 왼쪽 여백
            final int dp8 = SizeUtilClass.getInstance().getDp(8);
            anonymousNameText.setPadding(dp8, 0, 0, 0);
            anonymousPhoneNumberText.setPadding(dp8, 0, 0, 0);

            // Only the popup toolbar is titled here. If the activity is not a BaseActivity, the
            // title is left as is.
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                // toolbar 설정
                ((BaseActivity) getActivity()).getToolbarPopup().setToolbarTitle(getString(R.string.plus_event_anonymous_info_title));
            }

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
            return null;
        }
    }

    /**
     * Checks the name first, then the phone, and shows one toast for the first empty field before
     * stopping. When both are non-empty, the values are passed as entered, and nothing is sent if
     * no listener is set. Emptiness is decided by the imported library TextUtils, not
     * android.text.TextUtils.
     */
    private void plusEventNextStep() {
        try {
            if(TextUtils.isEmpty(anonymousNameText.getText().toString())) {
                Toast.makeText(getContext(), getContext().getString(R.string.plus_event_anonymous_name_error_message), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(anonymousPhoneNumberText.getText().toString())){
                Toast.makeText(getContext(), getContext().getString(R.string.plus_event_anonymous_phone_number_error_message), Toast.LENGTH_SHORT).show();
            } else {
                String name = anonymousNameText.getText().toString();
                String phoneNumber = anonymousPhoneNumberText.getText().toString();

                // 이벤트 정보를 던진다.
                if (completionListener != null) {
                    completionListener.onAnonymousEventCompletion(plusEvent, name, phoneNumber);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "plus event next step error !!", e);
        }
    }

    @Override
    public void sendScreenName() {
        // The screen name is sent only when sendScreenName is called through IGAScreenNameSender,
        // not when the view is created.
        UserLog.sendCurrentScreenName(getActivity(), "PlusQuizModuleScreen");
    }

    @Override
    public void setEventCompletionListener(IEventCompletionListener completionListener) {
        // The listener can be set before or after onCreateView. It is read only when the step
        // button is tapped.
        this.completionListener = completionListener;
    }
}
