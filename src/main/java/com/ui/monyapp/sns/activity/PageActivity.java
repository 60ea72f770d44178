/*
 * Opens one page from the page uuid in the Intent's command. onCreate checks the command, then
 * starts an AsyncTask that fetches the page off the main thread. The task's result goes to
 * showPage, which titles the toolbar and hands the page and command to a PageFragment. The
 * fragment reports loading through the EventListener methods, which toggle the inherited progress
 * bar.
 */
package com.ui.monyapp.sns.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenPageActivity;
import com.ui.monyapp.sns.fragment.PageFragment;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Page;
import me.velmevex.library.entity.request.type.RequestGetPage;
import me.velmevex.library.network.manager.PageManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Shows one page (a hot issue). The page is loaded by the uuid of CommandOpenPageActivity and
 * handed with the command to PageFragment. Without a page the screen closes.
 */
public class PageActivity extends BaseActivity implements PageFragment.EventListener {
    private static final String TAG = PageActivity.class.getSimpleName();

    /**
     * Set in onCreate and read again in showPage, where it is passed on to the fragment.
     */
    private CommandOpenPageActivity command = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.base_listable_activity_layout);
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            Intent intent = getIntent();
            if (intent != null) {
                command = intent.getParcelableExtra(CommandOpenPageActivity.class.getSimpleName());
            }
            // Without a uuid nothing can be fetched, so the activity closes before any network
            // work starts.
            if (command == null || command.getPageUuid() == null) {
                DLog.d(TAG, "command error, page uuid is empty!!");
                finish();
                return;
            }

            // This runs on every onCreate, including after a recreation, so a new page is fetched
            // and the fragment is replaced each time.
            new AsyncTask<String, Void, Page>() {
                @Override
                protected Page doInBackground(String... params) {
                    try {
                        Map<RequestGetPage, Object> paramMap = new HashMap<>();
                        // Sends commentcount as 3 with the request.
                        paramMap.put(RequestGetPage.commentcount, 3);
                        return PageManager.getInstance().getPage(BasicDataManager.getInstance().getToken(), params[0], paramMap);
                    } catch (Exception e) {
                        DLog.w(TAG, "get page error", e);
                    }
                    // Any failure yields null, which showPage treats as no page and closes the
                    // screen.
                    return null;
                }

                @Override
                protected void onPostExecute(Page page) {
                    super.onPostExecute(page);
                    showPage(page);
                }
            }.execute(command.getPageUuid());
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    private void showPage(Page page) {
        try {
            // A null page from a failed fetch closes the screen instead of showing an empty one.
            if (page == null) {
                finish();
                return;
            }
            toolbar.setToolbarTitle(page.getTitle());

            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putParcelable(Page.class.getSimpleName(), page);
            args.putParcelable(CommandOpenPageActivity.class.getSimpleName(), command);
            fragment.setArguments(args);
            fragment.setEventListener(this);
            // The result can arrive after the activity has saved its state. A plain commit would
            // then throw IllegalStateException, while this one goes ahead and may lose the change.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            DLog.e(TAG, "show page error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "PageScreen");
    }

    @Override
    public void startProgressBar() {
        togglePrgressBar(true);
    }

    @Override
    public void stopProgressBar() {
        togglePrgressBar(false);
    }
}
