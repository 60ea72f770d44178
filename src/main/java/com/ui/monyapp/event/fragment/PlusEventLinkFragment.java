/*
 * Shows a link-type plus event and reports completion only after the user has opened its link.
 * onCreateView reads the PlusEvent from the arguments, loads the module's description page into a
 * WebView and wires two click handlers. The link image opens the module's link URL in a browser
 * and sets isLinkButtonClicked. The step text view reads that flag to decide whether to notify the
 * completion listener. onResume uses the same flag to show the link image as selected once the
 * user comes back from the browser.
 */
package com.ui.monyapp.event.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.event.iface.IEventCompletionListener;
import com.ui.monyapp.event.iface.IEventCompletionSetter;
import com.ui.monyapp.module.fragment.ModuleLinkFragment;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.PlusModule;
import me.velmevex.library.sns.plusevent.entity.module.LinkPlusModule;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventLinkFragment extends RecycledImageFragment implements IGAScreenNameSender, IEventCompletionSetter {
    private final String TAG =PlusEventLinkFragment.class.getSimpleName();
    private ImageView linkImageView =null;
    /**
     * Only outLinkClickListener sets this, after openBrowser returns without throwing; nothing in
     * this class sets it back to false. It gates both plusEventNextStep and the selected state
     * applied in onResume.
     */
    private boolean isLinkButtonClicked =false;
    private PlusEvent plusEvent =null;
    private TextView stepTextView =null;
    /**
     * Injected through setEventCompletionListener; while it is null, a finished step is silently
     * dropped.
     */
    private IEventCompletionListener completionListener =null;

    /**
     * Attached to the step text view; it delegates to plusEventNextStep, which enforces the
     * link-clicked rule.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                plusEventNextStep();
            }catch (Exception e){
                DLog.e(TAG , "on click error !!",e);
            }
        }
    };

    private View.OnClickListener outLinkClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{
                if (plusEvent == null){
                    Toast.makeText(getContext(),getResources().getString(R.string.error_plus_event_link),Toast.LENGTH_SHORT).show();
                    return;
                }
                PlusModule plusModule = plusEvent.getPlusModule();
                // Modules of any other type are ignored without a message, so the flag stays false
                // and the step can never complete.
                if (plusModule == null || !(plusModule instanceof LinkPlusModule)){
                    return;
                }
                LinkPlusModule linkPlusModule  = (LinkPlusModule) plusModule;
                String linkPlusUrl  = linkPlusModule.getLinkUrl();
                UserLog.d(TAG , "click plus event link!! : " + linkPlusUrl);
                ModuleLinkFragment.openBrowser(getContext(),linkPlusUrl);
                // Set only after openBrowser returns, so an exception there leaves the flag false
                // and the user must tap the link again.
                isLinkButtonClicked =true;
            }catch (Exception e){
                UserLog.e(TAG , "out link click error" , e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try{
            // The caller must store the parcelable under the PlusEvent simple class name; any
            // other key leaves plusEvent null.
            if (getArguments()!=null&&getArguments().containsKey(PlusEvent.class.getSimpleName())) {
                plusEvent = getArguments().getParcelable(PlusEvent.class.getSimpleName());
            }

            // A null view means the fragment shows nothing and neither click handler is attached.
            if (plusEvent == null){
                DLog.d(TAG , "plus event data is null");
                return null;
            }

            View plusEventLinkView = inflater.inflate(R.layout.plus_event_link_fragment,container,false);

            stepTextView = plusEventLinkView.findViewById(R.id.step_text_view);
            stepTextView.setOnClickListener(onClickListener);

            WebView webView = plusEventLinkView.findViewById(R.id.web_view_view);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            // Wide viewport together with overview mode scales the description page to fit the
            // view width.
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDefaultFontSize(12);

            linkImageView = plusEventLinkView.findViewById(R.id.link_button_image);

            PlusModule plusModule = plusEvent.getPlusModule();
            // The description page is loaded only for a LinkPlusModule with a non-empty
            // description URL; otherwise the WebView stays blank.
            if (plusModule != null && plusModule instanceof LinkPlusModule){
                LinkPlusModule linkPlusModule = (LinkPlusModule) plusModule;
                String linkUrl = linkPlusModule.getModuleDescriptionUrl();
                if (!TextUtils.isEmpty(linkUrl)){
                    webView.loadUrl(linkUrl);
                }
            }

            linkImageView.setOnClickListener(outLinkClickListener);
            // Starts unselected; onResume switches it to selected after the link has been opened.
            linkImageView.setSelected(false);

            return plusEventLinkView;
        }catch (Exception e){
            DLog.e(TAG , "on create view error !!" ,e);
            return null;
        }

    }

    @Override
    public void sendScreenName() {
        UserLog.sendCurrentScreenName(getActivity(), "PlusLinkModuleScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opening the browser pauses this fragment, so returning from it lands here. linkImageView
        // is still null if onCreateView stopped before finding it.
        if (isLinkButtonClicked && linkImageView!= null){
            linkImageView.setSelected(true);
        }
    }

    private void plusEventNextStep(){
        try{
            // Example: tapping the step before the link shows the need-to-click toast; after the
            // link was opened, the same tap passes plusEvent to the listener.
            if (isLinkButtonClicked){
                if (completionListener != null){
                    completionListener.onEventCompletion(plusEvent);
                }
            }else{
                Toast.makeText(getContext(),getResources().getString(R.string.plus_event_need_to_click_link),Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            DLog.e(TAG , "plus event next step error" , e);
        }
    }


    @Override
    public void setEventCompletionListener(IEventCompletionListener completionListener) {
        this.completionListener  = completionListener;
    }

}
