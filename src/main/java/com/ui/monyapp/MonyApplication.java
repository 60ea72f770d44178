/*
 * Application subclass that prepares the app once at startup and holds shared static state.
 * onCreate first records the instance in mThis. It then sets version, locale, language, screen
 * orientation and store type, initializes a series of singleton managers, and starts the Kakao,
 * Facebook and Adjust SDKs; onTerminate cancels or destroys several of those managers. Static
 * fields keep the selected products, product list, module, a lazily created image fetcher, shared
 * link data, and weak references to the main activity and current post fragment, so any code can
 * reach them once onCreate has run. It also supplies default share content through
 * LinkData.ISharable.
 */
package com.ui.monyapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.ISessionConfig;
import com.kakao.auth.KakaoAdapter;
import com.kakao.auth.KakaoSDK;
import com.ui.monyapp.anim.LikeButtonAnimation;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.manager.ExpressionRequestManager;
import com.ui.monyapp.manager.FollowRequestManager;
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.manager.SaleAlarmRequestManager;
import com.ui.monyapp.sns.fragment.PostFragment;
import com.ui.monyapp.utils.lazylist.ImageFetcher;
import com.ui.monyapp.utils.like.LikeMessagePopupViewManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import me.velmevex.library.entity.Event;
import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.type.Language;
import me.velmevex.library.entity.type.StoreType;
import me.velmevex.library.network.manager.ManagerFactory;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.adison.AdisonOfferwallManager;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.implement.tnk.TNKOfferwallManager;
import me.velmevex.unpalibrary.utils.DLog;

public class MonyApplication extends MultiDexApplication implements LinkData.ISharable
{
    public static final String ko = "ko";
    public static final String ko_KR = "ko_KR";
    public static final String zh_CN = "zh-CN";
    public static final String zh_TW = "zh-TW";

    /**
     * Starts as play_store; setPlayStoreTag overwrites it only when the version suffix matches one
     * of its cases.
     */
    public static StoreType storeType = StoreType.play_store;

    private static final String TAG = MonyApplication.class.getSimpleName();

    /**
     * Assigned first in onCreate. The static helpers, getImageFetcher and the Kakao application
     * config all read it, so they need onCreate to have run.
     */
    private static MonyApplication mThis = null;
    private static String versionName = null;
    /**
     * Holding the activity through a weak reference does not keep it alive; getMainActivity
     * returns null once it has been collected.
     */
    private static WeakReference<FragmentActivity> mainActivity = null;
    private static List<Event> mSelectedProductsForRecipt = null;
    private static List<Event> mProductList = null;
    private static Event mSelectedProduct = null;
    private static me.velmevex.library.entity.Module mModule = null;
    private static ImageFetcher mImageFetcher = null;
    private static LinkData sharedLinkData = null;
    /**
     * Also a weak reference, so getCurrentPostFragment returns null after the fragment is
     * collected.
     */
    public static WeakReference<PostFragment> currentPostFragment = null;
    /**
     * Instance field, unlike the static state above, so other code reaches it through getThis().
     */
    private User currentUser = null;
    
    public void onTrimMemory (int level)
    {
        super.onTrimMemory(level);
        // Only logs the level; nothing is released here.
        DLog.d(TAG, "[MEMORY] memory level : " + level);
    }

    @Override
    public void onTerminate()
    {
        // Android calls onTerminate only in emulated processes, not on production devices, so this
        // cleanup cannot be relied on. The offerwall, Adjust and basic data managers are not torn
        // down here.
        LikeMessagePopupViewManager.getInstance().cancel();
        LikeButtonAnimation.getInstance().cancel();
        FollowRequestManager.getInstance().destroy();
        LikeRequestManager.getInstance().destroy();
        ExpressionRequestManager.getInstance().destroy();
        SaleAlarmRequestManager.getInstance().destroy();
        PaymentControlManager.getInstance().destroy();
        AdsDataManager.getInstance().destroy();
        super.onTerminate();
    }

    @Override
    public void onCreate()
    {
        // mThis must be assigned before the setup steps below, which read it instead of this.
        mThis = this;
        mThis.setVersion();
        // setLocale, setLanguageMode, setScreenMode and setPlayStoreTag each catch any Exception
        // and only log it, so a failure in one of them does not stop startup.
        mThis.setLocale();
        mThis.setLanguageMode();
        mThis.setScreenMode();
        mThis.setPlayStoreTag();
        // BasicDataManager receives the context before it is registered as the ManagerFactory
        // protocol.
        BasicDataManager.getInstance().initContext(this);
        ManagerFactory.getInstance().setManagerProtocol(BasicDataManager.getInstance());
        FollowRequestManager.getInstance().init(this);
        LikeRequestManager.getInstance().init(this);
        ExpressionRequestManager.getInstance().init(this);
        SaleAlarmRequestManager.getInstance().init(this);
        LikeButtonAnimation.getInstance().init(this);
        LikeMessagePopupViewManager.getInstance().init(this);
        PaymentControlManager.getInstance().init(this);
        AdsDataManager.getInstance().init(this);
        AdisonOfferwallManager.getInstance().init(this);
        TNKOfferwallManager.getInstance().init(this);
        super.onCreate();
        // The adapter's application config returns getThis(), which is already set by this point.
        KakaoSDK.init(new KakaoSDKAdapter());
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdjustManager.getInstance().init(this);
    }

