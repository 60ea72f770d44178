/*
 * Shows a plus event's module description page in a WebView and lets the user spend points on the
 * event after confirming in a dialog. onCreateView reads the PlusEvent from the arguments and
 * builds the page; tapping the step text opens the dialog, and a positive answer runs
 * checkAvailablePoint. That method asks the server in an AsyncTask whether the event can be
 * executed with the current token. On success the event goes to the completion listener through
 * plusEventNextStep; otherwise a toast explains the failure. The plusEvent and completionListener
 * fields are the state these steps share.
 */
package com.ui.monyapp.event.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.event.iface.IEventCompletionListener;
import com.ui.monyapp.event.iface.IEventCompletionSetter;

import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.request.RequestCanExecutePlusModule;
import me.velmevex.library.sns.plusevent.exception.PlusEventIsAreadyExecutedException;
import me.velmevex.library.sns.plusevent.exception.UserPointIsNotEnoughException;
import me.velmevex.library.sns.plusevent.manager.PlusEventManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventUsePointFragment extends RecycledImageFragment
        implements IGAScreenNameSender, IEventCompletionSetter {
    private final String TAG = PlusEventUsePointFragment.class.getSimpleName();

    /**
     * Filled only in onCreateView, and the view with the clickable step text is built only when it
     * is non-null, so the background request and the listener always see the event loaded here.
     */
    private PlusEvent plusEvent = null;
    /**
     * Supplied from outside through setEventCompletionListener; while it is null a successful
     * check ends without any further step.
     */
    private IEventCompletionListener completionListener = null;

    /**
     * Returns null, meaning no view, when the arguments lack the event or when any step throws;
     * exceptions are logged, not rethrown.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getArguments() != null) {
                // The key is the simple class name "PlusEvent", the same key
                // PlusEventWinnerWebViewFragment reads.
                if (getArguments().containsKey(PlusEvent.class.getSimpleName())) {
                    plusEvent = getArguments().getParcelable(PlusEvent.class.getSimpleName());
                }
            }

            if (plusEvent == null) {
                DLog.d(TAG, "plus event data is null");
                return null;
            }

            View view = inflater.inflate(R.layout.plus_event_use_point_fragment, container, false);

            TextView stepTextView = (TextView) view.findViewById(R.id.step_text_view);
            // Tapping the step text starts the confirm-then-check flow; the point check itself
            // runs only after the dialog's positive answer.
            stepTextView.setOnClickListener(onClickListener);

            WebView webView = (WebView) view.findViewById(R.id.web_view_view);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            WebSettings mWebSettings = webView.getSettings();
            // Wide viewport together with overview mode scales the page so its full width fits the
            // screen.
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setSupportZoom(true);
            mWebSettings.setDefaultFontSize(12);

            // When the module has no description URL, nothing is loaded and the WebView stays
            // blank while the step button still works.
            String url = plusEvent.getPlusModule().getModuleDescriptionUrl();
            if (!TextUtils.isEmpty(url)) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                webView.loadUrl(url);
            }

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }

    /**
     * Created with the fragment, so it already exists when onCreateView attaches it; the dialog's
     * answer is routed to iAlertFunction.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            try {
                new UtilityClass().showAlertDialog(
                        getResources().getString(R.string.plus_event_point_usage_dialog_message),
                        iAlertFunction,
                        getContext());
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * Only the positive answer triggers the server check; the negative answer leaves everything
     * unchanged.
     */
    private UtilityClass.IAlertFunction iAlertFunction = new UtilityClass.IAlertFunction() {
        @Override public void positiveFunc() {
            checkAvailablePoint();
        }

        @Override public void negativeFunc() {
            //DO NOTHING
        }
    };

    @Override public void sendScreenName() {
        UserLog.sendCurrentScreenName(getActivity(), "PlusPointModuleScreen");
    }

    /**
     * The listener is read only in plusEventNextStep, so it can be set at any time before a
     * successful check finishes.
     */
    @Override public void setEventCompletionListener(IEventCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * Each call starts a new AsyncTask: the progress bar is toggled on the main thread, the
     * request runs in the background, and the result is handled on the main thread again.
     */
    private void checkAvailablePoint() {
        try {
            new AsyncTask<Void, Void, Boolean>() {
                private UtilityClass utilityClass = new UtilityClass();
                // These flags are set in doInBackground and read in onPostExecute, which AsyncTask
                // runs afterwards on the main thread.
                private boolean isNotEnoughPoint = false;
                private boolean isAlreadyExecute = false;

                @Override protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (utilityClass != null) {
                            utilityClass.toggleProgressBar(
                                    getResources().getString(R.string.progress_bar_wait),
                                    getContext(),
                                    true);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override protected Boolean doInBackground(Void... params) {
                    try {
                        RequestCanExecutePlusModule requestCanExecutePlusModule = new RequestCanExecutePlusModule();
                        requestCanExecutePlusModule.setPlusEventUuid(plusEvent.getUuid());
                        // The server's Boolean is returned as is; a null or false answer leads to
                        // the generic error toast.
                        Boolean result = PlusEventManager.getInstance().canExecutePlusEvent(
                                BasicDataManager
                                        .getInstance()
                                        .getToken(),
                                requestCanExecutePlusModule);

                        return result;
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "network error exception error !!", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "network error exception error !!", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "network error exception error !!", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "network error exception error !!", e);
                    } catch (UserPointIsNotEnoughException e) {
                        isNotEnoughPoint = true;
                    } catch (PlusEventIsAreadyExecutedException e) {
                        isAlreadyExecute = true;
                    }

                    return false;
                }

                @Override protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    try {
                        if (utilityClass != null) {
                            utilityClass.toggleProgressBar(
                                    getResources().getString(R.string.progress_bar_wait),
                                    getContext(),
                                    true);
                        }
                        // The null check keeps a null result from being unboxed; only a true value
                        // moves on to the next step.
                        if (aBoolean != null && aBoolean) {
                            plusEventNextStep();
                        } else {
                            // At most one flag can be set per run, because doInBackground catches
                            // a single exception, so the order of these checks only decides which
                            // toast is shown.
                            if (isNotEnoughPoint) {
                                Toast.makeText(getContext(), R.string.plus_event_not_enough_point, Toast.LENGTH_SHORT)
                                     .show();
                            } else if (isAlreadyExecute) {
                                Toast.makeText(getContext(), R.string.plus_event_already_execute, Toast.LENGTH_SHORT)
                                     .show();
                            } else {
                                Toast.makeText(getContext(),
                                        R.string.plus_event_use_point_error_message,
                                        Toast.LENGTH_SHORT)
                                     .show();
                            }
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "check available point error", e);
        }
    }

    /**
     * Passes the same event that was checked to the listener; nothing happens when no listener is
     * set.
     */
    private void plusEventNextStep() {
        try {
            if (completionListener != null) {
                completionListener.onEventCompletion(plusEvent);
            }
        } catch (Exception e) {
            DLog.e(TAG, "plus event next step error !!", e);
        }
    }
}
