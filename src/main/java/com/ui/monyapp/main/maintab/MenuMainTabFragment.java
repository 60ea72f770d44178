/*
 * Builds the main menu tab as a list of section views rooted on the current user, and on view
 * creation also starts a background app-version check that can show an update dialog. The refresh
 * listener supplies the list's data. It reads and clears the uiRefresh flag that refresh() sets:
 * when the flag is set it returns the cached user, otherwise it fetches the user with counts
 * through AccountManager and stores the result in BasicDataManager. Both the version check and the
 * user fetch run their network calls off the main thread.
 */
package com.ui.monyapp.main.maintab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.main.listable.ListableMenuAppInfoSection;
import com.ui.monyapp.main.listable.ListableMenuStoreSection;
import com.ui.monyapp.main.listable.ListableMenuUnpaTeamSection;
import com.ui.monyapp.main.listable.ListableMenuUserDataSection;
import com.ui.monyapp.module.fragment.ModuleLinkFragment;
import com.ui.monyapp.setup.fragment.SetupVersionInfoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.AppInfo;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetUser;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.manager.AppInfoManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class MenuMainTabFragment extends ListableActivityListFragment implements IGAScreenNameSender, ISubTab, IRefreshHandler {
    private static final String TAG = MenuMainTabFragment.class.getSimpleName();

    /**
     * refresh 시에 ui 만 refresh 할 지 여부. false 일 경우 user 를 다시 가져온다.
     */
    private boolean uiRefresh = false;

    /**
     * All configuration (root data, layout, refresh listener, version check) happens before the
     * final super.onCreateView call; any exception is logged and null is returned, so the fragment
     * then has no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            UserLog.sendCurrentScreenName(getActivity(), "MainMenuTabScreen");
            // The root data is whatever user BasicDataManager holds right now, which may be the
            // one stored by an earlier refreshData fetch.
            super.setRootData(BasicDataManager.getInstance().getCurrentUser()); // user

            setFragmentLayout(R.layout.menu_main_tab_fragment_layout);
            setShowViewImmediately(true);

            // Registered before super.onCreateView so the listener is in place when the superclass
            // builds the list.
            setOnRefreshDataListener(refreshDataListener);

            // Runs on every onCreateView, so recreating the view repeats the check and can show
            // the update dialog again.
            checkAppInfo(); // 앱 버전 체크

            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Setting uiRefresh before the update makes the next refreshData return the cached user
     * without a network call; an exception here is only logged.
     */
    @Override
    public void refresh() {
        try {
            uiRefresh = true;
            updateWithoutProgressbar();
        } catch(Exception e) {
            DLog.e(TAG, "refresh error", e);
        }
    }

    @Override
    public void sendScreenName() {
        UserLog.sendCurrentScreenName(getActivity(), "MainMenuTabScreen");
    }

    /**
     * No title is provided for this tab.
     */
    @Override
    public String getTitle(Object o) {
        return null;
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void setFirstLoadTab() {

    }

    /**
     * Both parameters are ignored; a new list of the same four sections is built on each call, in
     * display order.
     */
    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object obj) {
        List<ListableBaseView> viewList = new ArrayList<>();

        viewList.add(new ListableMenuUserDataSection(getContext())); // 헤더, 유저 정보
        viewList.add(new ListableMenuStoreSection(getContext())); // 셀러 정보
        // This section also receives the fragment itself.
        viewList.add(new ListableMenuUnpaTeamSection(getContext(), this)); // 유파 팀에 전달하는 section

        // The app info section is built with the activity rather than getContext() and needs the
        // fragment manager set before it is added.
        ListableMenuAppInfoSection infoSection = new ListableMenuAppInfoSection(getActivity());
        infoSection.setFragmentManager(getFragmentManager());
        viewList.add(infoSection); // 앱 메뉴 section

        return viewList;
    }

    /**
     * The listener is the list's data source: one branch returns the cached user, the other
     * refetches it.
     */
    private OnRefreshDataListener refreshDataListener = new OnRefreshDataListener() {

        /**
         * 유저 정보를 count 와 함께 다시 요청한다.
         */
        @Override
        public Object refreshData() {
            try {
                // The flag is cleared here, so only the single refresh right after refresh() skips
                // the fetch; later refreshes hit the network again.
                if(uiRefresh) {
                    uiRefresh = false;
                    return BasicDataManager.getInstance().getCurrentUser();
                } else {
                    Token token = BasicDataManager.getInstance().getToken();
                    Map<RequestGetUser, Object> valueMap = new HashMap<>();
                    // withCount=true asks the server to include counts with the user.
                    valueMap.put(RequestGetUser.withCount, true);
                    // The user is looked up by the uuid stored in the token, so this is always the
                    // token's own account.
                    User user = AccountManager.getInstance().getUser(token, token.getUserUuid(), valueMap);
                    // Stored so that later UI-only refreshes and the next onCreateView see the
                    // fresh user.
                    BasicDataManager.getInstance().setCurrentUser(user); // 싱글톤에 현재 유저 설정

                    return user;
                }
            } catch (NetworkErrorException e) {
                DLog.e(TAG, "get user NetworkErrorException error", e);
            }catch (ValidateTokenException e) {
                DLog.e(TAG, "get user ValidateTokenException error", e);
            } catch (UnauthorizedException e) {
                DLog.e(TAG, "get user UnauthorizedException error", e);
            } catch (NotFoundException e) {
                DLog.e(TAG, "get user NotFoundException error", e);
            } catch (Exception e) {
                DLog.e(TAG, "get user error", e);
            }

            // Reached only after one of the catches above, so a failed fetch falls back to
            // whatever user is cached and the list keeps its previous data.
            return BasicDataManager.getInstance().getCurrentUser();
        }
    };

    /**
     * 버전 체크
     */
    private void checkAppInfo() {
        // The network call runs in doInBackground; onPostExecute runs on the main thread, where
        // the dialog can be shown.
        new AsyncTask<Void, Void, AppInfo>() {
            // Kept as a field so the button listeners, which run after onPostExecute returns, can
            // read the URL.
            public String updateUrl = null;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AppInfo doInBackground(Void... params) {
                try {
                    Token token = BasicDataManager.getInstance().getToken();
                    AppInfo appInfo = AppInfoManager.getInstance().getAppInfo(MonyApplication.storeType, token);

                    if(appInfo != null) {
                        DLog.d(TAG, "check app info, need to update version : "+appInfo.getVersion()
                                +", current version : "+appInfo.getCurrentVersion());
                    }
                    return appInfo;
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "get info NetworkErrorException error", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "get info ValidateTokenException error", e);
                } catch (UnauthorizedException e) {
                    DLog.e(TAG, "get info UnauthorizedException error", e);
                } catch (BadRequestException e) {
                    DLog.e(TAG, "get info BadRequestException error", e);
                } catch (Exception e) {
                    DLog.e(TAG, "get info error", e);
                }
                // Every caught failure ends here with null, which makes onPostExecute return
                // without showing anything.
                return null;
            }

            @Override
            protected void onPostExecute(AppInfo appInfo) {
                super.onPostExecute(appInfo);

                if(appInfo == null) {
                    return;
                }

                try {
                    // The installed app's version name is read from the package manager and
                    // compared with the server's version below.
                    String currentVersionName = MonyApplication.getThis().getPackageManager().getPackageInfo(MonyApplication.getThis().getPackageName(), 0).versionName;
                    String versionName = appInfo.getVersion();
                    updateUrl = appInfo.getUpdateUrl();
                    // A dialog appears only when isNeedToUpdateVersion reports that the server
                    // version requires an update; otherwise nothing is shown.
                    if(SetupVersionInfoFragment.isNeedToUpdateVersion(currentVersionName, versionName)) {
                        // Non-critical update: the positive button (labelled with app_update_no)
                        // only dismisses, and the negative button (app_update_ok) opens the update
                        // URL in a browser; setCancelable(false) means back cannot close it, so
                        // one of the two buttons must be pressed.
                        if(!appInfo.isCriticalUpdate()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            builder.setTitle(getString(R.string.app_update_popup_title));
                            builder.setMessage(appInfo.getUpdateMsg()).setCancelable(false)
                                    .setPositiveButton(getString(R.string.app_update_no),
                                            new DialogInterface.OnClickListener(){
                                                @Override
                                                public void onClick(DialogInterface dialog, int id){
                                                    dialog.dismiss();
                                                }
                                            })
                                    .setNegativeButton(getString(R.string.app_update_ok),
                                            new DialogInterface.OnClickListener(){
                                                @Override
                                                public void onClick(DialogInterface dialog, int id){
                                                    // 확인 후 이동
                                                    ModuleLinkFragment.openBrowser(getActivity(), updateUrl);
                                                    dialog.dismiss();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            // 강제 업데이트 팝업
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            // Critical update: the dialog is not cancelable and offers only the
                            // confirm button, which opens the update URL before dismissing.
                            builder.setTitle(getString(R.string.app_update_popup_title));
                            builder.setMessage(appInfo.getUpdateMsg()).setCancelable(false)
                                    .setPositiveButton(R.string.confirm,
                                            new DialogInterface.OnClickListener(){
                                                @Override
                                                public void onClick(DialogInterface dialog, int id){
                                                    // 확인 후 이동
                                                    ModuleLinkFragment.openBrowser(getActivity(), updateUrl);
                                                    dialog.dismiss();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                } catch(Exception e) {
                    // Failures while reading the package info or building the dialog are logged
                    // and no dialog is shown.
                    DLog.e(TAG, "get info on post execute error", e);
                }

            }
        }.execute();
    }
}
