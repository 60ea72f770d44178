/*
 * Shows a full-screen list of commerce banners passed in through a parcelable open command, and
 * sends a tapped banner onward. onCreate reads the command from the intent extra keyed by the
 * command class's simple name. It closes the screen at once when the command or its banner list is
 * missing or empty. Otherwise it wires the close button and fills a ListView through the nested
 * ArrayAdapter, whose rows are CommerceBannerItemView objects that get this activity as their
 * image recycler. Tapping a row starts FakeActivity with the banner's type name and connected data
 * as extras.
 */
package com.ui.monyapp.maincommerce.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAllCommerceBannerListActivity;
import com.ui.monyapp.gcm.FakeActivity;
import com.ui.monyapp.maincommerce.view.CommerceBannerItemView;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.List;

import me.velmevex.library.entity.Banner;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;

public class AllCommerceBannerListActivity extends RecycledImageActivity {

    private static final String TAG = AllCommerceBannerListActivity.class.getSimpleName();
    /** 배너 데이터 */
    private List<Banner> bannerList = null;

    //========================================================================================================================
    //region Listener Method

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Looks the banner up through the parent adapter rather than bannerList, so the position maps
     * onto whatever the adapter holds at click time. A null item is ignored.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                Banner banner = (Banner) parent.getItemAtPosition(position);
                if (banner == null) {
                    return;
                }

                Intent intent = new Intent(AllCommerceBannerListActivity.this, FakeActivity.class);
                // The enum constant's name is sent, not its ordinal, so the receiving side has to
                // match it by name. A null banner type ends in the catch below, which only logs.
                intent.putExtra(ParseDef.FEED_TYPE, banner.getBannerType().name());
                intent.putExtra(ParseDef.GCM_TARGET, banner.getConnectedData());
                startActivity(intent);
            } catch (Exception e) {
                UserLog.e(TAG, "on item click error !!", e);
            }
        }
    };

    //endregion Listener Method

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.issue_banner_list_activity_layout);

        try {
            // The command is stored under its class's simple name. Without it there is nothing to
            // show, so the screen closes instead of drawing an empty list.
            if (getIntent() == null
                    || getIntent().getParcelableExtra(CommandOpenAllCommerceBannerListActivity.class.getSimpleName()) == null) {
                finish();
                return;
            }

            CommandOpenAllCommerceBannerListActivity command
                    = (CommandOpenAllCommerceBannerListActivity) getIntent().getParcelableExtra(CommandOpenAllCommerceBannerListActivity.class.getSimpleName());
            bannerList = command.getBannerList();

            // An empty list also closes the screen, so the adapter below is only created when
            // there is at least one banner.
            if (bannerList == null
                    || bannerList.isEmpty()) {
                finish();
                return;
            }

            // 닫기 버튼
            View closeButtonView = findViewById(R.id.close_button_view);
            closeButtonView.setOnClickListener(finishListener);

            ListView bannerListView = (ListView) findViewById(R.id.list_view);
            // -1 is passed as the resource id because getView builds its own item views instead of
            // inflating a layout. The resource would only be used through the super.getView
            // fallback.
            CommerceBannerListAdapter adapter = new CommerceBannerListAdapter(this, -1);
            bannerListView.setAdapter(adapter);
            bannerListView.setOnItemClickListener(onItemClickListener);
            // Items are added after setAdapter. ArrayAdapter notifies the list on addAll by
            // default, so the rows appear without a separate notify call.
            adapter.addAll(bannerList);

            SizeUtilClass.getInstance().setViewSize(closeButtonView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    /** Adapter **/
    private static class CommerceBannerListAdapter extends ArrayAdapter<Banner> {

        /** Activity context */
        private Context context = null;
        /**
         * CommerceBannerListAdapter 생성자
         *
         * @param context  Activity context
         * @param resource An id
         */
        public CommerceBannerListAdapter(@NonNull Context context, int resource) {
            super(context, resource);
            // Kept apart from getContext() so that getView can cast it to IRecycleUtils. The
            // activity passed in must implement that interface, or each bind ends in the catch.
            this.context = context;
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                // Reuses any view the ListView hands back. Every row made here is a
                // CommerceBannerItemView, so the cast below holds for recycled rows.
                if (convertView == null) {
                    convertView = new CommerceBannerItemView(getContext());
                }

                CommerceBannerItemView commerceBannerItemView = (CommerceBannerItemView) convertView;
                // Set on every bind before updateData, so both new and reused rows have the
                // recycler when the banner data is applied.
                commerceBannerItemView.setRecycledImageUtils((IRecycleUtils) context);
                commerceBannerItemView.updateData(getItem(position));

            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
                // On any failure it tries ArrayAdapter's default view for this position instead,
                // so that a row is still returned.
                convertView = super.getView(position, convertView, parent);
            }
            return convertView;
        }
    }
}
