/*
 * Shows a video beauty tip as a thumbnail with a description. onCreateView binds the views and
 * sizes the description area. setData fills the views and makes the thumbnail open a YouTube
 * player activity keyed by the resource uuid. Nothing is filled until setData runs with a non-null
 * resource while the inherited mRecycleUtils is set.
 */
package com.ui.monyapp.beautytip.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenYoutubePlayerActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.implement.UserLog;

public class BeautyTipVideoFragment extends BeautyTipFragment {

    ////////////////////////////////////////////////////////////////////////////
    // TAG
    // UI Variables
    ////////////////////////////////////////////////////////////////////////////

    private static final String TAG = "BeautyTipVideoFragment";

    /**
     * Handed to the thumbnail image request together with the image view.
     */
    protected ProgressBar progressBar = null;
    protected ImageView beauty_tip_image = null;
    protected ImageView beauty_tip_image_background = null;
    protected TextView beauty_tip_description = null;
    protected ScrollView scrollView1 = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.beauty_tip_video_fragment, container, false);

            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            beauty_tip_image = (ImageView) view.findViewById(R.id.beauty_tip_image);
            beauty_tip_image_background = (ImageView) view.findViewById(R.id.imageView_image_background);
            beauty_tip_description = (TextView) view.findViewById(R.id.beauty_tip_description);
            scrollView1 = (ScrollView) view.findViewById(R.id.scrollView1);
            // Raises the scroll view above its siblings in drawing order, so the description is
            // not covered by the images.
            scrollView1.bringToFront();

            // A zero percentage is passed to setViewSize with the VIEW_RECT criterion to size the
            // description view.
            double percent = 0;
            SizeUtilClass.getInstance().setViewSize(beauty_tip_description, percent, SizeUtilClass.Criteria.VIEW_RECT);


        } catch (Exception e) {
            // Errors are logged, and the super call below still runs, possibly with a null view.
            UserLog.e(TAG, "onCreateView error !!", e);
        }

        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    public void setData(final ResourceObject resourceObject, List<ResourceObject> resourceObjects) {
        try {
            if (resourceObject != null) {
                // When mRecycleUtils is null the whole body is skipped: the description,
                // background and click listener are left alone, not just the image load.
                if (mRecycleUtils != null) {
                    // A null description keeps whatever text the view already had.
                    if (resourceObject.getDesc() != null) {
                        beauty_tip_description.setText(resourceObject.getDesc());
                    }

                    beauty_tip_image_background.setVisibility(android.view.View.VISIBLE);

                    // Uses the mid cache tag and a transparent placeholder, and passes the
                    // progress bar along with the request.
                    PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.mid, resourceObject.getImageResourceUuid(), beauty_tip_image, SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent, progressBar);
                    mRecycleUtils.add(photoToLoad);

                    // The listener captures the final resourceObject, so every setData call
                    // replaces it with one bound to the newest resource.
                    beauty_tip_image.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            CommandOpenYoutubePlayerActivity activity;
                            try {
                                activity = new CommandOpenYoutubePlayerActivity(getActivity());
                                // The resource uuid serves as the YouTube video key.
                                activity.setVideoKey(resourceObject.getUuid());
                                activity.execute();
                            } catch (Exception e) {
                                // Failures to open the player are printed to the stack trace, not
                                // sent to UserLog.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, " setData()", e);

        }
    }

}