    /**
     * Hands KakaoSDK.init a fixed session configuration and the application context.
     */
    private static class KakaoSDKAdapter extends KakaoAdapter
    {
        /**
         * 세션 관련 동작 방식을 설정하는데 필요한 값들을 전달하기 위해 ISessionConfig 구현체를 반환하도록 한다.
         */
        @Override
        public ISessionConfig getSessionConfig()
        {
            return new ISessionConfig()
            {
                @Override
                public AuthType[] getAuthTypes()
                {
                    // Fixed settings: KAKAO_LOGIN_ALL as the only auth type, no webview timer,
                    // secure mode off, individual approval, and form data saved.
                    return new AuthType[]{AuthType.KAKAO_LOGIN_ALL};
                }

                @Override
                public boolean isUsingWebviewTimer()
                {
                    return false;
                }

                @Override
                public boolean isSecureMode()
                {
                    return false;
                }

                @Override
                public ApprovalType getApprovalType()
                {
                    return ApprovalType.INDIVIDUAL;
                }

                @Override
                public boolean isSaveFormData()
                {
                    return true;
                }
            };
        }

        /**
         * Application이 가지고 있어야 하는 정보를 전달하기 위해 IApplicationConfig 구현체를 반환하도록 한다.
         */
        @Override
        public IApplicationConfig getApplicationConfig()
        {

            return new IApplicationConfig()
            {

                @Override
                public Context getApplicationContext()
                {
                    // Returns the static instance, which would be null if called before onCreate
                    // assigned mThis.
                    return MonyApplication.getThis();
                }
            };
        }
    }


    private void setPlayStoreTag()
    {
        try
        {
            // The store number is the last dot-separated part of versionName, so "1.2.0" gives 0
            // and play_store. With no dot, lastIndexOf returns -1 and the whole name is parsed.
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            version = version.substring(version.lastIndexOf(".")+1);
            int versionCode = Integer.parseInt(version);

            // Numbers with no case, such as 1, 5, 6, 7, anything above 10, or negatives, leave
            // storeType as it was.
            switch (versionCode)
            {
                case 0:
                    storeType = StoreType.play_store;
                    break;
                case 2:
                    storeType = StoreType.n_store;
                    break;
                case 3:
                    storeType = StoreType.t_store;
                    break;
                case 4:
                    storeType = StoreType.samsung_apps;
                    break;
                case 8:
                    storeType = StoreType.one_store;
                    break;
                case 9:
                    storeType = StoreType.store_play_store;
                    break;
                case 10:
                    storeType = StoreType.store_one_store;
                    break;
            }
            DLog.d(TAG, "play store type : " + storeType.name() + ", store number : " + versionCode);
        }
        catch (Exception e)
        {
            // A non-numeric suffix or a null versionName ends up here, and storeType keeps its
            // previous value.
            DLog.e(TAG, "set play store tag error", e);
        }
    }

    public static String getVersionName()
    {
        return versionName;
    }

    private void setVersion()
    {

        try
        {
            // Only NameNotFoundException is caught; on that failure versionName stays null and
            // getVersionName returns null.
            String name = mThis.getPackageManager().getPackageInfo(mThis.getPackageName(), 0).versionName;
            DLog.setVersion(name);
            versionName = name;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            DLog.e(TAG, "set version error", e);
        }
    }

    private void setLocale()
    {
        try
        {
            // Writes Locale.KOREA on every launch, before setLanguageMode reads the locale back
            // through getLocaleType.
            QoopicPreferences.setLocale(mThis, Locale.KOREA);
        }
        catch (Exception e)
        {
            DLog.e(TAG, " setLocale()", e);
        }
    }

    public static void setLanguageMode()
    {
        try
        {
            Locale locale = getLocaleType();
            // A null result, meaning no stored language or one outside the three mapped values,
            // leaves the default Locale and the resources unchanged.
            if (locale != null)
            {
                Locale.setDefault(locale);
                // Edits a copy of the current Configuration and applies it with
                // updateConfiguration, which changes how this application's resources are
                // resolved.
                Configuration conf = new Configuration(mThis.getResources().getConfiguration());
                conf.locale = locale;
                mThis.getResources().updateConfiguration(conf, mThis.getResources().getDisplayMetrics());
            }
        }
        catch (Exception e)
        {
            DLog.e(TAG, " setLanguageMode()", e);
        }
    }

