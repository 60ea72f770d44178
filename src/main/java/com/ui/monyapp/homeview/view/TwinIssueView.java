/*
 * Shows two issues side by side in two PackageIssueView children. A slot is hidden when its issue
 * is missing, has no type, or has type daAd. updateBaseData packs the two issues from
 * TwinIssueData into a list and passes it to updateData, which also accepts any list directly.
 * setRecycledImageUtils forwards the image loader to both children.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.TwinIssueData;
import com.ui.monyapp.homeview.view.subview.PackageIssueView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class TwinIssueView extends RelativeLayout implements IBaseHomeView<TwinIssueData> {
    private final static String TAG = TwinIssueView.class.getSimpleName();
    /**
     * Both children come from the inflated layout. If init failed they stay null, and the methods
     * below end in their catch blocks.
     */
    private PackageIssueView firstIssueView = null;
    private PackageIssueView secondIssueView = null;

    public TwinIssueView(Context context) {
        super(context);
        init();
    }

    public TwinIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwinIssueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_package_twin_view, this);

            firstIssueView = (PackageIssueView) rootView.findViewById(R.id.first_issue_view);
            secondIssueView = (PackageIssueView) rootView.findViewById(R.id.second_issue_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateBaseData(TwinIssueData data) {
        if (data == null) {
            return;
        }

        try {
            Issue firstIssue = data.getFirstIssue();
            Issue secondIssue = data.getSecondIssue();

            List<Issue> issues = new ArrayList<>();
            // Either entry may be null. updateData treats a null entry as an empty slot.
            issues.add(firstIssue); issues.add(secondIssue);

            updateData(issues);
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    /**
     * Takes the first two entries and ignores any others. A one-item list fills only the first
     * slot. A null or empty list hides both slots.
     */
    public void updateData(List<Issue> data) {
        try {
            Issue firstIssue = null;
            Issue secondIssue = null;

            if (data != null) {
                if (data.size() >= 2) {
                    firstIssue = data.get(0);
                    secondIssue = data.get(1);
                } else if (data.size() >= 1) {
                    firstIssue = data.get(0);
                }
            }

            // For example, a list holding a daAd issue followed by an issue of another type hides
            // the first slot and shows the second.
            boolean firstVisible = firstIssue != null && firstIssue.getIssueType() != null && !firstIssue.getIssueType().equals(IssueType.daAd);
            boolean secondVisible = secondIssue != null && secondIssue.getIssueType() != null && !secondIssue.getIssueType().equals(IssueType.daAd);

            // A hidden slot is also given null data. INVISIBLE keeps its space, so the other slot
            // does not move.
            firstIssueView.updateData(firstVisible ? firstIssue : null);
            firstIssueView.setVisibility(firstVisible ? View.VISIBLE : View.INVISIBLE);

            secondIssueView.updateData(secondVisible ? secondIssue : null);
            secondIssueView.setVisibility(secondVisible ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            // Both children share one loader. If init failed, the first call throws and the catch
            // only logs it.
            firstIssueView.setRecycledImageUtils(recycleUtils);
            secondIssueView.setRecycledImageUtils(recycleUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recyled image utils error", e);
        }
    }
}
