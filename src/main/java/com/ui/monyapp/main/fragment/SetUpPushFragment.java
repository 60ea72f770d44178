/*
 * Shows the push-notification settings screen and keeps its checkbox in step with the device's
 * push state on the server. When the view is created, a background task reads the current state
 * from GCMManager, ticks the checkbox and enables or disables the vibration seek bar. Tapping the
 * push row starts a second task that asks for the opposite state; a busy flag ignores further taps
 * until that task's result comes back. The share and store-ranking rows open a share dialog and a
 * view intent for the update URL. The store-ranking row needs the app version info that
 * onCreateView starts loading.
 */
package com.ui.monyapp.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.utility.AppVersionInfoManager;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.browserfragment.HomePlayStoreView;
import com.ui.monyapp.browserfragment.HomeSNSView;
import com.ui.monyapp.fcm.GCMManager;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.LinkData;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class SetUpPushFragment extends BaseListFragment {
    private static final String TAG = "SetUpPushFragment";

    private CheckBox pushCheckBox = null;
    private SeekBar vibrateSeekBar = null;

    /**
     * 서버 통신 진행 중 여부
     */
    private Boolean mIsFunctionProgress = false;

    /**
     * Last seek bar progress, which is also the length of the preview vibration in tenths of a
     * second.
     */
    private int vibeLevel = 0;

    private HomeSNSView unpaShareLayout = null;
    private HomePlayStoreView unpaStoreRankingLayout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure while inflating or wiring the views is logged, and null is returned in place
        // of a view.
        try {
            View rootView = inflater.inflate(R.layout.setup_push_fragment, container, false);


            // 앱 업데이트 정보 async task 실행
            if(AppVersionInfoManager.getInstance().getAppInfo() == null) {
                // The version info loads asynchronously, so it may still be missing when the
                // store-ranking row is tapped; that click then does nothing.
                AppVersionInfoManager.getInstance().checkForVersion();
            }


            RelativeLayout setupPushLayout = (RelativeLayout) rootView.findViewById(R.id.setup_push_layout);
            // The whole row is the click target, so a tap on it never changes the checkbox
            // directly; the checkbox only shows what the server reports.
            setupPushLayout.setOnClickListener(pushClickListener);

            pushCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_push);

            vibrateSeekBar = (SeekBar) rootView.findViewById(R.id.vibrate_seekbar);
            vibrateSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

            unpaShareLayout = (HomeSNSView) rootView.findViewById(R.id.home_sns_view_layout);
            unpaShareLayout.setOnClickListener(shareClickListener);

            unpaStoreRankingLayout = (HomePlayStoreView) rootView.findViewById(R.id.home_play_store_view_layout);
            unpaStoreRankingLayout.setOnClickListener(storeRankingClickListener);

            // Until this task finishes, the checkbox and seek bar keep their layout defaults.
            getPush();

            return rootView;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }

    private View.OnClickListener pushClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The busy flag stays true until SetPushAsyncTask.onPostExecute clears it, so repeated
            // taps during a request start no new task.
            synchronized (mIsFunctionProgress) {
                if (!mIsFunctionProgress) {
                    mIsFunctionProgress = true;
                    // Asks for the inverse of the state the checkbox now shows; the checkbox
                    // changes only after the server replies.
                    setPush(!pushCheckBox.isChecked());
                }
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
            // This fires for every progress change, whether or not the user made it (fromUser is
            // not checked).
            vibeLevel = progress;
            Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // The duration is in milliseconds: progress 5 gives 500 ms and progress 0 gives 0 ms.
            v.vibrate(vibeLevel*100);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // A new dialog is built on each tap and filled from the application object before
                // it is shown.
                AbstractSlidingUpPanelDialog<LinkData.ISharable> unpaShareDialog = new ShareDialog(getActivity());
                unpaShareDialog.updateData(MonyApplication.getThis());
                unpaShareDialog.show();
            } catch (Exception e) {
                UserLog.e(TAG, " rootLayout.onClick()", e);
            }
        }
    };

    private View.OnClickListener storeRankingClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // With no version info or no attached activity there is no URL to open or no
                // context to start from, so the tap is dropped.
                if (AppVersionInfoManager.getInstance().getAppInfo() == null || getActivity() == null) {
                    return;
                }

                Uri mURI = Uri.parse(AppVersionInfoManager.getInstance().getAppInfo().getUpdateUrl());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, mURI);
                getActivity().startActivity(marketIntent);

            } catch (Exception e) {
                UserLog.e(TAG, " rootLayout.onClick()", e);
            }
        }
    };

    private void setPush(boolean isEnable) {
        SetPushAsyncTask setPush = new SetPushAsyncTask(this);
        setPush.execute(isEnable);
    }

    private void getPush() {
        GetPushAsyncTask getPush = new GetPushAsyncTask(this);
        getPush.execute();
    }

    /**
     * Holds the fragment only weakly, so the task does not keep a closed screen in memory.
     */
    private static class GetPushAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<SetUpPushFragment> mContext;

        public GetPushAsyncTask(SetUpPushFragment context) {
            mContext = new WeakReference<SetUpPushFragment>(context);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Null is the failure value: it stays null when the request throws, and onPostExecute
            // then shows a network error toast.
            Boolean reuslt = null;
            try {
                reuslt = GCMManager.getInstance().getEnableDevice();
            } catch (Exception e) {
                UserLog.e(TAG, "GetPushAsyncTask getEnableDevice error", e);
            }
            return reuslt;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // A non-null result sets the checkbox, and the seek bar is enabled only when push
                // is on.
                if (result != null) {
                    if (mContext.get().pushCheckBox != null) {
                        mContext.get().pushCheckBox.setChecked(result);
                    }
                    mContext.get().vibrateSeekBar.setEnabled(result);
                } else {
                    Toast.makeText(mContext.get().getContext(), mContext.get().getString(R.string.network_error_exception), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                UserLog.e(TAG, "GetPushAsyncTask onPostExecute error", e);
            }
        }
    }

    /**
     * Sends the requested push state to the server off the UI thread, shows a progress indicator
     * while it runs, and then reports the outcome in a dialog.
     */
    private static class SetPushAsyncTask extends AsyncTask<Boolean, Void, Boolean> {
        private final WeakReference<SetUpPushFragment> mContext;
        private UtilityClass mUtilClass = new UtilityClass();

        public SetPushAsyncTask(SetUpPushFragment context) {
            mContext = new WeakReference<SetUpPushFragment>(context);
        }

        /**
         * Runs on the UI thread before doInBackground, so the progress indicator is already
         * visible while the request is in flight.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 상태바 로딩
            mUtilClass.toggleProgressBar(mContext.get().getResources().getString(R.string.progress_bar_wait), mContext.get().getActivity(), true);
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            Boolean reuslt = null;
            try {
                // params[0] is the requested state passed from setPush; the returned value is the
                // state as the server reports it, or null when the call throws.
                reuslt = GCMManager.getInstance().setEnableDevice(params[0]);
            } catch (Exception e) {
                UserLog.e(TAG, "SetPushAsyncTask setEnableDevice error", e);
            }
            return reuslt;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // The progress indicator is hidden before anything else, so it goes away on
                // failure too.
                if (mUtilClass != null) {
                    // 상태바 숨기기
                    mUtilClass.toggleProgressBar("", null);
                }

                // Clearing the busy flag here, ahead of the result checks, re-enables the push row
                // after both success and failure.
                mContext.get().mIsFunctionProgress = false;

                // A non-null result picks the enabled or disabled message and updates the checkbox
                // and seek bar to match. Null shows the failure dialog and leaves both controls as
                // they were.
                if (result != null) {
                    UtilityClass.showAlertDialog(result ? R.string.setup_enable_push_avail : R.string.setup_enable_push_unavail, mContext.get().getActivity());
                    mContext.get().pushCheckBox.setChecked(result);
                    mContext.get().vibrateSeekBar.setEnabled(result);
                } else {
                    UtilityClass.showAlertDialog(R.string.setup_enable_push_fail, mContext.get().getActivity());
                }
            } catch (Exception e) {
                UserLog.e(TAG, "SetPushAsyncTask onPostExecute error", e);
            }
        }
    }
}
