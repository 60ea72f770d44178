/*
 * Shows a scrolling list of issue banners taken from the CommandOpenIssueBannerListActivity in the
 * intent, and draws each row with a HomeIssueSubView. The activity itself is the IRecycleUtils
 * handed to every row, so row images go through its recycled-image handling. A close button acts
 * like Back, and setup failures are only logged.
 */
package com.ui.monyapp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.CommandOpenIssueBannerListActivity;
import com.ui.monyapp.homeview.view.subview.HomeIssueSubView;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class IssueBannerListActivity extends RecycledImageActivity {
    private static final String TAG = IssueBannerListActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.issue_banner_list_activity_layout);

        try {

            Intent intent = getIntent();
            // The screen closes at once when the intent, the command or its issue list is missing;
            // each check returns so no views are wired.
            if (intent == null) {
                finish();
                return;
            }
            CommandOpenIssueBannerListActivity command = intent.getParcelableExtra(CommandOpenIssueBannerListActivity.class
                    .getSimpleName());

            if (command == null) {
                finish();
                return;
            }

            List<Issue> issues = command.getIssueList();
            if(issues == null) {
                finish();
                return;
            }

            final View closeButtonView = findViewById(R.id.close_button_view);
            ListView listView = (ListView) findViewById(R.id.list_view);
            // The activity is passed twice: once as the Context and once as the image recycler
            // that the rows use.
            IssueBannerListAdapter adapter = new IssueBannerListAdapter(this, this);
            listView.setAdapter(adapter);
            // Items are added after setAdapter, and ArrayAdapter.addAll notifies the list, so the
            // rows appear without any further call.
            adapter.addAll(issues);
            closeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            SizeUtilClass.getInstance().setViewSize(closeButtonView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);


        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
    }

    private static class IssueBannerListAdapter extends ArrayAdapter<Issue> {
        private IRecycleUtils recycleUtils = null;

        IssueBannerListAdapter(Context context, IRecycleUtils recycleUtils) {
            super(context, -1);
            this.recycleUtils = recycleUtils;
        }

        /**
         * A recycled view is reused as it is, and the recycler is attached only when a new
         * HomeIssueSubView is created; every call then binds the item at the position. An
         * exception is logged and the call falls back to ArrayAdapter's own getView.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            try {
                if (view == null) {
                    view = new HomeIssueSubView(getContext());
                    ((HomeIssueSubView) view).setRecycledImageUtils(this.recycleUtils);
                }
                ((HomeIssueSubView) view).updateData(getItem(position));
                return view;
            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
            }
            return super.getView(position, view, parent);
        }

    }
}
