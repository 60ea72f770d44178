/*
 * Lists goods comments still to be completed, ten per page, in a pull-to-refresh ListView.
 * onCreate wires the adapter, swipe layout and iUpdatePullToRefresh into the base list class, then
 * requests a refresh. onWhatShouldDo queries one page of IncompleteGoodsComment for a given
 * cursor, and onAfterShouldDo hides the progress bar shown at startup. The toolbar info button
 * explains the comment reward points. The first tap fetches GoodsCommentPointInfo in a background
 * task and caches it in a field, and later taps show the dialog straight from that cache.
 */
package com.ui.monyapp.maincommerce.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.maincommerce.view.UncompletedGoodsCommentView;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.commerce.goods.comment.entity.GoodsCommentPointInfo;
import me.velmevex.library.commerce.goods.comment.entity.IncompleteGoodsComment;
import me.velmevex.library.commerce.goods.comment.manager.GoodsCommentManager;
import me.velmevex.library.commerce.goods.comment.request.type.RequestReadGoodsComments;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class UncompletedGoodsCommentListActivity extends BaseListActivity {
    /** log tag */
    private static final String TAG = "UncompletedGoodsCommentListActivity";

    private ListView listView = null;
    private UncompletedGoodsCommentAdapter adapter = null;
    private ProgressBar progressBar = null;
    /**
     * This cache stays null until a fetch succeeds and is assigned only in getPointDescription's
     * onPostExecute. A failed fetch leaves it null, so the next tap retries.
     */
    private GoodsCommentPointInfo goodsCommentPointInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uncompleted_goods_comment_list_activity);

        try {
            //
            // setup toolbar
            //
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setMoreActionImage(R.drawable.ic_info_l_selector, infoImageClickListener);
            toolbar.setToolbarTitle(getResources().getString(R.string.uncompleted_goods_comment_count_title));
            setSupportActionBar(toolbar);

            //
            // setup swipe ui
            //
            final SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            //
            // load progress bar
            //
            progressBar = UtilityClass.activityLoadProgressBar(this, R.id.main_layout);
            progressBar.setVisibility(View.VISIBLE);

            listView = (ListView) findViewById(R.id.list_view);

            // getView below builds its own UncompletedGoodsCommentView, so the -1 resource id is
            // never inflated there.
            adapter = new UncompletedGoodsCommentAdapter(this, -1);
            listView.setAdapter(adapter);

            // The pull handler is registered before the refresh request below, so the first load
            // has a handler to run.
            initPullViewLatest(adapter, swipeLayout, listView, null, iUpdatePullToRefresh, true, true, false);

            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    /** info image click listener */
    private View.OnClickListener infoImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // With no cached info, the tap only starts the fetch. The dialog opens from that
                // task's onPostExecute once data arrives.
                if(goodsCommentPointInfo == null) {
                    //
                    // request point information
                    //
                    getPointDescription();
                } else {
                    loadDescriptionDialog();
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /** iupdate pull to refresh */
    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {
        @Override
        public GetResult onWhatShouldDo(String cursor, boolean isFromPullToRefresh) {
            try {
                Map<RequestReadGoodsComments, Object> map = new HashMap<RequestReadGoodsComments, Object>();
                // Each page asks for at most 10 comments.
                map.put(RequestReadGoodsComments.limit, 10);

                // An empty cursor requests the first page. A non-empty one continues from where
                // the previous page ended.
                if(TextUtils.isEmpty(cursor) == false) {
                    map.put(RequestReadGoodsComments.cursor, cursor);
                }

                final GetResult<IncompleteGoodsComment> getResult = GoodsCommentManager.getInstance().query(BasicDataManager.getInstance().getToken(), map);

                if(getResult == null) {
                    UserLog.d(TAG, "get result is empty!!");
                    // A null return means no data. Exceptions caught below produce the same null.
                    return null;
                }

                return getResult;
            } catch (Exception e) {
                UserLog.e(TAG, "on what should do error !!", e);
            }

            return null;
        }

        @Override
        public void onAfterShouldDo() {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * get goods comment point information
     */
    private void getPointDescription() {
        new AsyncTask<Void, Void, GoodsCommentPointInfo>() {
            // Each task gets its own UtilityClass. The wait indicator it opens in onPreExecute is
            // closed by the same instance in onPostExecute.
            private UtilityClass utilityClass = new UtilityClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                if(utilityClass != null) {
                    utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), UncompletedGoodsCommentListActivity.this, true);
                }
            }

            @Override
            protected GoodsCommentPointInfo doInBackground(Void... params) {
                try {
                    return GoodsCommentManager.getInstance().getGoodsCommentPointInfo(BasicDataManager.getInstance().getToken());
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "network error exception", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "validate token exception", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, "unauthorized exception", e);
                } catch (BadRequestException e) {
                    UserLog.e(TAG, "bad request exception", e);
                } catch (NotFoundException e) {
                    UserLog.e(TAG, "not found exception", e);
                } catch (Exception e) {
                    UserLog.e(TAG, "get point description error !!", e);
                }

                // Every listed exception is only logged, so any failure reaches onPostExecute as
                // null.
                return null;
            }

            @Override
            protected void onPostExecute(GoodsCommentPointInfo goodsCommentPointInfo) {
                super.onPostExecute(goodsCommentPointInfo);

                if(utilityClass != null) {
                    // The wait indicator is dismissed before the null check, so it closes even
                    // when the fetch failed.
                    utilityClass.toggleProgressBar("", null);
                }

                // On failure no dialog is shown, and the cache field stays null.
                if(goodsCommentPointInfo == null) {
                    return;
                }

                // The field is cached before the dialog call because loadDescriptionDialog reads
                // it rather than taking a parameter.
                UncompletedGoodsCommentListActivity.this.goodsCommentPointInfo = goodsCommentPointInfo;
                UncompletedGoodsCommentListActivity.this.loadDescriptionDialog();
            }
        }.execute();
    }

    /**
     * load description dialog
     */
    private void loadDescriptionDialog() {
        try {
            // The message template is filled with the text-only saving point and then the
            // with-image saving point, in that order. If the cache is null the call throws and is
            // logged instead of showing a dialog.
            UtilityClass.showCenterMessageAlertDialogWithTitle(this, getResources().getString(R.string.goods_comment_dialog_title)
                , String.format(getResources().getString(R.string.goods_comment_dialog_message), goodsCommentPointInfo.getSavingPointWithOnlyText(), goodsCommentPointInfo.getSavingPointWithImage()));
        } catch (Exception e) {
            UserLog.e(TAG, "load description dialog error !!", e);
        }
    }

    /**
     * uncompleted goods comment adapter
     */
    private static class UncompletedGoodsCommentAdapter extends ArrayAdapter<IncompleteGoodsComment> {
        /**
         * The context is kept so getView can cast it to IRecycleUtils. A context that does not
         * implement it makes the cast throw, and getView then returns null.
         */
        private Context context = null;

        public UncompletedGoodsCommentAdapter(Context context, int resource) {
            super(context, resource);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    // A recycled row is reused when available, and only a missing convertView
                    // creates a new row. Either way the row is then given the recycle helper and
                    // the item at this position.
                    convertView = new UncompletedGoodsCommentView(getContext());
                }

                ((UncompletedGoodsCommentView) convertView).setRecycledImageUtils((IRecycleUtils) context);
                ((UncompletedGoodsCommentView) convertView).updateData(getItem(position));

                return convertView;
            } catch(Exception e) {
                UserLog.e(TAG, "get view error !!", e);
            }

            // null is returned only when building the row threw an exception.
            return null;
        }
    };
}
