/*
 * Shows the settings menu as two listable sections, a team section and an app info section, on the
 * same layout the account settings screen uses, with the cached current user as root data. Each
 * time its view is created it also starts checkAppInfo, an AsyncTask that fetches app info in the
 * background using the stored token and the application's store type. Back on the main thread, the
 * task compares the installed version name with the server's version through
 * SetupVersionInfoFragment.isNeedToUpdateVersion. When an update is needed it shows a
 * non-cancelable dialog: an optional update offers a dismiss button plus one that opens the update
 * URL, and a critical update offers only the URL button.
 */
package com.ui.monyapp.main.maintab.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import com.ui.monyapp.main.listable.ListableMenuUnpaTeamSection;
import com.ui.monyapp.module.fragment.ModuleLinkFragment;
import com.ui.monyapp.setup.fragment.SetupVersionInfoFragment;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.AppInfo;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AppInfoManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class SettingsMenuFragment
        extends ListableActivityListFragment
        implements IGAScreenNameSender, ISubTab, IRefreshHandler {
    private static final String TAG = SettingsMenuFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.setRootData(BasicDataManager.getInstance().getCurrentUser());
            setFragmentLayout(R.layout.settings_menu_fragment_layout);
            setShowViewImmediately(true);
            // Started before the base class builds the view, and it runs independently of it; its
            // dialog appears later, whenever the fetch finishes.
            checkAppInfo();

            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void sendScreenName() {

    }

    @Override
    public void refresh() {

    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {
        // Sections are added in this order, team then app info; the data argument is not used.
        List<ListableBaseView> listableBaseViewList = new ArrayList<>();

        // The team section gets both a context and this fragment.
        ListableMenuUnpaTeamSection listableMenuUnpaTeamSection = new ListableMenuUnpaTeamSection(getContext(), this);
        listableBaseViewList.add(listableMenuUnpaTeamSection);

        ListableMenuAppInfoSection listableMenuAppInfoSection = new ListableMenuAppInfoSection(getActivity());
        // The app info section needs the fragment manager, which is set before the section is
        // added.
        listableMenuAppInfoSection.setFragmentManager(getFragmentManager());
        listableBaseViewList.add(listableMenuAppInfoSection);

        return listableBaseViewList;
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void setFirstLoadTab() {

    }

    @Override
    public String getTitle(Object data) {
        return null;
    }

    private void checkAppInfo() {
        new AsyncTask<Void, Void, AppInfo>() {
            // Held on the task so the dialog click listeners can still read the URL after
            // onPostExecute has returned; it is filled from appInfo just before the dialog is
            // built.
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

                    if (appInfo != null) {
                        // Logging only; whether to update is decided in onPostExecute.
                        DLog.d(TAG, "check app info, need to update version : " + appInfo.getVersion() + ", current version : " + appInfo.getCurrentVersion());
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

                return null;
            }

            @Override
            protected void onPostExecute(AppInfo appInfo) {
                super.onPostExecute(appInfo);

                if (appInfo != null) {
                    try {
                        // Reads the installed app's versionName from the package manager; flag 0
                        // asks for no extra package details.
                        PackageInfo packageInfo = MonyApplication.getThis().getPackageManager()
                                .getPackageInfo(MonyApplication.getThis().getPackageName(), 0);
                        String currentVersionName = packageInfo.versionName;
                        String resultVersion = appInfo.getVersion();
                        updateUrl = appInfo.getUpdateUrl();

                        // Nothing is shown unless the helper reports that the server version calls
                        // for an update.
                        if (SetupVersionInfoFragment.isNeedToUpdateVersion(currentVersionName, resultVersion)) {
                            // The non-critical path lets the user choose whether to update.
                            if (!appInfo.isCriticalUpdate()) {
                                // 주요 업데이트 내용이 없거나,
                                // 강제 업데이트로 설정 되어 있지 않다면 선택에 따라 업데이트를 진행 할 수 있다.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setTitle(getString(R.string.app_update_popup_title));
                                // Not cancelable, so the user must press a button. The positive
                                // button, labelled app_update_no, only dismisses; the negative
                                // one, labelled app_update_ok, opens the update URL.
                                builder.setMessage(appInfo.getUpdateMsg()).setCancelable(false)
                                        .setPositiveButton(getString(R.string.app_update_no),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                }).setNegativeButton(getString(R.string.app_update_ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                ModuleLinkFragment.openBrowser(getActivity(), updateUrl);
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // 주요 업데이트 항목이 있고 강제로 현재 버전을 사용하지 못하게 한다면
                                // 업데이트를 진행 해야 함.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setTitle(getString(R.string.app_update_popup_title));
                                // The single button opens the update URL, and the dialog cannot be
                                // cancelled, so this is the only way to close it.
                                builder.setMessage(appInfo.getUpdateMsg()).setCancelable(false)
                                        .setPositiveButton(R.string.confirm,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                ModuleLinkFragment.openBrowser(getActivity(), updateUrl);
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } catch (Exception e) {
                        // Also covers the checked NameNotFoundException that getPackageInfo can
                        // throw, as well as failures while building or showing the dialogs.
                        DLog.e(TAG, "get info on post execute error", e);
                    }
                }
            }
        }.execute();
    }
}
