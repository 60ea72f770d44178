/*
 * Lists the sub behavior point entries of one BehaviorType, taken from a
 * CommandOpenContentUserActivationDetailActivity extra; the screen finishes when the extra or its
 * type is missing. The list view gets a title header and an adapter that draws each entry in a
 * ContentDetailActivationItemView. initPullViewLatest is handed the adapter, swipe layout, list
 * view and the iUpdatePullToRefresh callback, and update(REFRESH) starts the first load. Each load
 * asks for ten entries with the stored token and passes the cursor only when one is given.
 */
package com.ui.monyapp.mypage.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenContentUserActivationDetailActivity;
import com.ui.monyapp.mypage.view.ContentDetailActivationItemView;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.behavior.entity.SubBehaviorPoint;
import me.velmevex.library.sns.behavior.manager.BehaviorPointManager;
import me.velmevex.library.sns.behavior.request.RequestListSubBehaviorPoints;
import me.velmevex.library.sns.behavior.type.BehaviorType;
import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

/**
 * 글 작성으로 얻은 뷰티 활동 점수
 *
 */
public class ContentUserActivationDetailActivity extends BaseListActivity {

    private static final String TAG = "ContentUserActivationActivity";

    private SwipeRefreshLayout swipeRefreshLayout = null;
    private ListView listView = null;
    private ContentUserActivationDetailAdapter adapter = null;
    private BehaviorType behaviorType = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_user_activation_detail_activity);

        try {
            // The command is read twice. This check rejects a missing intent or extra before the
            // command is used.
            if(getIntent() == null || getIntent().getParcelableExtra(CommandOpenContentUserActivationDetailActivity.class.getSimpleName()) == null) {
                finish();
                return;
            }

            CommandOpenContentUserActivationDetailActivity command = getIntent().getParcelableExtra(CommandOpenContentUserActivationDetailActivity.class.getSimpleName());
            // behaviorType is kept in a field because the load callback reads it on every request.
            behaviorType = command.getBehaviorType();

            if(behaviorType == null) {
                finish();
                return;
            }

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.my_wrote_review));
            setSupportActionBar(toolbar);

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            listView = (ListView) findViewById(R.id.list_view);

            // The resource id -1 is never inflated, because the adapter's getView builds its own
            // rows.
            adapter = new ContentUserActivationDetailAdapter(this, -1);

            // With a header added, ListView wraps the adapter, so list positions are one higher
            // than adapter positions, while getView still receives adapter positions.
            View titleView = LayoutInflater.from(this).inflate(R.layout.content_detail_activation_item_title_view, null);
            listView.addHeaderView(titleView);
            listView.setAdapter(adapter);

            initPullViewLatest(adapter, swipeRefreshLayout, listView,
                    null, iUpdatePullToRefresh, true, true, false);

            update(LoadListObjectType.REFRESH);

        }catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "ActivityCountDetailScreen");
    }

    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {
        @Override
        public GetResult onWhatShouldDo(String cursor, boolean isRefreshCall) {
            GetResult<SubBehaviorPoint> result = null;

            try {
                Map<RequestListSubBehaviorPoints, Object> paramMap = new HashMap<RequestListSubBehaviorPoints, Object>();
                paramMap.put(RequestListSubBehaviorPoints.behaviorType, behaviorType);
                paramMap.put(RequestListSubBehaviorPoints.limit, 10);
                if(!TextUtils.isEmpty(cursor)) {
                    paramMap.put(RequestListSubBehaviorPoints.cursor, cursor);
                }

                result = BehaviorPointManager.getInstance().listSubBehaviorPoints(BasicDataManager.getInstance().getToken(),paramMap);

                if(result == null) {
                    UserLog.d(TAG, "get result is null");
                    return null;
                }

                return result;
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "network error exception !!", e);
            } catch (ValidateTokenException e) {
                UserLog.e(TAG, "validate token exception !!", e);
            } catch (BadRequestException e) {
                UserLog.e(TAG, "bad request exception !!", e);
            } catch (Exception e) {
                UserLog.e(TAG, "get sub behavior point error !!", e);
            }

            return null;
        }

        @Override
        public void onAfterShouldDo() {

        }
    };

    /**
     * Because it is static, it holds no reference to the enclosing activity. Items live in
     * ArrayAdapter's own list, and getItem reads them from there.
     */
    private static class ContentUserActivationDetailAdapter extends ArrayAdapter<SubBehaviorPoint> {

        public ContentUserActivationDetailAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // Any non-null convertView is reused as it is, and it is filled only if it
                // implements IItemView.
                if(convertView == null) {
                    convertView = new ContentDetailActivationItemView(getContext());
                }

                if(convertView instanceof IItemView) {
                    ((IItemView)convertView).updateData(getItem(position));
                }

            }catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
                return null;
            }

            return convertView;
        }
    }
}
