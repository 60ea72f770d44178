/*
 * Screen that lists post categories and hands the one the user taps back to its caller by local
 * broadcast. onCreate wires the list, adapter and cancel button, reads the current category id
 * from the intent and starts an AsyncTask; the task queries the categories with the stored token
 * off the main thread, and onPostExecute wraps each in item data, marking the one whose id equals
 * the current id, then fills the adapter and scrolls to it. Tapping a row broadcasts the
 * category's id and title and closes the screen with a fade.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.admin.sns.feed.beautytip.post.UnpaPostCategory;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.list.manager.ListManager;
import me.velmevex.library.sns.list.type.IListable;
import me.velmevex.library.sns.list.type.ListType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class UnpaPostCategoryListActivity extends BaseActivity {

    private static final String TAG = "UnpaPostCategoryListActivity";

    private ListView listView = null;
    private ProgressBar progressbar = null;
    private UnpaPostCategoryAdapter adapter = null;
    /**
     * Id of the category already chosen, from the intent extra; when it is null no row is marked.
     */
    private String currentUnpaPostId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Pairs with the fade-out in onBackPressed so the screen fades in and out.
            overridePendingTransition(R.anim.anim_fade_in_fast, 0);

            setContentView(R.layout.unpa_post_category_activity_layout);

            listView = (ListView) findViewById(R.id.unpa_post_list_view);
            listView.setOnItemClickListener(itemClickListener);

            adapter = new UnpaPostCategoryAdapter(this);
            listView.setAdapter(adapter);

            progressbar = (ProgressBar) findViewById(R.id.progressbar);
            // Setting the indeterminate tint mode is only available from Lollipop, so older
            // devices keep the default bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressbar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });

            Intent activityIntent = getIntent();
            if (activityIntent != null) {
                currentUnpaPostId = activityIntent.getStringExtra("STRING_CURRENT_UNPA_POST_ID");
            }

            // Runs after the intent is read, since onPostExecute compares each category id with
            // currentUnpaPostId.
            requestUnpaPostCategoryList();
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    /**
     * Rows hold UnpaPostCategoryListItemData, so any other item is ignored.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Object item = adapterView.getItemAtPosition(position);
            if (item instanceof UnpaPostCategoryListItemData) {
                UnpaPostCategoryListItemData itemData = (UnpaPostCategoryListItemData) item;

                selectCategory(itemData.getUnpaPostCategory());
            }
        }
    };

    private void requestUnpaPostCategoryList() {
        try {
            // The query runs in doInBackground; onPreExecute and onPostExecute run on the main
            // thread, so only they touch the progress bar and adapter.
            new AsyncTask<Void, Void, List<UnpaPostCategory>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    if (progressbar != null) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                protected List<UnpaPostCategory> doInBackground(Void... params) {
                    try {

                        Token token = BasicDataManager.getInstance().getToken(); // set token value
                        List<IListable> iListables = ListManager.getInstance().query(token, ListType.unpa_post_category);

                        List<UnpaPostCategory> categoryList = new ArrayList<UnpaPostCategory>();

                        // Keeps only non-null UnpaPostCategory entries from the generic list; a
                        // null result gives an empty list.
                        if (iListables != null) {
                            for (IListable iListable : iListables) {
                                if (iListable == null || !(iListable instanceof UnpaPostCategory))
                                    continue;

                                UnpaPostCategory unpaPostCategory = (UnpaPostCategory) iListable;
                                categoryList.add(unpaPostCategory);
                            }
                        }
                        return categoryList;

                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "get unpa post category NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "get unpa post category ValidateTokenException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "get unpa post category BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get unpa post category error", e);
                    }
                    // Reached only after a caught failure; onPostExecute treats null as no
                    // categories and still hides the progress bar.
                    return null;
                }

                @Override
                protected void onPostExecute(List<UnpaPostCategory> unpaPostCategories) {
                    super.onPostExecute(unpaPostCategories);

                    // Hidden before the try so it disappears even if building the rows fails.
                    if (progressbar != null) {
                        progressbar.setVisibility(View.GONE);
                    }
                    try {

                        List<UnpaPostCategoryListItemData> dataList = new ArrayList<UnpaPostCategoryListItemData>();

                        // Index of the marked category in the fetched list, or -1 when none
                        // matches; for example if the third category's id equals currentUnpaPostId
                        // it becomes 2 and the list scrolls to row 2.
                        int selectedIndex = -1;
                        if (unpaPostCategories != null) {
                            for (int i = 0; i < unpaPostCategories.size(); i++) {
                                UnpaPostCategory unpaPostCategory = unpaPostCategories.get(i);
                                if (unpaPostCategory == null)
                                    continue;
                                boolean isSelected = false;
                                if (currentUnpaPostId != null && currentUnpaPostId.equals(unpaPostCategory.getId())) {
                                    isSelected = true;
                                }
                                dataList.add(new UnpaPostCategoryListItemData(unpaPostCategory, isSelected));
                                if(isSelected){
                                    selectedIndex = i;
                                }
                            }
                        }

                        // Appends to whatever the adapter already holds.
                        adapter.addAll(dataList);
                        adapter.notifyDataSetChanged();

                        if(selectedIndex > -1){
                            scrollListToIndex(selectedIndex);
                        }

                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request unpa post category list error", e);
        }
    }

    private void scrollListToIndex(int selectedIndex) {
        try {
            // Scrolls with animation rather than jumping, so the marked row slides into view.
            listView.smoothScrollToPosition(selectedIndex);
        } catch (Exception e) {
            DLog.e(TAG, "scroll list to index error", e);
        }
    }

    /**
     * Replaces the exit animation with the fade-out; both the cancel button and selectCategory
     * close the screen through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(0, R.anim.anim_fade_out_fast);
        finish();
    }

    /**
     * Receivers registered with LocalBroadcastManager for UNPA_POST_CATEGORY_ACTION get a bundle
     * under BUNDLE_RESULT_INFO holding STRING_UNPA_POST_ID and STRING_UNPA_POST_TITLE; a null
     * category sends nothing and keeps the screen open.
     */
    private void selectCategory(UnpaPostCategory unpaPostCategory) {
        if (unpaPostCategory == null) {
            return;
        }
        try {
            Intent returnIntent = new Intent();

            returnIntent.setAction("UNPA_POST_CATEGORY_ACTION");
            Bundle bundle = new Bundle();
            bundle.putString("STRING_UNPA_POST_ID", unpaPostCategory.getId());
            bundle.putString("STRING_UNPA_POST_TITLE", unpaPostCategory.getTitle());

            returnIntent.putExtra("BUNDLE_RESULT_INFO", bundle);
            LocalBroadcastManager.getInstance(UnpaPostCategoryListActivity.this).sendBroadcast(returnIntent);

            // The broadcast is sent first so the result goes out before the screen closes.
            onBackPressed();
        } catch (Exception e) {
            DLog.e(TAG, "close pop up error !!", e);
        }
    }

    /**
     * Pairs a category with whether it was the caller's current choice, which the row view reads
     * to show it selected.
     */
    public class UnpaPostCategoryListItemData {

        private UnpaPostCategory unpaPostCategory = null;
        private boolean isPreSelected = false;

        public UnpaPostCategoryListItemData(UnpaPostCategory unpaPostCategory, boolean selected) {
            this.unpaPostCategory = unpaPostCategory;
            this.isPreSelected = selected;
        }

        public UnpaPostCategory getUnpaPostCategory() {
            return unpaPostCategory;
        }

        public boolean isPreSelected() {
            return isPreSelected;
        }
    }

    /**
     * Passes -1 as the layout id because getView builds UnpaPostCategoryListItemView rows itself
     * instead of inflating a layout.
     */
    private class UnpaPostCategoryAdapter extends ArrayAdapter<UnpaPostCategoryListItemData> {

        public UnpaPostCategoryAdapter(Context context) {
            super(context, -1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    convertView = new UnpaPostCategoryListItemView(getContext());
                }

                // New and recycled rows alike are bound to the item at this position through
                // updateData.
                if (convertView instanceof IItemView) {
                    IItemView iItemView = (IItemView) convertView;
                    iItemView.updateData(getItem(position));
                }
            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
                // On failure it falls back to ArrayAdapter's own getView.
                return super.getView(position, convertView, parent);
            }
            return convertView;
        }
    }
}
