/*
 * A dialog that takes a web link from the user, fetches that page's metadata in the background and
 * passes the result to a listener. The check button is enabled only while the field has text.
 * Pressing it validates the text, shows a progress bar and runs WebLinkManager.getMetadataFromUrl
 * off the main thread. On success it notifies the EventListener and dismisses the dialog. An
 * empty, malformed or unresolvable link shows a toast and keeps the dialog open for another try.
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
import com.ui.monyapp.utils.weblink.WebLinkManager;

import me.velmevex.unpalibrary.utils.DLog;

public class WebLinkMetaDataDialog extends DialogFragment {
    private static final String TAG = WebLinkMetaDataDialog.class.getSimpleName();

    /**
     * These views are assigned in onCreateView; the text watcher and the requestMetadata method
     * read them afterwards.
     */
    private EditText webLinkEditText = null;
    private View checkWebLinkButton = null;

    // event listener
    private EventListener eventListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        try {
            // requestFeature must be called before content is set, so it runs before inflation.
            // Outside touches are also blocked from closing the dialog.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);

            View rootView = inflater.inflate(R.layout.web_link_meta_data_dialog_layout, container, false);
            View cancelButton = rootView.findViewById(R.id.cancel_button);

            webLinkEditText = (EditText)rootView.findViewById(R.id.web_link_edit_text);
            checkWebLinkButton = rootView.findViewById(R.id.check_web_link_button);

            webLinkEditText.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            // Starts disabled; the text watcher enables the button once the field holds text.
            checkWebLinkButton.setEnabled(false);

            webLinkEditText.addTextChangedListener(textChangedListener);
            cancelButton.setOnClickListener(buttonClickListener);
            checkWebLinkButton.setOnClickListener(buttonClickListener);

            return rootView;
        }
        catch (Exception e) {
            DLog.e(TAG, "on createView inflate error !!", e);
        }
        // Reached only when setup threw, which leaves the dialog with no content view.
        return null;
    }

    /**
     * Sets the receiver of fetched metadata. If no listener is set, a successful fetch still
     * closes the dialog, but the result is lost.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void closeDialog() {
        try {
            dismiss();
        }
        catch (Exception e) {
            DLog.e(TAG, "close dialog error", e);
        }
    }

    /**
     * Checks the input in order: an empty field shows the hint toast, and text that
     * WebLinkManager.isUrl rejects shows the format toast. Only text that passes both checks
     * starts a fetch.
     */
    private void requestMetadata() {
        try {
            String webLink = webLinkEditText.getText().toString();

            if (TextUtils.isEmpty(webLink)) {
                Toast.makeText(getContext(), R.string.web_link_hint_text, Toast.LENGTH_SHORT).show();
                return;
            }

            if (WebLinkManager.isUrl(webLink) == false) {
                Toast.makeText(getContext(), R.string.wrong_url_format_message, Toast.LENGTH_SHORT).show();
                return;
            }

            // Each button press that passes validation starts a new task, which receives the link
            // as its only parameter.
            new AsyncTask<String, Void, WebLinkManager.Metadata>() {

                // Each task has its own UtilityClass, which shows the progress bar before the
                // fetch and toggles it again afterwards.
                private UtilityClass mUtilClass = new UtilityClass();

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        mUtilClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext());
                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }

                }

                @Override
                protected WebLinkManager.Metadata doInBackground(String... params) {
                    try {
                        if (params != null && params.length >= 1) {
                            return WebLinkManager.getMetadataFromUrl(params[0]);
                        }
                    }
                    catch (Exception e) {
                        DLog.e(TAG, "get metadata error error!!", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(WebLinkManager.Metadata metadata) {

                    try {
                        // The progress bar is toggled before the result is checked, so it is
                        // cleared on failure as well as on success.
                        mUtilClass.toggleProgressBar("", null);
                    } catch (Exception e) {
                        DLog.w(TAG, "progress bar error", e);
                    }

                    try {
                        // A null result shows the not-exist toast and leaves the dialog open so
                        // the link can be edited.
                        if (metadata == null) {
                            Toast.makeText(getContext(), R.string.not_exist_url_message, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (eventListener != null) {
                            eventListener.onMetadataReceived(metadata);
                        }

                        // Dismisses after the listener call, whether or not a listener was set.
                        closeDialog();
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error !!", e);
                    }
                }
            }.execute(webLink);

        } catch (Exception e) {
            DLog.e(TAG, "request reset password error", e);
        }
    }

    private TextWatcher textChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                    // Any non-empty text enables the button, including text made only of spaces;
                    // requestMetadata decides whether the text is usable.
                    checkWebLinkButton.setEnabled(!TextUtils.isEmpty(s));
            } catch (Exception e) {
                DLog.e(TAG, "on text changed error", e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons and picks the action by view id.
            int id = v.getId();

            switch (id) {
                case R.id.cancel_button:
                    closeDialog();
                    break;
                case R.id.check_web_link_button:
                    requestMetadata();
                    break;
            }

        }
    };

    /**
     * Callback that receives the fetched metadata just before the dialog closes.
     */
    public interface EventListener {
        void onMetadataReceived(WebLinkManager.Metadata metadata);
    }
}
