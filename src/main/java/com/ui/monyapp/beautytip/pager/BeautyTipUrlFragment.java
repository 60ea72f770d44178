/*
 * Shows one web-link beauty tip page. onCreateView inflates the layout, keeps its text and image
 * views and attaches the click listener. setData then fills those views from a LinkObject, and the
 * listener opens that link. A click does nothing until setData has stored a LinkObject, because
 * the listener reads only that stored object.
 */
package com.ui.monyapp.beautytip.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.weblink.WebLinkManager;

import java.util.List;

import me.velmevex.library.entity.object.LinkObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.unpalibrary.utils.DLog;

public class BeautyTipUrlFragment extends BeautyTipFragment {

    private static final String TAG = "BeautyTipUrlFragment";

    private TextView descriptionTextView = null;
    private TextView webLinkTextView = null;
    private ImageView articleImageView = null;

    /**
     * Set only when setData receives a LinkObject. It stays null otherwise, so clicks are ignored
     * until then.
     */
    private LinkObject linkObjectData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.beauty_tip_url_fragment, container, false);
            descriptionTextView = (TextView) view.findViewById(R.id.web_description_text_view);
            webLinkTextView = (TextView) view.findViewById(R.id.web_link_text_view);
            articleImageView = (ImageView) view.findViewById(R.id.article_image_view);
            // The whole link area opens the link, not only the host-name text.
            view.findViewById(R.id.web_link_layout).setOnClickListener(rootViewClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "onCreateView error !!", e);
        }
        // Hands the inflated view to the superclass as its container. If inflation threw, view is
        // still null here.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void setData(ResourceObject object, List<ResourceObject> list) {
        if (object == null) {
            return;
        }
        try {
            // Other resource types are ignored and leave the previous link and the views
            // unchanged.
            if (!(object instanceof LinkObject)) {
                return;
            }
            linkObjectData = (LinkObject) object;
            // The uuid shown here through getHostName is the same value the click listener passes
            // to IssueOpenHelper as the weblink target.
            webLinkTextView.setText(WebLinkManager.getHostName(linkObjectData.getUuid()));
            descriptionTextView.setText(linkObjectData.getDesc());
            // The image request uses product_background as its placeholder. It is queued only when
            // the inherited mRecycleUtils exists, while the two texts above are set either way.
            PhotoToLoad photoToLoad = new PhotoToLoad(linkObjectData.getImageUrl(), articleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
            if (mRecycleUtils != null) {
                mRecycleUtils.add(photoToLoad);
            }
        } catch (Exception e) {
            DLog.e(TAG, " setData()", e);
        }
    }

    /**
     * Opens the stored link as a weblink issue. Any exception is logged rather than passed to the
     * click dispatcher.
     */
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                if (linkObjectData != null) {
                    IssueOpenHelper.open(getContext(), ConnectedType.weblink.name(), linkObjectData.getUuid());
                }
            } catch (Exception e) {
                DLog.e(TAG, "on web link click error", e);
            }
        }

    };

}
