/*
 * Settings screen with a push-reception switch, a silent-push checkbox, and items that clear
 * search history, clear the image cache, and start account withdrawal. The push state is read with
 * GCMManager when the view is created. Tapping the push item asks GCMManager for the opposite of
 * what the switch shows. In both cases the switch and the silent-mode checkbox change only from
 * the returned value. Silent mode is written to local preferences on every check change.
 * Withdrawal runs as a chain of dialogs that call back into this fragment through
 * OnDropOutClickListener.
 */
package com.ui.monyapp.main.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.utility.UserAccountManager;
import com.ui.monyapp.fcm.GCMManager;
import com.ui.monyapp.setup.etc.OnDropOutClickListener;
import com.ui.monyapp.setup.etc.SetupDropOutUserInputDialog;
import com.ui.monyapp.setup.fragment.SetupDropOutQuestionnaireFragment;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class SetUpFragment extends BaseListFragment implements OnDropOutClickListener {
    private static final String TAG = "SetUpFragment";

    private SwitchCompat receivePushMessageSwitch = null;
    private CheckBox silentModeCheckBox = null;

    /**
     * Shows the confirmation dialogs and the progress bar; each use below is guarded by a null
     * check.
     */
    private UtilityClass utilClass = new UtilityClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View rootView = inflater.inflate(R.layout.new_setup_fragment_layout, container, false);

            View receivePushMessageView = rootView.findViewById(R.id.menu_item_receive_push_message);
            // The switch has no listener of its own. Taps go through the surrounding item view,
            // and the switch's checked state is set only from GCMManager results.
            receivePushMessageSwitch = (SwitchCompat) rootView.findViewById(R.id.receive_push_message_switch_button);

            silentModeCheckBox = (CheckBox) rootView.findViewById(R.id.silent_mode_check_box);

            View clearSearchKeywordView = rootView.findViewById(R.id.menu_item_clear_search_keyword_view);

            View clearCacheView = rootView.findViewById(R.id.menu_item_clear_cache_view);

            View dropOutView = rootView.findViewById(R.id.menu_item_drop_out_view);

            silentModeCheckBox.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(getContext()));
            // The stored value is applied before the listener is attached, so loading it does not
            // write it straight back to preferences.
            silentModeCheckBox.setChecked(QoopicPreferences.isSilentPushMode(getContext()));

            receivePushMessageView.setOnClickListener(itemClickListener);
            clearSearchKeywordView.setOnClickListener(itemClickListener);
            clearCacheView.setOnClickListener(itemClickListener);
            dropOutView.setOnClickListener(itemClickListener);

            // Only the checkbox toggles a value directly; the four item views go through the click
            // listener and its dialogs or tasks.
            silentModeCheckBox.setOnCheckedChangeListener(checkedChangeListener);

            // 푸쉬 수신설정 받아오기
            getPushEnableData();

            return rootView;
        } catch (Exception e) {
            UserLog.e(TAG, " onCreateView()", e);
        }

        return null;
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                // Saved locally with no background call. Whether the box can be changed at all is
                // set from the push state in the AsyncTask callbacks.
                QoopicPreferences.setSilentPushMode(getContext(), isChecked);
            } catch (Exception e) {
                DLog.e(TAG, "on checked changed error", e);
            }
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id. The four cases match the four views given this listener in
            // onCreateView; any other id is ignored.
            switch (v.getId()) {
                case R.id.menu_item_receive_push_message:
                    receivePushMessageViewClick();
                    break;

                case R.id.menu_item_clear_search_keyword_view:
                    clearSearchKeywordViewClick();
                    break;

                case R.id.menu_item_clear_cache_view:
                    clearCacheViewClick();
                    break;

                case R.id.menu_item_drop_out_view:
                    dropOutViewClick();
                    break;
            }
        }
    };

    private void receivePushMessageViewClick() {
        try {
            synchronized (this) {
                // Requests the inverse of the shown state; for example, a switch showing off leads
                // to setPushEnableData(true). The switch does not flip here; it moves only when
                // onPostExecute receives a non-null answer.
                setPushEnableData(!receivePushMessageSwitch.isChecked());
            }
        } catch (Exception e) {
            DLog.e(TAG, "click error", e);
        }
    }

    private void clearSearchKeywordViewClick() {
        try {
            if (utilClass == null) {
                return;
            }

            // On confirmation both the recent tag list and the recent user list are cleared, then
            // a toast confirms it. Cancelling does nothing.
            utilClass.showAlertDialog(getString(R.string.clear_search_keyword_message), new UtilityClass.IAlertFunction() {

                @Override
                public void positiveFunc() {
                    try {
                        QoopicPreferences.clearLatestTagList(getContext());
                        QoopicPreferences.clearLatestUserList(getContext());

                        Toast.makeText(getContext(), R.string.clear_search_keyword_complete_message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        DLog.e(TAG, "clear search keyword error", e);
                    }
                }

                @Override
                public void negativeFunc() {

                }
            }, getContext());
        } catch (Exception e) {
            DLog.e(TAG, "click error", e);
        }
    }


    private void clearCacheViewClick() {
        try {
            if (utilClass == null) {
                return;
            }

            utilClass.showAlertDialog(getString(R.string.clear_cache_message), new UtilityClass.IAlertFunction() {

                @Override
                public void positiveFunc() {
                    try {
                        // Clears the image fetcher's stored cache and then its memory cache before
                        // showing the completion toast.
                        MonyApplication.getImageFetcher().clear(getActivity());
                        MonyApplication.getImageFetcher().clearMemory(getActivity());

                        Toast.makeText(getContext(), R.string.clear_cache_complete_message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        DLog.e(TAG, "clear cache error", e);
                    }
                }

                @Override
                public void negativeFunc() {

                }
            }, getContext());
        } catch (Exception e) {
            DLog.e(TAG, "click error", e);
        }
    }

    // 회원탈퇴 선택지 팝업 호출
    private void dropOutViewClick() {
        try {
            // This fragment is the questionnaire's listener, so the chosen answer comes back
            // through onDropOutClick or onDropOutUserInput.
            SetupDropOutQuestionnaireFragment dialog = new SetupDropOutQuestionnaireFragment();
            dialog.setOnDropOutClickListener(this);
            dialog.show(getFragmentManager(), SetupDropOutQuestionnaireFragment.class.getSimpleName());
        } catch (Exception e) {
            DLog.e(TAG, "click error", e);
        }
    }

    // 회원탈퇴 시작
    @Override
    public void onDropOutClick(AbsUnregAnswer unregAnswer) {
        try {
            // Passes the chosen answer to UserAccountManager along with the drop_out account type,
            // which loads the account dialog.
            UserAccountManager.getInstance().loadDialog(getFragmentManager(), UserAccountManager.UserAccountType.drop_out, unregAnswer);
        } catch (Exception e) {
            UserLog.e(TAG, "on drop out click error !!", e);
        }
    }

    @Override
    public void onDropOutUserInput(AbsUnregAnswer unregAnswer) {

        // A null answer ends the withdrawal flow without opening the input dialog.
        if (unregAnswer == null) {
            return;
        }

        try {
            SetupDropOutUserInputDialog dialog = new SetupDropOutUserInputDialog();
            dialog.setOnDropOutClickListener(this);

            Bundle args = new Bundle();
            // The answer is stored as a Parcelable keyed by the simple name of AbsUnregAnswer. The
            // input dialog also gets this fragment as its listener, so its result returns here.
            args.putParcelable(AbsUnregAnswer.class.getSimpleName(), unregAnswer);
            dialog.setArguments(args);

            dialog.show(getFragmentManager(), SetupDropOutUserInputDialog.class.getSimpleName());
        } catch (Exception e) {
            UserLog.e(TAG, "on drop out user input error !!", e);
        }
    }

    // 푸쉬 데이터 셋팅 요청
    private void setPushEnableData(boolean isEnable) {
        // Shows the progress bar on the main thread, calls setEnableDevice on a worker thread,
        // then hides the bar and applies the answer back on the main thread.
        AsyncTask<Boolean, Void, Boolean> task = new AsyncTask<Boolean, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                try {
                    if (utilClass != null) {
                        utilClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "on pre execute error", e);
                }
            }


            @Override
            protected Boolean doInBackground(Boolean... params) {
                try {
                    // A missing argument falls through to return null, the same as an exception,
                    // and onPostExecute reports that as a failure.
                    if (params == null || params.length < 1) {
                    } else {
                        Boolean isEnable = params[0];
                        return GCMManager.getInstance().setEnableDevice(isEnable);
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "SetPushAsyncTask setEnableDevice error", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                try {
                    if (utilClass != null) {
                        utilClass.toggleProgressBar("", null);
                    }

                    // A non-null result is taken as the push state now in effect. It sets the
                    // switch, enables the silent-mode box only when push is on, and shows the
                    // available or unavailable message. Null shows the failure message and leaves
                    // both controls unchanged.
                    if (result != null) {
                        if (receivePushMessageSwitch != null) {
                            receivePushMessageSwitch.setChecked(result);
                        }

                        if (silentModeCheckBox != null) {
                            silentModeCheckBox.setEnabled(result);
                        }

                        UtilityClass.showAlertDialog(result ? R.string.setup_enable_push_avail : R.string.setup_enable_push_unavail, getContext());
                    } else {
                        UtilityClass.showAlertDialog(R.string.setup_enable_push_fail, getContext());
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "SetPushAsyncTask onPostExecute error", e);
                }
            }
        };

        task.execute(isEnable);
    }

    // 푸쉬 데이터 받아오기 요청
    private void getPushEnableData() {
        // Runs the same progress-bar sequence as setPushEnableData, but only reads the current
        // push state.
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                try {
                    if (utilClass != null) {
                        utilClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "on pre execute error", e);
                }
            }


            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    return GCMManager.getInstance().getEnableDevice();
                } catch (Exception e) {
                    DLog.e(TAG, "GetPushAsyncTask getEnableDevice error", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                try {
                    if (utilClass != null) {
                        utilClass.toggleProgressBar("", null);
                    }

                    // On success the state is mirrored into the switch and the checkbox without a
                    // dialog. Null, which also covers a thrown exception, shows the network error
                    // toast instead.
                    if (result != null) {
                        if (receivePushMessageSwitch != null) {
                            receivePushMessageSwitch.setChecked(result);
                        }

                        if (silentModeCheckBox != null) {
                            silentModeCheckBox.setEnabled(result);
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.network_error_exception, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "GetPushAsyncTask onPostExecute error", e);
                }
            }
        };

        task.execute();
    }
}
