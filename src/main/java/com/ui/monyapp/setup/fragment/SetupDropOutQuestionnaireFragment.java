/*
 * A dialog fragment that shows a survey question with a list of answers before an account is
 * dropped. Creating the view starts a background fetch of the question, using the stored token.
 * When the fetch succeeds, the question title and a list of answer titles are filled in. When it
 * fails, the listener is told there is no answer and the dialog closes. Tapping an answer passes
 * it to the registered OnDropOutClickListener through one of two callbacks, chosen by the answer
 * type, and then dismisses the dialog. The listener must be set before the fetch completes, or the
 * results cannot be passed on.
 */
package com.ui.monyapp.setup.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;
import com.ui.monyapp.setup.etc.OnDropOutClickListener;

import java.util.List;

import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.unregsurvey.entity.UnregQuestion;
import me.velmevex.library.unregsurvey.manager.UnregisterSurveyManager;
import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;
import me.velmevex.library.unregsurvey.protocol.UnregAnswerType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;

public class SetupDropOutQuestionnaireFragment extends DialogFragment {
    /**
     * Public, so callers can use it as the tag when showing the dialog.
     */
    public static final String TAG = "SetupDropOutQuestionnaireFragment";

    private View view = null;
    private TextView title = null;
    private ListView listView = null;

    /**
     * Receives every outcome; while it is null, taps still dismiss the dialog but report nothing.
     */
    private OnDropOutClickListener onDropOutClickListener;

    public void setOnDropOutClickListener(OnDropOutClickListener onDropOutClickListener) {
        this.onDropOutClickListener = onDropOutClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.drop_out_questionnaire, container, false);
            // getDialog() is null when the fragment is added as an ordinary embedded fragment, so
            // the window settings only apply in dialog mode.
            if (getDialog() != null) {
                // requestFeature has to be called before the dialog's content is set, which is why
                // it happens here rather than later in the lifecycle.
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Width wraps the content, while height is fixed to a dimension resource value.
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.hot_issue_thumb_image_size));
            }
            // The view is returned straight away, and the title and list are filled in later from
            // onPostExecute.
            updateList();
            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
            return null;
        }
    }

    private void updateList() {
        new AsyncTask<Void, Void, UnregQuestion>() {
            @Override
            protected UnregQuestion doInBackground(Void... params) {
                try {
                    // Any exception makes this return null, which onPostExecute handles as a
                    // failed fetch.
                    return UnregisterSurveyManager.getInstance().getUnregisterQuestion(BasicDataManager.getInstance().getToken());
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "get unregister question network error", e);
                } catch (Exception e) {
                    UserLog.e(TAG, "on in background error !!", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(final UnregQuestion unregQuestion) {
                try {
                    // The view field is set before the task starts, so these lookups find the
                    // inflated layout.
                    if (unregQuestion != null) {
                        title = (TextView) view.findViewById(R.id.drop_out_title);
                        title.setText(unregQuestion.getQuestion());

                        listView = (ListView) view.findViewById(R.id.listView);
                        final List<AbsUnregAnswer> answers = unregQuestion.getAnswers();
                        // When the answer list is null or empty, the title is still shown, but the
                        // list has no adapter and the dialog stays open.
                        if (answers != null && !answers.isEmpty()) {
                            final QuestionnaireAdapter questionnaireAdapter = new QuestionnaireAdapter(getActivity(), R.layout.category_layout);
                            questionnaireAdapter.addAll(answers);
                            listView.setAdapter(questionnaireAdapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        selectItem(questionnaireAdapter.getItem(position));
                                    } catch (Exception e) {
                                        UserLog.e(TAG, "list item click error !!", e);
                                    }
                                }
                            });
                        }
                    } else {
                        // On a failed fetch, onDropOutClick(null) signals that there is no answer.
                        // The dialog closes only if a listener is registered; otherwise it stays
                        // open and empty.
                        if (onDropOutClickListener != null) {
                            onDropOutClickListener.onDropOutClick(null);
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, "on post execute error !!", e);
                }
            }
        }.execute();
    }

    /**
     * A null item is ignored and leaves the dialog open; every non-null item ends in dismiss().
     */
    private void selectItem(AbsUnregAnswer absUnregAnswer) {
        if (absUnregAnswer == null) return;

        try {
            // Enum constants are compared by name. An answer of type description goes to
            // onDropOutUserInput, and every other type goes to onDropOutClick.
            if (absUnregAnswer.getType().name().equals(UnregAnswerType.description.name())) {
                if (onDropOutClickListener != null) {
                    onDropOutClickListener.onDropOutUserInput(absUnregAnswer);
                }
            } else {
                if (onDropOutClickListener != null) {
                    onDropOutClickListener.onDropOutClick(absUnregAnswer);
                }
            }
            // The dialog closes whether or not a listener is registered.
            dismiss();
        } catch (Exception e) {
            UserLog.e(TAG, "select item error !1", e);
        }
    }

    /**
     * Each row is the whole inflated layout cast to a TextView, so the row layout's root must be a
     * TextView.
     */
    public static class QuestionnaireAdapter extends ArrayAdapter<AbsUnregAnswer> {
        private static final String TAG = "QuestionnaireAdapter";

        private int resId;

        public QuestionnaireAdapter(Context context, int resource) {
            super(context, resource);
            this.resId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                TextView inflater;
                // A recycled row view is reused and only its text is replaced.
                if (convertView == null) {
                    inflater = (TextView) LayoutInflater.from(getContext()).inflate(resId, parent, false);
                } else {
                    inflater = (TextView) convertView;
                }
                // Any failure, such as a null item or a root that is not a TextView, is logged and
                // returns null for the row.
                inflater.setText(getItem(position).getTitle());

                return inflater;
            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
                return null;
            }
        }
    }
}
