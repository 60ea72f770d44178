/*
 * Shows a list of best brands fetched from the network and then sends the user to the main screen.
 * onCreateView sets the toolbar title, builds the adapter and calls getBrandData, whose AsyncTask
 * shows a progress bar, fetches brands with the stored token, and either fills the list or falls
 * back to openMonyActivity. The complete menu action, the toolbar home item and the back key all
 * end in openMonyActivity. That method finishes tracked activities before starting MainActivity
 * with a welcome toast.
 */
package com.ui.monyapp.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.etc.AdditionalBrandLikeItem;
import com.ui.monyapp.main.MainActivity;

import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.BrandManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * The fragment itself is handed to the adapter as its IRecycleUtils, and IBackPressed routes the
 * back key to openMonyActivity.
 */
public class AdditionalBrandLikeFragment extends RecycledImageFragment implements IBackPressed {
    private static final String TAG = "AdditionalBrandLikeFragment";

    //complete button
    private TextView completeMenuTitleTextView = null;
    private ListView brandList = null; //brand list
    private AdditionalBrandLikeAdapter mAdapter = null; //brand adapter
    private UtilityClass mUtilityClass = new UtilityClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_additional_brand_like_info, container, false);


        //custom actionbar setting
        try {
            // The toolbar is only configured when the host is a BaseActivity; other hosts keep
            // their own title.
            if (getActivity() instanceof BaseActivity) {
                UnpaToolbar unpaActionBar = ((BaseActivity) getActivity()).getToolbar();
                if (unpaActionBar != null) {
                    unpaActionBar.setToolbarTitle(getResources().getString(R.string.additional_info_fragment_title));
                    unpaActionBar.setPopupToolbarIcon(false);
                }
            }

            setHasOptionsMenu(true);

            brandList = view.findViewById(R.id.brand_list);
            // The layout id reaches ArrayAdapter only as its resource; getView never inflates it
            // and builds AdditionalBrandLikeItem rows instead.
            mAdapter = new AdditionalBrandLikeAdapter(getActivity(), R.layout.fragment_additional_brand_like_info, this);

            //get brand data
            getBrandData();

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);

        }

        return view;
    }


    private void getBrandData() {

        AsyncTask<Void, Void, List<Brand>> mAsyncTask = new AsyncTask<Void, Void, List<Brand>>() {

            private UtilityClass utilityClass = new UtilityClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                if (null != utilityClass) {
                    utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                }

            }

            /**
             * use unpa-network library
             */
            @Override
            protected List<Brand> doInBackground(Void... params) {
                // This local shadows the ListView field; it stays null whenever any exception
                // below is caught, which is how failure reaches onPostExecute.
                List<Brand> brandList = null;

                try {
                    //api 통신
                    brandList = BrandManager.getInstance().getBestBrands(BasicDataManager.getInstance().getToken()).getEntities();

                }catch (NetworkErrorException e) {
                    DLog.w(TAG, "do in background network error", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, " doInBackground()", e);
                } catch (BadRequestException e) {
                    DLog.e(TAG, " doInBackground()", e);
                } catch (Exception e) {
                    DLog.e(TAG, " doInBackground()", e);
                }

                return brandList;
            }

            @Override
            protected void onPostExecute(List<Brand> brandLists) {
                try {
                    if (null != utilityClass) {
                        // The empty-text, null-context call is the same one updateAdditionalInfo
                        // uses to end the progress bar.
                        utilityClass.toggleProgressBar("", null);
                    }
                    // A null result, meaning any fetch failure, skips the list and goes straight
                    // to the main screen. An empty but non-null list is still shown, just with no
                    // rows.
                    if(null != mAdapter && null != brandList && null != brandLists) {
                        mAdapter.clear();
                        mAdapter.addAll(brandLists);
                        // The adapter is attached only after it holds data, so the list first
                        // appears already filled.
                        brandList.setAdapter(mAdapter);
                    }else{
                        //open main activity when brand list is null
                        openMonyActivity();
                    }
                } catch (Exception e) {
                    // An error while filling the list also falls back to the main screen, so the
                    // user is not left on a broken page.
                    DLog.e(TAG, " onPost Execute error, [result] : " + (brandLists != null ? brandLists.toString() : ""), e);
                    openMonyActivity();
                }
            }
        };
        mAsyncTask.execute();
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (null == completeMenuTitleTextView) {
            inflater.inflate(R.menu.fragment_additional_info, menu);
            MenuItem menuItem = menu.findItem(R.id.next_page);
            // The item uses a custom action view, so taps on it reach this listener rather than
            // onOptionsItemSelected; both paths call updateAdditionalInfo.
            View actionView = MenuItemCompat.getActionView(menuItem);
            completeMenuTitleTextView = actionView.findViewById(R.id.textView_title);
            completeMenuTitleTextView.setText(R.string.fragment_additional_info_menu_complete);

            //complete button click
            completeMenuTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateAdditionalInfo();
                }
            });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes straight to the main screen with no progress bar and no join-complete log,
        // unlike next_page.
        switch (item.getItemId()) {

            case android.R.id.home:
                openMonyActivity();
                return true;

            case R.id.next_page:
                updateAdditionalInfo();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openMonyActivity() {
        try {
            AppCompatActivity finishActivity = null;
            // The loop ends only because removeActivity takes each finished activity out of what
            // getCurrentActivity returns; the activity hosting this fragment can be among those
            // finished.
            while ((finishActivity = BaseActivity.getCurrentActivity()) != null) {
                finishActivity.finish();
                BaseActivity.removeActivity(finishActivity);
            }

            DLog.d(TAG, "open mony activity method execute!!");

            // When the fragment is detached, getActivity is null, so the application context is
            // used and FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity
            // context.
            if (null != getActivity()) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                Toast.makeText(getActivity(), R.string.fragment_additional_info_toast_welcome, Toast.LENGTH_SHORT).show();
            } else {
                MonyApplication.getThis().startActivity(new Intent(MonyApplication.getThis(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                Toast.makeText(MonyApplication.getThis(), R.string.fragment_additional_info_toast_welcome, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            DLog.e(TAG, "open mony activity error !!", e);
        }
    }

    /**
     * Logs the join-complete event
     * and opens the main screen when the background task ends.
     */
    private void updateAdditionalInfo() {

        new User();

        //progress bar start
        mUtilityClass.toggleProgressBar(getString(R.string.progress_bar_wait), getActivity(), true);

        //background thread
        AsyncTask<Void, Void, Boolean> mAsyncTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                try {

                    //progress bar end
                    mUtilityClass.toggleProgressBar("", null);

                    //main activity open method execute
                    openMonyActivity();
                    // The join-complete event is logged after the main screen is requested, so a
                    // failure in openMonyActivity, which catches its own exceptions, does not stop
                    // the log.
                    UserLog.logEventIncreaseValueForGA("Account", "ClickJoinCompleteButton", null, false);
                } catch (Exception e) {
                    DLog.e(TAG, " onPostExecute()", e);
                }
                super.onPostExecute(success);
            }
        };
        mAsyncTask.execute();
    }


    /**
     * Brand List Adapter
     *
     */
    public static class AdditionalBrandLikeAdapter extends ArrayAdapter<Brand> {

        private Context context = null;
        private IRecycleUtils iRecycleUtils = null;

        /**
         * The layout id is passed on as ArrayAdapter's resource; rows come from getView, which
         * never uses it.
         */
        public AdditionalBrandLikeAdapter(Context context, int fragment_additional_info, IRecycleUtils iRecycleUtils) {
            super(context, fragment_additional_info);
            this.context = context;
            this.iRecycleUtils = iRecycleUtils;
        }


        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public Brand getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, so ids change when the list contents change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AdditionalBrandLikeItem mItem = null;

            try {

                // Only new rows get the recycle utilities; reused rows already have them. The cast
                // below assumes every convertView is an AdditionalBrandLikeItem built here.
                if (null == convertView) {
                    mItem = new AdditionalBrandLikeItem(context);
                    convertView = mItem;
                    mItem.setRecycledImageUtils(this.iRecycleUtils);
                }

                Brand brand = getItem(position);

                ((AdditionalBrandLikeItem) convertView).updateData(brand);

            } catch (Exception e) {
                DLog.e(TAG, "get view error", e);
                // A row that fails to bind is replaced by an empty gone view, so it disappears
                // instead of breaking the list.
                return StaticUtils.getEmptyGoneView(getContext());
            }
            return convertView;
        }
    }

    /**
     * The back key never returns to the previous screen; it always clears the tracked activities
     * and opens the main screen.
     */
    @Override
    public void onBackPressed() {
        openMonyActivity();
    }


}
