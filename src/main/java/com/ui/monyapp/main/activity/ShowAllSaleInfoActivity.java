/*
 * Shows the current user's sale info entries in a pull-to-refresh list. onCreate sets up the
 * toolbar, binds a SaleInfoAdapter to the ListView, and passes the adapter, the swipe layout and
 * an UpdatePullToRefreshView loader to the base list activity through initPullViewLatest. It then
 * asks for a first REFRESH. The loader fetches the list with the stored token and wraps it in a
 * GetResult, and the adapter draws each SaleInfo as a SaleInfoView. Back navigation goes to
 * MainActivity instead of popping this screen.
 */
package com.ui.monyapp.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.browserfragment.SaleInfoView;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.brand.SaleInfo;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.SaleInfoManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class ShowAllSaleInfoActivity extends BaseListActivity<SaleInfo, ListView> {

    private final static String TAG = "ShowAllSaleInfoActivity";

    /**
     * Back never runs the default handling: it asks startActivityIfNotExist for MainActivity with
     * no extras and then finishes this activity. A failure is only logged, and the screen stays
     * open.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivityIfNotExist(MainActivity.class, null);
            finish();
        } catch (Exception e) {
            UserLog.e(TAG, "on back pressed error !!", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_post);

            // 프로그램 ToolBar 틀을 생성하여 준다.
            toolbar = findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);

            // TextUtils.isEmpty covers both null and "", so either case falls back to the default
            // title string. Otherwise the nickname is prefixed to the suffix string.
            String name = BasicDataManager.getInstance().getCurrentUser().getNickname();
            if (TextUtils.isEmpty(name)) {
                toolbar.setToolbarTitle(getString(R.string.broswer_brand_info_default));
            } else {
                toolbar.setToolbarTitle(name + getString(R.string.broswer_brand_info));
            }

            SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_layout);
            ListView listView = findViewById(R.id.list_view);

            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1,
                    R.color.swipe_color2);

            SaleInfoAdapter adapter = new SaleInfoAdapter(this);
            listView.setAdapter(adapter);

            // The loader is built here and handed over together with the adapter the ListView
            // shows, so loaded results and the displayed rows belong to the same adapter.
            initPullViewLatest(adapter, swipeRefreshLayout,
                    listView, null,
                    new UpdatePullToRefreshView(this),
                    true, true, false);

            // 첫 로딩
            update(LoadListObjectType.REFRESH);

        } catch (Exception e) {
            UserLog.e(TAG, "on create error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 화면 기록
        UserLog.sendCurrentScreenName(this, "BrandSaleListScreen");
    }

    /**
     * Loader for the base list activity: onWhatShouldDo produces the data and onAfterShouldDo is
     * an empty hook.
     */
    private static class UpdatePullToRefreshView implements IUpdatePullToRefresh<SaleInfo> {
        private final WeakReference<ShowAllSaleInfoActivity> mContext;

        public UpdatePullToRefreshView(ShowAllSaleInfoActivity context) {
            mContext = new WeakReference<>(context);
        }

        /**
         * sinceId and readUpper are not used, so every call fetches the whole list of the user's
         * sale infos with the stored token. A network error is logged as a warning and any other
         * exception as an error. Both cases return null instead of a GetResult.
         */
        @Override
        public GetResult<SaleInfo> onWhatShouldDo(String sinceId, boolean readUpper) {
            try {
                List<SaleInfo> saleInfos = SaleInfoManager.getInstance().getMySaleInfos(
                        BasicDataManager.getInstance().getToken());

                // Only the entity list is set on the result.
                GetResult<SaleInfo> result = new GetResult<>();
                result.setEntities(saleInfos);
                return result;
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "get my sale infos network error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "on what should do error", e);
            }

            return null;
        }

        @Override
        public void onAfterShouldDo() {

        }
    }

    private static class SaleInfoAdapter extends ArrayAdapter<SaleInfo> {

        private WeakReference<ShowAllSaleInfoActivity> context = null;

        public SaleInfoAdapter(@NonNull ShowAllSaleInfoActivity context) {
            // A layout id of -1 is passed because getView below builds every row itself, so
            // ArrayAdapter's own row inflation is not used.
            super(context, -1);
            this.context = new WeakReference<>(context);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            try {
                SaleInfo saleInfo = getItem(position);
                SaleInfoView saleInfoView;

                // A new SaleInfoView is created only when there is no recycled SaleInfoView (a failed
                // bind leaves a bare placeholder). Otherwise the recycled row is reused.
                if (!(convertView instanceof SaleInfoView)) {
                    saleInfoView = new SaleInfoView(getContext());
                    // Only a freshly created view is given the activity for image recycling. A
                    // reused row received it when it was first created.
                    saleInfoView.setRecycledImageUtils(context.get());
                } else {
                    saleInfoView = (SaleInfoView) convertView;
                }

                // 카드 백그라운드 설정
                CardBackgroundUtil.getInstance().setBackgroundRect(saleInfoView);

                saleInfoView.setIsHomeView(true);
                saleInfoView.setShowType(true);
                saleInfoView.updateData(saleInfo);
                return saleInfoView;
            } catch (Exception e) {
                UserLog.e(TAG, "get view error", e);
            }
            return StaticUtils.getEmptyGoneView(getContext());
        }
    }
}