    public static Locale getLocaleType()
    {
        Locale locale = null;

        try
        {
            Language type = QoopicPreferences.getLocale(mThis);
            // Any Language other than ko, cn or tw, or null, leaves locale null.
            if (type != null && type.equals(Language.ko))
                locale = Locale.KOREAN;
            else if (type != null && type.equals(Language.cn))
                locale = Locale.SIMPLIFIED_CHINESE;
            else if (type != null && type.equals(Language.tw))
                locale = Locale.TRADITIONAL_CHINESE;

            return locale;
        }
        catch (Exception e)
        {
            DLog.e(TAG, " getLanguageType()", e);
        }

        // Reached only when reading the preference throws.
        return null;
    }

    private void setScreenMode()
    {
        try
        {
            // Records the orientation in effect when the application starts.
            QoopicPreferences.setScreenMode(mThis, getResources().getConfiguration().orientation);
        }
        catch (Exception e)
        {
            DLog.e(TAG, " setScreenMode() ", e);
        }
    }
    
    public boolean isKorean()
    {
        try
        {
            Language locale = QoopicPreferences.getLocale(this);
            // A missing preference and any exception both count as Korean, so Korean is the
            // default answer.
            if (locale == null)
            {
            	return true;
            }
            else
            {
            	return locale.equals(Language.ko);
            }
        }
        catch (Exception e)
        {
            DLog.e(TAG, "preference check error return is korean true.", e);
            return true;
        }
    }

    public static MonyApplication getThis()
    {
        return mThis;
    }

    public static FragmentActivity getMainActivity()
    {
        // Returns null when nothing was ever set or when the activity has been collected.
        if (mainActivity != null && mainActivity.get() != null)
            return mainActivity.get();
        else
            return null;
    }

    public static void setMainActivity(FragmentActivity mainActivity)
    {
        // A null argument still creates a reference, and getMainActivity then returns null.
        MonyApplication.mainActivity = new WeakReference<FragmentActivity>(mainActivity);
    }

    public static List<Event> getSelectedProductsForRecipt()
    {
        return mSelectedProductsForRecipt;
    }

    public static void setSelectedProductsForRecipt(List<Event> mSelectedProductsForRecipt)
    {
        // The previous list is cleared in place before it is replaced, so any other holder of it
        // sees it emptied. Passing the list already stored therefore empties it.
        if (MonyApplication.mSelectedProductsForRecipt != null)
        {
            MonyApplication.mSelectedProductsForRecipt.clear();
        }
        MonyApplication.mSelectedProductsForRecipt = mSelectedProductsForRecipt;
    }

    public static List<Event> getProductList()
    {
        return mProductList;
    }

    public static Event getSelectedProduct()
    {
        return mSelectedProduct;
    }

    public static void setSelectedProduct(Event mSelectedProduct)
    {
        MonyApplication.mSelectedProduct = mSelectedProduct;
    }

    public static void setProductList(List<Event> mProductList)
    {
        MonyApplication.mProductList = mProductList;
    }

    public static me.velmevex.library.entity.Module getModule()
    {
        return mModule;
    }

    public static void setModule(me.velmevex.library.entity.Module mModule)
    {
        MonyApplication.mModule = mModule;
    }

    public static ImageFetcher getImageFetcher()
    {
        // Created on first use from getThis(), so a call before onCreate would build it with a
        // null context.
        if (mImageFetcher == null)
            mImageFetcher = new ImageFetcher(MonyApplication.getThis());
        return mImageFetcher;
    }

	public static LinkData getSharedLinkData()
	{
		return sharedLinkData;
	}

	public static void setSharedLinkData(LinkData shareFeed)
	{
		sharedLinkData = shareFeed;
	}

    public static PostFragment getCurrentPostFragment()
    {
        // Returns null when nothing was ever set or when the fragment has been collected.
        if (currentPostFragment == null)
            return null;
        else
            return currentPostFragment.get();
    }

    public static void setCurrentPostFragment(PostFragment currentPostFragment)
    {
        MonyApplication.currentPostFragment = new WeakReference<PostFragment>(currentPostFragment);
    }

    public void setCurrentUser(User user)
    {
    	this.currentUser = user;
    }

	public User getCurrentUser()
	{
	    return this.currentUser;
    }

	@Override
	public LinkData getLinkData()
	{
		try
		{
			// Built fresh on each call from three string resources; any exception is logged and
			// null is returned.
			LinkData data = new LinkData();
			data.title = getString(R.string.action_share_app_link_title_text);
			data.image = getString(R.string.action_share_default_image);
			data.content = getString(R.string.action_share_app_link_content_text);
			
			return data;
		}
		catch (Exception e)
		{
			DLog.e(TAG, " getLinkData()", e);
			return null;
		}
	}
}
