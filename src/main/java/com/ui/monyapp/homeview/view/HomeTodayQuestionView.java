/*
 * Shows today's question as an image and a title, and opens the linked content when its button is
 * tapped. init inflates the layout and keeps the image and title views. updateBaseData stores the
 * Issue, requests an image through the loader given by setRecycledImageUtils and sets the title.
 * The click handler reads the stored Issue when tapped, so it follows the latest update.
 * setRecycledImageUtils has to run before updateBaseData for an image to be requested.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HomeTodayQuestionData;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeTodayQuestionView extends RelativeLayout implements IBaseHomeView<HomeTodayQuestionData> {
    private static final String TAG = HomeTodayQuestionView.class.getSimpleName();

    /**
     * Weak, so this view does not keep the loader alive; once it is cleared, updates skip the
     * image request.
     */
    private WeakReference<IRecycleUtils> recycleUtilsRef = null;

    private ImageView todayQuestionImageView = null;
    private TextView todayQuestionTitleTextView = null;
    /**
     * Replaced on each update; while it is null, taps do nothing.
     */
    private Issue issueData = null;


    public HomeTodayQuestionView(Context context) {
        super(context);
        init(context);
    }

    public HomeTodayQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeTodayQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.home_today_question_view_layout, this);

            todayQuestionImageView = (ImageView) rootView.findViewById(R.id.today_question_image_view);
            todayQuestionTitleTextView = (TextView) rootView.findViewById(R.id.today_question_title_text_view);

            View questionButton = rootView.findViewById(R.id.today_question_button);
            // The listener reads issueData at click time instead of capturing it, so later updates
            // change where a tap leads.
            questionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if(issueData == null) {
                            return;
                        }
                        String connectedType = issueData.getConnectedType();
                        String connectedUuid = issueData.getConnectedUuid();

                        // Passes the Issue's connected type and uuid to the helper, which chooses
                        // what to open.
                        IssueOpenHelper.open(getContext(), connectedType, connectedUuid);
                    } catch(Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });

        } catch(Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(HomeTodayQuestionData data) {
        if(data == null) {
            return;
        }

        try {
            // Unlike the list views there is no equality check, so every update requests the image
            // again and resets the title.
            issueData = data.getIssue();

            if(recycleUtilsRef != null && recycleUtilsRef.get() != null) {
                IRecycleUtils rUtils = recycleUtilsRef.get();
                // Load request for the small image cache, sized by the view's rectangle, with
                // transparent color as placeholder.
                PhotoToLoad p = new PhotoToLoad(ImageCacheTag.small, "12045193-cef7-4911-b17d-d0d9fd5fa444",
                        todayQuestionImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent);

                rUtils.showImage(p);
            }

            // If getIssue returned null, this call throws and the catch below logs it, leaving the
            // previous title on screen.
            todayQuestionTitleTextView.setText(issueData.getTitle());

        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils rUtils) {
        try {
            // Only stores the loader; it takes effect on the next updateBaseData.
            recycleUtilsRef = new WeakReference<IRecycleUtils>(rUtils);
        } catch(Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }

    }
}
