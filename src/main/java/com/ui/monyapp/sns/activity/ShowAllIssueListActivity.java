/*
 * Reads the issue type and title from the Intent's command, sets the toolbar title and places a
 * ShowAllIssuesFragment with the type as its argument. Setup errors are logged through UserLog.
 */
package com.ui.monyapp.sns.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenShowAllIssueListActivity;
import com.ui.monyapp.sns.fragment.ShowAllIssuesFragment;

import me.velmevex.library.entity.type.IssueType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Shows every issue of one IssueType in a single list. The type and the toolbar title come from
 * CommandOpenShowAllIssueListActivity.
 */
public class ShowAllIssueListActivity extends BaseActivity {
    private static final String TAG = ShowAllIssueListActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.base_listable_activity_layout);
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            IssueType issueType = null;
            Intent intent = getIntent();
            // Without the extra, the title stays unset and a null IssueType is put into the
            // fragment's arguments.
            if (intent != null && intent.hasExtra(CommandOpenShowAllIssueListActivity.class.getSimpleName())) {
                CommandOpenShowAllIssueListActivity command = intent.getParcelableExtra(CommandOpenShowAllIssueListActivity.class.getSimpleName());
                issueType = command.getIssueType();
                toolbar.setToolbarTitle(command.getToolbarTitle());
            }

            // Only on first creation, since the FragmentManager restores the fragment after a
            // recreation.
            if (savedInstanceState == null) {
                ShowAllIssuesFragment fragment = new ShowAllIssuesFragment();
                fragment.setFirst();
                Bundle args = new Bundle();
                args.putParcelable(IssueType.class.getSimpleName(), issueType);
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commit();
            }
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }
}
