/*
 * Shows the installed app version and, after a background lookup of the latest released version,
 * marks whether an update is available. onCreateView reads the installed versionName into
 * mCurrentVersion and starts checkUpdateVersion. Its background step stores the fetched AppInfo in
 * mAppInfo, and its UI-thread step copies that info's version into mLatestVersion and switches the
 * new icon and label. The click handler on the latest-version row reads the same three fields, so
 * what it does depends on whether that lookup has finished. isLatestVersion and
 * isNeedToUpdateVersion compare only the first two dot-separated numbers of each version string.
 */
package com.ui.monyapp.setup.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import me.velmevex.library.entity.AppInfo;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AppInfoManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class SetupVersionInfoFragment extends BaseListFragment {
    private final static String TAG = SetupVersionInfoFragment.class.getSimpleName();

    /**
     * Written on the background thread by checkUpdateVersion and null until a lookup succeeds;
     * while null, the click handler can only show the toast.
     */
    private AppInfo mAppInfo = null;

    private TextView latestVersionText = null;
    private ImageView mNewImageView = null;

    private String mCurrentVersion = "";
    /**
     * Stays empty until onPostExecute runs; an empty string splits into a single part, so
     * isLatestVersion(mCurrentVersion, "") returns false before then.
     */
    private String mLatestVersion = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_setup_version_info_fragment_layout, container, false);

        try {
            TextView textView = (TextView) rootView.findViewById(R.id.current_version_text);
            // Installed versionName, e.g. "2.3.1"; isLatestVersion needs at least three
            // dot-separated parts in it, so a two-part name is never treated as latest.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            mCurrentVersion = versionName;
            textView.setText(getString(R.string.setup_version_info_fragment_current_version_title_string, versionName));

            mNewImageView = (ImageView) rootView.findViewById(R.id.setup_new_icon);
            latestVersionText = (TextView) rootView.findViewById(R.id.latest_version_text);

            // Started before the click listener is attached; its result arrives later through
            // onPostExecute.
            checkUpdateVersion();

            RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.latest_version_layout);
            if (layout != null) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before the lookup completes, mLatestVersion is empty and the version
                        // check is false, so the branch rests on mAppInfo alone: null gives the
                        // toast, a value opens its update URL.
                        if (!isLatestVersion(mCurrentVersion, mLatestVersion) && mAppInfo != null) {
                            Uri uri = Uri.parse(mAppInfo.getUpdateUrl());
                            Intent intent_mainScreen = new Intent(Intent.ACTION_VIEW, uri);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent_mainScreen);
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.setup_version_info_fragment_current_version, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup throws, the rest of the try block is skipped: no version check
            // runs and the row gets no click listener.
            Log.e("tag", e.getMessage());
        }

        return rootView;
    }

    private void checkUpdateVersion() {
        try {
            new AsyncTask<Void, Void, AppInfo>() {

                @Override
                protected AppInfo doInBackground(Void... params) {
                    try {
                        // Sets the field as well as returning it; when any exception is caught,
                        // the field keeps its previous value (null on first use) and that value is
                        // returned.
                        mAppInfo = AppInfoManager.getInstance().getAppInfo(MonyApplication.storeType, BasicDataManager.getInstance().getToken());
                    } catch (NetworkErrorException e) {
                        UserLog.w(TAG, "checkUpdateVersion network error", e);
                    } catch (ValidateTokenException e) {
                        UserLog.e(TAG, "checkUpdateVersion ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        UserLog.e(TAG, "checkUpdateVersion UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        UserLog.e(TAG, "checkUpdateVersion BadRequestException error", e);
                    } catch (Exception e) {
                        UserLog.e(TAG, "checkUpdateVersion error", e);
                    }

                    return mAppInfo;
                }

                @Override
                protected void onPostExecute(AppInfo appInfo) {
                    super.onPostExecute(appInfo);

                    try {
                        // A failed lookup gives a null result, so the row keeps the text the
                        // layout set for it.
                        if (latestVersionText != null && appInfo != null) {
                            mLatestVersion = appInfo.getCurrentVersion();

                            // Whenever the icon view exists, this version text is replaced below
                            // by either the up-to-date label or the update-available label.
                            latestVersionText.setText(mLatestVersion);

                            if (mNewImageView != null) {
                                if (isLatestVersion(mCurrentVersion, mLatestVersion)) {
                                    // 신규 업데이트가 필요없는 경우 (항상 gone처리)
                                    mNewImageView.setVisibility(View.GONE);

                                    latestVersionText.setText(getResources().getString(R.string.setup_version_info_fragment_current_version));
                                } else {
                                    // 신규 업데이트가 필요한 경우
                                    mNewImageView.setVisibility(View.VISIBLE);

                                    latestVersionText.setText(getResources().getString(R.string.setup_version_info_fragment_update_version_title_string));
                                }
                            }
                        }
                    } catch (IllegalStateException e) {
                        // An IllegalStateException is only logged as a warning; any other failure
                        // is logged as an error. In both cases the label keeps whatever it last
                        // showed.
                        UserLog.w(TAG, "already closed..", e);
                    } catch (Exception e) {
                        UserLog.e(TAG, "on post execute error", e);
                    }
                }

            }.execute();
        } catch (Exception e) {
            UserLog.e(TAG, " checkUpdateVersion()", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 어플리케이션 버전업이 필요한지 판단
     *
     * @param appVersion        서비스중인 어플리케이션의 버전
     * @param updateNeedVersion 최신 업데이트에 필요한 버전
     * @return true : 업데이트가 필요함 / false : 최신버전 or 잘못된 버전형태
     */
    public static boolean isNeedToUpdateVersion(String appVersion, String updateNeedVersion) {
        boolean result = false;
        if (appVersion != null && updateNeedVersion != null) {
            try {
                String[] temp = appVersion.split("[.]");
                // Needs at least three parts, although only the first two are compared; for
                // example, "2.3" returns false here.
                if (temp.length < 3) {
                    UserLog.d(TAG, "app version split error, len : " + temp.length);
                    return result;
                }
                // Integer.valueOf throws NumberFormatException for a non-numeric part such as
                // "2a"; the catch below leaves the result false.
                int majorVer = Integer.valueOf(temp[0]);
                int subVer = Integer.valueOf(temp[1]);

                temp = updateNeedVersion.split("[.]");
                if (temp.length < 2) {
                    UserLog.d(TAG, "server version split error, len : " + temp.length);
                    return result;
                }
                int serverVersion = Integer.valueOf(temp[0]);
                int serverSubVersion = Integer.valueOf(temp[1]);


                // Example: app "2.3.1" against server "2.4" gives 2 == 2 and 4 > 3, so true.
                // Server "2.3.9" gives false because the third part is never read.
                if (serverVersion > majorVer || (serverVersion == majorVer && serverSubVersion > subVer)) {
                    result = true;
                }

                UserLog.d(TAG, "isNeedToUpdateVersion res : " + result + " app version : " + appVersion + ", update need version : " + updateNeedVersion);
            } catch (Exception e) {
                UserLog.e(TAG, "isNeedToUpdateVersion error ", e);
            }
        } else {
            UserLog.d(TAG, "isNeedToUpdateVersion version string error");
        }
        return result;
    }

    /**
     * 최신 버전 어플리케이션을 사용중인지 판단
     *
     * @param appVersion    서비스중인 어플리케이션의 버전
     * @param latestVersion 최신버전 버전
     * @return true : 최신 버전 사용중 / false : 최신버전이 아님 or 잘못된 버전형태
     */
    public static boolean isLatestVersion(String appVersion, String latestVersion) {
        boolean result = false;
        if (appVersion != null && latestVersion != null) {

            try {
                String[] temp = appVersion.split("[.]");
                // An app version with fewer than three parts returns false, so such an app is
                // never reported as latest.
                if (temp.length < 3) {
                    UserLog.d(TAG, "app version split error, len : " + temp.length);
                    return result;
                }
                int majorVer = Integer.valueOf(temp[0]);
                int subVer = Integer.valueOf(temp[1]);

                temp = latestVersion.split("[.]");
                if (temp.length < 2) {
                    UserLog.d(TAG, "server version split error, len : " + temp.length);
                    return result;
                }
                int latestMajorVersion = Integer.valueOf(temp[0]);
                int latestSubVersion = Integer.valueOf(temp[1]);


                // The comparison is numeric, not textual: app "1.10.0" against latest "1.9" gives
                // 10 >= 9, so true. App "2.3.0" against "2.3.5" is also true because patch numbers
                // are ignored.
                if (majorVer > latestMajorVersion || (majorVer == latestMajorVersion && subVer >= latestSubVersion)) {
                    result = true;
                }

                if (result) {
                    UserLog.d(TAG, "this application is latest version!! app ver. : " + appVersion + ", latest ver. : " + latestVersion);
                } else {
                    UserLog.d(TAG, "this application is not latest version.. app ver. : " + appVersion + ", latest ver. : " + latestVersion);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "isNewestApplicationVersion error ", e);
            }
        } else {
            UserLog.d(TAG, "isLatestVersion version string error");
        }
        return result;
    }
}
