/*
 * Shows a title-less dialog where the user enters a YouTube link, then extracts and checks its
 * video id off the main thread before passing the id to a caller. onCreateView wires one text
 * watcher and one shared click listener; the watcher enables the check button only while the field
 * holds text. A check click runs requestVideoId, which validates locally and then starts an
 * AsyncTask. Its result either reports the id to eventListener and closes the dialog, or shows an
 * error toast and leaves the dialog open.
 */
package com.ui.monyapp.writer.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.youtube.YoutubeManager;

import me.velmevex.unpalibrary.utils.DLog;

public class WriteYoutubeModuleDialog extends DialogFragment {
    private static final String TAG = WriteYoutubeModuleDialog.class.getSimpleName();

    private EditText youtubeLinkEditText = null;
    private View checkYoutubeLinkButton = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The no-title feature is requested before the view is returned, since a window
            // feature must be requested before content is added; outside taps do not dismiss the
            // dialog.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);

            final View rootView = inflater.inflate(R.layout.write_youtube_module_dialog_layout, container, false);
            final View cancelButton = rootView.findViewById(R.id.cancel_button);

            youtubeLinkEditText = (EditText) rootView.findViewById(R.id.youtube_link_edit_text);
            checkYoutubeLinkButton = rootView.findViewById(R.id.check_youtube_link_button);

            youtubeLinkEditText.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));

            /** 기본 버튼 비활성화 */
            checkYoutubeLinkButton.setEnabled(false);

            /** 유튜브 링크 입력창에 글자가 입력되었을때 이벤트 리스너 */
            youtubeLinkEditText.addTextChangedListener(textChangedListener);

            /** 이벤트 리스너 연결 */
            cancelButton.setOnClickListener(buttonClickListener);
            checkYoutubeLinkButton.setOnClickListener(buttonClickListener);

            return rootView;
        } catch (Exception ex) {
            // If any lookup or setup step throws, the error is logged and null is returned, so the
            // fragment supplies no view.
            DLog.e(TAG, "on createView inflate error !!", ex);
        }
        return null;
    }

    /**
     * Any non-empty text enables the check button, including whitespace only, so a single space
     * still allows a check.
     */
    private TextWatcher textChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                checkYoutubeLinkButton.setEnabled(!TextUtils.isEmpty(s));
            } catch (Exception ex) {
                DLog.e(TAG, "on text changed error", ex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shared by the cancel and check buttons and dispatched on view id; any other id does nothing.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_button:
                    closeDialog();
                    break;
                case R.id.check_youtube_link_button:
                    requestVideoId();
                    break;
            }
        }
    };

    /**
     * Stays null until setEventListener is called; a successful check then still closes the dialog
     * without reporting the id.
     */
    private EventListener eventListener = null;

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /**
     * 다이얼로그 종료
     */
    private void closeDialog() {
        try {
            dismiss();
        } catch (Exception ex) {
            DLog.e(TAG, "close dialog error", ex);
        }
    }

    /**
     * Two local checks run before any background work: empty text shows the hint as a toast, and
     * text rejected by isYoutubeUrl shows a format error; both return without starting the task.
     */
    private void requestVideoId() {
        try {
            final String url = youtubeLinkEditText.getText().toString();

            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), R.string.youtube_link_hint_text, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!YoutubeManager.isYoutubeUrl(url)) {
                Toast.makeText(getContext(), R.string.wrong_youtube_format_message, Toast.LENGTH_SHORT).show();
                return;
            }


            // videoId is a field of the task so the id found in doInBackground is still available
            // to onPostExecute on the main thread.
            AsyncTask<String, Void, Boolean> asyncTask = new AsyncTask<String, Void, Boolean>() {
                private UtilityClass mUtilClass = new UtilityClass();
                private String videoId = null;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        mUtilClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext());
                    } catch (Exception ex) {
                        DLog.e(TAG, "on pre execute error", ex);
                    }
                }

                @Override
                protected Boolean doInBackground(String... params) {
                    try {
                        // Only the first parameter is used; with none, or if extraction or the
                        // thumbnail check throws, the result is null rather than false.
                        if (params != null && params.length >= 1) {
                            String parseUrl = params[0];
                            YoutubeManager manager = new YoutubeManager();

                            videoId = manager.getVideoIdFromURL(parseUrl);

                            // A link that yields an id but fails checkThumbnail still counts as a
                            // failure.
                            return manager.checkThumbnail(videoId);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "get metadata error error!!", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    try {
                        // The progress toggle runs before the result is examined, so it happens on
                        // success and failure alike.
                        mUtilClass.toggleProgressBar("", null);
                    } catch (Exception ex) {
                        DLog.w(TAG, "progress bar error", ex);
                    }

                    try {
                        // Null and false are handled alike: the link error toast is shown and the
                        // dialog stays open for another attempt.
                        if (aBoolean != null && aBoolean) {
                            if (eventListener != null) {
                                eventListener.onVideoIdReceived(videoId);
                            }

                            closeDialog();
                        } else {
                            Toast.makeText(getContext(), R.string.sns_write_post_fragment_youtube_link_error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        DLog.e(TAG, "on post execute error !!", ex);
                    }
                }
            };

            // The raw field text, untrimmed, is the single parameter doInBackground reads.
            asyncTask.execute(url);
        } catch (Exception ex) {
            DLog.e(TAG, "request video id error", ex);
        }
    }

    public interface EventListener {
        /**
         * 유튜브 비디오의 ID 가 반환 된다.
         *
         * @param videoId
         */
        void onVideoIdReceived(String videoId);
    }
}
