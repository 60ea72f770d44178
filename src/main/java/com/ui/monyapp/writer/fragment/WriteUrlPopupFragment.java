/*
 * Lets the user type a YouTube link and returns its video id to the hosting activity. onCreateView
 * builds the input, optionally pre-filled from the "VIDEO_ID" argument, and attaches a text
 * listener that calls setMenuEnabled. onCreateOptionsMenu creates the checkmark action and stores
 * it in imageView_complete. setMenuEnabled does nothing until that field is set. Tapping the
 * checkmark runs complete(), which checks the link off the main thread. On success the activity
 * finishes with RESULT_OK and the id under "VIDEO_ID"; otherwise a toast reports an error.
 */
package com.ui.monyapp.writer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;

import com.ui.monyapp.R;
import com.ui.monyapp.sns.etc.TextChangedListener;
import com.ui.monyapp.utils.youtube.YoutubeManager;

import me.velmevex.unpalibrary.base.fragment.BaseFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class WriteUrlPopupFragment extends BaseFragment {
    private final String TAG = WriteUrlPopupFragment.class.getSimpleName();

    private ImageView imageView_complete = null;
    private EditText youtubeUrlEditText = null;

    public WriteUrlPopupFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // Without this the fragment's onCreateOptionsMenu is never called, so the checkmark
            // action would not exist.
            setHasOptionsMenu(true);
            view = inflater.inflate(R.layout.write_url_popup_fragment_layout, container, false);
            youtubeUrlEditText = view.findViewById(R.id.beauty_tip_edit_text);

            // The pre-fill happens before the listener is attached, so it triggers no
            // setMenuEnabled call by itself.
            if (getArguments() != null && getArguments().getString("VIDEO_ID") != null) {
                youtubeUrlEditText.setText(getArguments().getString("VIDEO_ID"));
            }

            // Every edit toggles the checkmark, so an emptied field disables it again.
            youtubeUrlEditText.addTextChangedListener(new TextChangedListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);

                    setMenuEnabled(s.toString());
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, " onCreateView()", e);
        }

        // Returns null if inflation or lookup failed, since the exception is only logged.
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        try {
            inflater.inflate(R.menu.activity_beautytip_write_popup, menu);

            MenuItem item_complete = menu.findItem(R.id.menu_item_complete);

            View actionView_complete = MenuItemCompat.getActionView(item_complete);
            // imageView_complete is the state that setMenuEnabled and the text listener share;
            // until this line runs, typing has no visible effect.
            imageView_complete = actionView_complete.findViewById(R.id.imageView_icon);
            imageView_complete.setOnClickListener(completeButtonClickListener);
            // The checkmark starts disabled and is only enabled by a later text change.
            imageView_complete.setEnabled(false);
        } catch (Exception e) {
            DLog.e(TAG, "option create error !!", e);
        }
    }

    /**
     * Reads the field text on the main thread, then hands it to the background task as its single
     * parameter.
     */
    private void complete() {

        String inputUrl = null;

        if (youtubeUrlEditText != null) {
            inputUrl = youtubeUrlEditText.getText().toString();
        }

        new AsyncTask<String, Void, Boolean>() {
            // Written in doInBackground and read in onPostExecute to carry the extracted id from
            // one step to the next.
            private String videoId = null;

            @Override
            protected Boolean doInBackground(String... params) {
                if (params != null && params.length >= 1) {
                    String url = params[0];
                    YoutubeManager youtubeManager = new YoutubeManager();
                    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                        url = "http://" + url;
                    }
                    videoId = youtubeManager.getVideoIdFromURL(String.valueOf(url));
                    // The result is whatever checkThumbnail reports for the extracted id; this
                    // decides between finishing and the error toast.
                    return youtubeManager.checkThumbnail(videoId);
                } else {
                    // A missing parameter yields null, which onPostExecute treats the same as a
                    // failed check.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Boolean chkUrl) {
                super.onPostExecute(chkUrl);

                try {
                    // Finishing requires a non-null true result and an attached activity; any
                    // other case goes to the error toast.
                    if (chkUrl != null && chkUrl && getActivity() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("VIDEO_ID", videoId);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.sns_write_post_fragment_youtube_link_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "on post execute error", e);

                }
            }
        }.execute(inputUrl);
    }

    private View.OnClickListener completeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            complete();
        }
    };

    /**
     * Empty or null text shows the grey icon and disables it; any other text shows the active icon
     * and enables it.
     */
    private void setMenuEnabled(String inputMsg) {
        try {
            if (imageView_complete != null) {
                if (TextUtils.isEmpty(inputMsg)) {
                    imageView_complete.setImageResource(R.drawable.write_check_d);
                    imageView_complete.setEnabled(false);
                } else {
                    imageView_complete.setImageResource(R.drawable.write_check_a_z);
                    imageView_complete.setEnabled(true);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "set menu option error!!", e);
        }
    }
}
