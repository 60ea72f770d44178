/*
 * Hosts the four-page main screen (home, question, review and community) in a ViewPager with a
 * TabLayout, a toolbar and a write button, and keeps the child fragments' lifecycle, logging and
 * button in step with the page shown. onCreateView builds the nested HomePagerAdapter, whose
 * constructor calls back into getFragments to reuse children restored under their pager tags or to
 * create new ones. The tab listener, onPageSelected and selectSubTabPosition move the pager and
 * update mPageCurrentPosition, which the broadcast receiver and onActivityResult read to pick the
 * current child. A local broadcast receiver pushes new feeds or refresh requests into the matching
 * child, and the fragment lifecycle callbacks are forwarded to the adapter, which starts, stops,
 * opens and closes the children.
 */
package com.ui.monyapp.main.maintab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWritePopupActivity;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.homeview.MainHomeFragment;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.MainUnpaToolbar;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.main.fragment.MainQuestionFragment;
import com.ui.monyapp.main.fragment.MainReviewFragment;
import com.ui.monyapp.main.fragment.MainTalkFragment;
import com.ui.monyapp.main.view.SubTabTitleView;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.TypeConverter;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Newest;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.base.utility.InterceptViewPager;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Implements IHasSubTab so a caller can pick a main page and a child's sub tab with one packed
 * int, and IGAScreenNameSender so the current page's screen name can be sent again on demand.
 */
public class ReviewMainHomeFragment extends MainHomeTabFragment implements IHasSubTab, IGAScreenNameSender {

    private static final String TAG = ReviewMainHomeFragment.class.getSimpleName();
    /**
     * Stays 0 until onCreateView sets it to MAX_OF_PAGES_FOR_LOG_IN; it then sizes both the
     * refresh listener array and the pager's offscreen limit.
     */
    public  int     	mMaxOfPages = 0; 					// 메인화면 갯수
    /**
     * Bundle key read in onCreateView for the page to show; when the key is absent the fallback is
     * 1, the question page, while a fragment with no saved state starts at 0.
     */
    private static final String 	CURRENT_SELECTED_ITEM 	= "current_selected_item";

    /**
     * Pager positions of the four pages; getFragments adds children in this order and TITLES and
     * getScreenName follow it, so changing one value means changing all of them.
     */
    public static final int     INDEX_OF_COMMUNITY      = 3;
    public static final int     INDEX_OF_REVIEW         = 2;
    public static final int     INDEX_OF_QUESTION       = 1;
    public static final int     INDEX_OF_HOME           = 0;

    /**
     * A packed position keeps the main page in the low byte and the sub tab in the next byte:
     * 0x102 gives main page 0x102 & 0xFF = 2 (review) and sub tab (0x102 & 0xFF00) >> 8 = 1.
     */
    public static final int MASK_MAIN_TAB 			    = 0xFF;
    public static final int MASK_SUB_TAB                = 0xFF00;

    /**
     * Packed value for sub tab 0 of page 0, used by the toolbar logo click; the second constant
     * would select sub tab 1 of page 0.
     */
    private static final int INDEX_OF_FIRST_SUB_TAB     = 0x0;
    @SuppressWarnings("unused")
    private static final int INDEX_OF_SECOND_SUB_TAB    = 0x100;

    public static final int MAX_OF_PAGES_FOR_LOG_IN 	= 4;
    private MainUnpaToolbar mainToolbar                 = null;

    private MainHomeFragment 	mMainHomeFragment 		= null;
    private MainReviewFragment mReviewFragment          = null;
    private MainQuestionFragment mQuestionFragment      = null;
    private MainTalkFragment mMainCommunityFragment     = null;

    private View                writePopupButton        = null;
    private View                rootView                = null;

    private InterceptViewPager      mViewPager                  = null;

    private TabLayout 		tabLayout                   = null;
    private HomePagerAdapter 		mHomePagerAdapter 			= null;
    /**
     * Indexed by page position; only the review slot is filled, by getFragments, and the array
     * must exist before the adapter is created because that call writes into it.
     */
    private IRefreshListener[] mRefreshListeners 			= null;
    /**
     * Outer record of the page shown; the adapter keeps its own currentPosition, which only its
     * setSelected updates.
     */
    private int     				mPageCurrentPosition		= 0;
    /**
     * Handed to each child in getFragments, so it must be set through setScrollActionListener
     * before onCreateView builds the adapter for the children to receive it.
     */
    private OnScrollActionListener scrollActionListener     = null;

    private ISubTabChangeListener   subTabChangeListener    = null;

    /**
     * Set by the first onHomeDataLoaded call whether or not that load succeeded, and never reset
     * in this class; onResume reapplies the toolbar search keyword while it is true.
     */
    private boolean isHomeDataLoaded                        = false;

    /**
     * Listens for the action named after MainActivity; a Feed extra is routed by its verb to one
     * child and added there, otherwise a true ArticleListableActivity flag refreshes the page now
     * shown.
     */
    private BroadcastReceiver mMessageReceiver              = new BroadcastReceiver()
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            if ( intent == null )
            {
                return;
            }

            try
            {

                // The feed extra takes priority: when it is present the refresh flag is not read.
                if ( intent.getParcelableExtra( Feed.class.getSimpleName() ) != null )
                {
                    Feed            feed    = intent.getParcelableExtra( Feed.class.getSimpleName() );
                    FeedType        verb    = feed.getVerb();

                    Fragment        targetFragment  = null;

                    // Question feeds go to page 1, the four review-type verbs to page 2 and talk
                    // to page 3; any other verb leaves the target null, and a null verb throws on
                    // equals, which the catch logs.
                    if ( verb.equals( FeedType.question ) )
                    {
                        targetFragment = mHomePagerAdapter.getItem( ReviewMainHomeFragment.INDEX_OF_QUESTION );
                    }
                    else if ( verb.equals( FeedType.powerreview ) ||
                            verb.equals( FeedType.minireview ) ||
                            verb.equals( FeedType.review ) ||
                            verb.equals( FeedType.beautytip ))
                    {
                        targetFragment = mHomePagerAdapter.getItem( ReviewMainHomeFragment.INDEX_OF_REVIEW );
                    }
                    else if ( verb.equals( FeedType.talk ) )
                    {
                        targetFragment = mHomePagerAdapter.getItem( ReviewMainHomeFragment.INDEX_OF_COMMUNITY );
                    }

                    if ( targetFragment == null )
                    {
                        DLog.d( TAG, "target fragment is null" );
                        return;
                    }

                    // A child that is a BaseListFragment takes the first branch even if it is also
                    // a MainReviewFragment; a target of neither type drops the feed without a log.
                    if ( targetFragment instanceof BaseListFragment )
                    {
                        ((BaseListFragment)targetFragment).addedData( feed );
                    }
                    else if ( targetFragment instanceof MainReviewFragment )
                    {
                        ((MainReviewFragment)targetFragment).addedData( feed );
                    }
                }
                else if ( intent.getBooleanExtra( ArticleListableActivity.class.getSimpleName(), false ) )
                {
                    // The page comes from mPageCurrentPosition, which onPageSelected and
                    // selectSubTabPosition keep updated.
                    Fragment    itemFragment    = mHomePagerAdapter.getItem( mPageCurrentPosition );

                    if ( itemFragment instanceof BaseListFragment )
                    {
                        ((BaseListFragment)itemFragment).update( LoadListObjectType.REFRESH );
                    }
                    else if ( itemFragment instanceof MainReviewFragment )
                    {
                        ((MainReviewFragment)itemFragment).update();
                    }
                }

            }
            catch( Exception e )
            {
                DLog.e( TAG, "broadCastReceiver error !!", e );
            }

        }
    };

    /**
     * Sets the toolbar search keyword only on the first home load; later calls return at once, and
     * onResume handles reapplying it.
     */
    private MainHomeFragment.EventListener mainHomeEventListener    = new MainHomeFragment.EventListener()
    {
        @Override
        public void onHomeDataLoaded( boolean success )
        {
            try
            {

                if ( isHomeDataLoaded )
                {
                    return;
                }

                isHomeDataLoaded    = true;
                setToolbarSearchKeyword();
            }
            catch( Exception e )
            {
                DLog.e( TAG, "on home data loaded error", e );
            }

        }
    };

    private NewestRequestManager.EventListener newestEventListener      = new NewestRequestManager.EventListener()
    {
        @Override
        public void onBeforeRequest()
        {

        }

        @Override
        public void onNewestReceived( boolean success, Newest newest )
        {
            // Only a successful response with data updates the toolbar; a failure changes nothing
            // here.
            if ( success && newest != null )
            {
                updateToolbarNotification();
            }
        }
    };

    /**
     * Serves the children built by getFragments and relays selection and lifecycle events to them;
     * because it holds the instances in a list instead of creating them in getItem, getItem
     * returns the listed objects whether they were restored or new.
     */
    public static class HomePagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.OnScrollingToTopListener
    {
        private List<Fragment> fragments        = null;
        /**
         * Title strings indexed by page position in the same order as the INDEX_OF_ constants;
         * setupWithViewPager reads them through getPageTitle before setSubTabTitleView gives each
         * tab a custom view.
         */
        private static final int[] TITLES       = new int[]{
                R.string.activity_mony_actionbar_title_home,
                R.string.activity_mony_actionbar_title_question,
                R.string.activity_mony_actionbar_title_review,
                R.string.activity_mony_actionbar_title_community
        };

        /**
         * Adapter-side selected page, starting at 0; setSelected closes the page it names before
         * moving it, and onStart and onResume reopen it.
         */
        private int currentPosition             = 0;

        private Activity activity               = null;

        private Context context                 = null;
        /**
         * Building the list calls back into the outer fragment's getFragments, which needs its
         * child FragmentManager, refresh listener array and mPageCurrentPosition already set.
         */
        public  HomePagerAdapter( Context context, FragmentManager fm, ReviewMainHomeFragment tabFragment )
        {
            super( fm );
            this.context = context;
            this.fragments = tabFragment.getFragments();
            this.activity = tabFragment.getActivity();
        }

        public List<Fragment> getFragments()
        {
            return this.fragments;
        }

        /**
         * Ignores a null observer and logs any exception from the base class instead of letting it
         * escape.
         */
        @Override
        public void unregisterDataSetObserver( DataSetObserver observer )
        {
            try
            {
                if ( observer != null )
                {
                    super.unregisterDataSetObserver( observer );
                }
                else
                {
                    DLog.d( TAG, "observer is null!!" );
                }
            }
            catch( Exception e )
            {
                DLog.w( TAG, "unregister data set observer error", e );
            }
        }

        @Override
        public Fragment getItem(int position)
        {
            // Throws for a position outside the list, including every position after clear(); the
            // calls from this class sit inside try blocks.
            return fragments.get( position );
        }

        @Override
        public int getCount()
        {
            // A null list counts as empty, and a cleared list also yields 0 pages.
            return fragments == null ? 0 : fragments.size();
        }


        /**
         * Called from onDestroy; afterwards getCount is 0 and getItem throws for every position.
         */
        public void clear()
        {
            if ( this.fragments != null )
            {
                this.fragments.clear();
            }
        }

        /**
         * Sets the logging user id to the token's user uuid when logged in and to null otherwise,
         * then reports page 0's screen name whatever page is restored; a failed uuid lookup is
         * logged and the screen name is still sent.
         */
        public void onCreate()
        {
            try
            {
                UserLog.setLoginUserUuid( LoginProcessHelper.isLogin() ?
                BasicDataManager.getInstance().getToken().getUserUuid() : null );
            }
            catch( Exception e )
            {
                DLog.e( TAG, "HomePagerAdapter on create error", e );
            }
            UserLog.sendCurrentScreenName( this.activity, getScreenName( 0 ) );
        }

        /**
         * The new page is logged, opened and notified first, then the page at currentPosition is
         * stopped and closed, and only after currentPosition moves does the new page get uiStart.
         */
        public void setSelected( int position )
        {
            try
            {
                UserLog.sendCurrentScreenName( this.activity, getScreenName( position ) );

                Fragment    fragment = this.fragments.get( position );
                if ( fragment instanceof IOpenTabInterface )
                {
                    IOpenTabInterface openTabInterface = (IOpenTabInterface)fragment;
                    openTabInterface.openTab();
                }

                if ( fragment instanceof BaseListFragment )
                {
                    ((BaseListFragment)fragment).onSelected();
                }

                if ( fragment instanceof ISubTab )
                {
                    ((ISubTab)fragment).onTabSelected();
                }

                // 이전 fragment 가 RecycledImageFragment 인경우에 닫아 준다.
                Fragment	prevFragment = this.fragments.get( this.currentPosition );
                if( prevFragment instanceof RecycledImageFragment )
                {
                    ((RecycledImageFragment)prevFragment).uiStop();
                }

                if ( prevFragment instanceof IOpenTabInterface )
                {
                    IOpenTabInterface closeOpenTabInterface = (IOpenTabInterface)prevFragment;
                    closeOpenTabInterface.closeTab();
                }

                // From here onStart and onResume act on the new page.
                this.currentPosition = position;

                // 이동한 fragment 가 RecycledImageFragment 인 경우엔 열어 준다.
                Fragment	nextFragment = this.fragments.get( this.currentPosition );
                if( nextFragment instanceof RecycledImageFragment )
                {
                    ((RecycledImageFragment)nextFragment).uiStart();
                }
            }
            catch( Exception ex )
            {
                DLog.e( TAG, "HomePagerAdapter set selected error", ex );
            }
        }


        /**
         * Starts only the selected page's images; the others stay stopped from setSelected or
         * onStop.
         */
        public void onStart()
        {
            try
            {
                // 페이지 선택이 되었다고 보고, 선택되었던 페이지를 Start 한다.
                Fragment	fragment = this.fragments.get( this.currentPosition );
                if ( fragment instanceof RecycledImageFragment )
                {
                    ((RecycledImageFragment)fragment).uiStart();
                }
            }
            catch( Exception e )
            {
                DLog.e( TAG, "HomePagerAdapter on start error", e );
            }

        }


        /**
         * Stops every RecycledImageFragment page, not only the selected one; onStart later
         * restarts only the selected page.
         */
        public void onStop()
        {
            try
            {
                for ( Fragment fragment : this.fragments )
                {
                    if ( fragment instanceof RecycledImageFragment )
                    {
                        ((RecycledImageFragment)fragment).uiStop();
                    }
                }
            }
            catch( Exception e )
            {
                DLog.e( TAG, "HomePagerAdapter on stop error", e );
            }
        }


        @Override
        public CharSequence getPageTitle(int position)
        {
            // The position indexes TITLES directly, so it must be 0 to 3.
            return context.getString(TITLES[position]);
        }

        /**
         * Called when the shown tab is reselected; a child that does not implement the listener
         * ignores the request.
         */
        @Override
        public void onScrollingToTop(int position)
        {
            Fragment fragment = this.fragments.get( position );
            if ( fragment instanceof PagerSlidingTabStrip.OnScrollingToTopListener )
            {
                ((PagerSlidingTabStrip.OnScrollingToTopListener)fragment).onScrollingToTop(position);
            }
        }

        /**
         * Closes every page that supports it, while onResume reopens only the page at
         * currentPosition, so the other pages stay closed until selected.
         */
        public void onPause()
        {
            try
            {
                for ( Fragment fragment : this.fragments )
                {
                    if ( fragment instanceof IOpenTabInterface )
                    {
                        IOpenTabInterface closeOpenTabInterface = (IOpenTabInterface)fragment;
                        closeOpenTabInterface.closeTab();
                    }
                }
            }
            catch( Exception e )
            {
                DLog.e( TAG, "HomePagerAdapter on pause error", e );
            }
        }

        public void onResume()
        {
            try
            {
                Fragment fragment = this.fragments.get( currentPosition );
                if ( fragment instanceof IOpenTabInterface )
                {
                    IOpenTabInterface openTabInterface = (IOpenTabInterface)fragment;
                    openTabInterface.openTab();
                }
            }
            catch( Exception e )
            {
                DLog.e( TAG, "HomePagerAdapter on resume error", e );
            }
        }

    }

    // ui 만드는 메서드
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Build order matters here: the toolbar and refresh array come before the adapter, the
        // adapter before the tabs, and the tabs before their custom views; any exception skips the
        // remaining steps and the partly built view is still returned.
        View view = null;
        try
        {
            // Unregistering first keeps a single registration when the view is rebuilt while this
            // fragment instance survives; registering twice would deliver each broadcast twice.
            LocalBroadcastManager.getInstance( getContext() ).unregisterReceiver( mMessageReceiver );
            LocalBroadcastManager.getInstance( getContext() ).registerReceiver( mMessageReceiver,
                    new IntentFilter( MainActivity.class.getSimpleName() ) );

            view = inflater.inflate( R.layout.review_main_home_fragment_layout, container, false );
            rootView = view;

            this.mainToolbar    = (MainUnpaToolbar)view.findViewById( R.id.toolbar );

            initToolbar();

            mMaxOfPages     = MAX_OF_PAGES_FOR_LOG_IN;			// 메인메뉴 갯수
            // Must be allocated before the adapter below, because building its list calls
            // setRefreshListener, which writes into this array.
            mRefreshListeners 		= new IRefreshListener[ mMaxOfPages ];	// 새로 고침 리스너 모두

            if ( savedInstanceState != null )
            {
                // Read before the adapter is built, since getFragments uses this value to mark the
                // first child shown.
                mPageCurrentPosition = savedInstanceState.getInt( CURRENT_SELECTED_ITEM, 1 );
            }

            // 2. 전체 부모 얹을 부분
            if ( ( this.mViewPager = (InterceptViewPager)view.findViewById( R.id.review_main_home_pager ) ) != null )
            {
                mHomePagerAdapter = new HomePagerAdapter( getContext(), getChildFragmentManager(), this );
                mHomePagerAdapter.onCreate();
                mViewPager.setAdapter( mHomePagerAdapter );
                // A limit of 4 on each side keeps all four pages attached, so each child keeps its
                // state while the user switches tabs.
                mViewPager.setOffscreenPageLimit( mMaxOfPages );
            }

            tabLayout = (TabLayout)view.findViewById( R.id.sliding_tabs );
            tabLayout.setupWithViewPager( mViewPager );

            // Added after setupWithViewPager; tabSelectedListener moves the pager only when it is
            // not already on the tab's page.
            tabLayout.setOnTabSelectedListener( tabSelectedListener );

            // Tabs exist only after setupWithViewPager, so this has to run afterwards or getTabAt
            // returns null and every custom view is skipped.
            setSubTabTitleView();

             // Registered before setCurrentItem so that moving to a restored page other than 0
             // reaches onPageSelected; moving to page 0, already current, raises no event.
             mViewPager.addOnPageChangeListener( this );

            mViewPager.setCurrentItem( mPageCurrentPosition );

            final View 	writePopupButton = this.writePopupButton        = view.findViewById( R.id.review_write_popup_button );
            writePopupButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    try
                    {

                        // A user who is not logged in gets the start screen instead of the write
                        // popup.
                        boolean isLogin = LoginProcessHelper.isLogin();
                        // 1. 로그인 했는지 확인
                        if ( !isLogin )
                        {
                            LoginProcessHelper.openStartScreenWithDialog( v.getContext() );
                            return;
                        }

                        CommandOpenArticleWritePopupActivity command = new CommandOpenArticleWritePopupActivity( getContext() );
                        command.execute();
                    }
                    catch( Exception e )
                    {
                        DLog.e( TAG, "review write button on click error", e );
                    }
                }
            });

            // The button starts hidden; onPageSelected shows it when the pager moves to a page
            // other than home.
            writePopupButton.setVisibility( View.INVISIBLE );


            // Runs after the saved position is applied, so the packed subTabPosition, 0 unless
            // selectSubTabPosition ran earlier, decides the page finally shown and the child's sub
            // tab.
            selectSubTabPosition( subTabPosition );
            // 4. 각종 View 들을 조종한다.
            checkNewestData();

        }
        catch( Exception e )
        {
            DLog.e( TAG, " onCreate()", e );
        }

        return view;
    }

    /**
     * The logo click selects packed position 0, sub tab 0 of the home page.
     */
    private void initToolbar()
    {
        try
        {
            mainToolbar.setEventListener( new MainUnpaToolbar.EventListener()
            {
                @Override
                public void onLogoClick()
                {
                    try
                    {
                        DLog.d( TAG, "logo click!!" );
                        selectSubTabPosition( INDEX_OF_FIRST_SUB_TAB );
                    }
                    catch( Exception e )
                    {
                        DLog.e( TAG, "on logo click error", e );
                    }
                }
            });
        }
        catch ( Exception e )
        {
            DLog.e( TAG, "on create option menu error", e );
        }
    }

    /**
     * Uses the cached Newest when the manager already has one; otherwise waits for
     * newestEventListener, which updates the toolbar on a successful response.
     */
    private void checkNewestData()
    {
        try
        {
            if ( NewestRequestManager.getInstance().getNewest() != null )
            {
                updateToolbarNotification();
            }
            else
            {
                NewestRequestManager.getInstance().addEventListener( newestEventListener );
            }
        }
        catch ( Exception e )
        {
            DLog.e( TAG, "request newest data error", e );
        }
    }

    /**
     * Gives the toolbar the SNS search keyword; a null toolbar, before onCreateView, is skipped.
     */
    private void setToolbarSearchKeyword()
    {
        try
        {
            if ( this.mainToolbar != null )
            {
                this.mainToolbar.setSearchKeyword( MainUnpaToolbar.ToolbarType.SNS );
            }
        }
        catch ( Exception e )
        {
            DLog.e( TAG, "set toolbar search keyword error", e );
        }
    }

    /**
     * Refreshes the toolbar's count through refreshNumOfGoodsInCart once Newest data is available.
     */
    private void updateToolbarNotification()
    {
        try
        {
            if ( this.mainToolbar != null )
            {
                this.mainToolbar.refreshNumOfGoodsInCart();
            }
        }
        catch ( Exception e )
        {
            DLog.e( TAG, "check alert number error", e );
        }
    }

    /**
     * Replaces each tab's default title with a SubTabTitleView showing the same string as TITLES,
     * then marks the view at mPageCurrentPosition as selected so the tabs match the pager before
     * any tab event.
     */
    private void setSubTabTitleView()
    {
        try
        {
            if ( tabLayout == null )
            {
                return;
            }

            TabLayout.Tab   tab = tabLayout.getTabAt( INDEX_OF_HOME );
            if ( tab != null )
            {
                SubTabTitleView titleView = new SubTabTitleView( getContext() );
                titleView.setTitleText( R.string.activity_mony_actionbar_title_home );
                tab.setCustomView( titleView );
            }
            tab = null;

            tab = tabLayout.getTabAt( INDEX_OF_QUESTION );
            if ( tab != null )
            {
                SubTabTitleView titleView = new SubTabTitleView( getContext() );
                titleView.setTitleText( R.string.activity_mony_actionbar_title_question );
                tab.setCustomView( titleView );
            }

            tab = null;
            tab = tabLayout.getTabAt( INDEX_OF_REVIEW );
            if ( tab != null )
            {
                SubTabTitleView titleView = new SubTabTitleView( getContext() );
                titleView.setTitleText( R.string.activity_mony_actionbar_title_review );
                tab.setCustomView( titleView );
            }

            tab = null;
            tab = tabLayout.getTabAt( INDEX_OF_COMMUNITY );
            if ( tab != null )
            {
                SubTabTitleView titleView = new SubTabTitleView( getContext() );
                titleView.setTitleText( R.string.activity_mony_actionbar_title_community );
                tab.setCustomView( titleView );
            }

            tab = null;

            tab = tabLayout.getTabAt( mPageCurrentPosition );
            if ( tab != null )
            {
                View    customView  = tab.getCustomView();
                if ( customView != null )
                {
                    customView.setSelected( true );
                }
            }
        }
        catch ( Exception e )
        {
            DLog.e( TAG, "set main tab image error", e );
        }
    }

    /**
     * Only defers to the base class; the pager and tabs are not rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the children in page order, each reused from the child FragmentManager or created,
     * and passes them the scroll listener; it runs from the adapter constructor.
     */
    private List<Fragment> getFragments()
    {
        List<Fragment>	fragments = new ArrayList<Fragment>();

        // A fragment restored by the FragmentManager is reused under its pager tag. Arguments
        // are set only on newly created fragments; listeners are set on restored ones too.
        if ((mMainHomeFragment = (MainHomeFragment)getChildFragmentManager().findFragmentByTag( getFragmentTag( INDEX_OF_HOME ) )) == null )
        {
            this.mMainHomeFragment = new MainHomeFragment();
        }
        this.mMainHomeFragment.setScrollActionListener( this.scrollActionListener );
        // This listener is what lets the first home load set the toolbar keyword.
        this.mMainHomeFragment.setEventListener( this.mainHomeEventListener );

        fragments.add( mMainHomeFragment );

        // Each child gets setUiAutoRefresh(false), whether new or restored.
        mMainHomeFragment.setUiAutoRefresh(false);
        mMainHomeFragment.setFirstLoadTab();

        // A new question page gets default-category arguments for question feeds and the popular
        // tags flag.
        if ((mQuestionFragment = (MainQuestionFragment)getChildFragmentManager().findFragmentByTag( getFragmentTag( INDEX_OF_QUESTION ) )) == null )
        {
            this.mQuestionFragment = new MainQuestionFragment();

            CategoryDefaultArticle  categoryDefaultArticle  = new CategoryDefaultArticle();
            categoryDefaultArticle.init( CategoryDefaultArticle.CategoryDefaultType.defaultCategory,
                    FeedType.question, this.getContext() );

            Bundle  bundle  = new Bundle();
            bundle.putParcelable( CategoryDefaultArticle.class.getSimpleName(), categoryDefaultArticle );
            bundle.putBoolean( "KEY_BOOL_IS_SHOW_POPULAR_TAGS", true );

            mQuestionFragment.setArguments( bundle );
        }

        mQuestionFragment.setScrollActionListener( this.scrollActionListener );
        mQuestionFragment.setUiAutoRefresh( false );

        fragments.add( mQuestionFragment );

        if ((mReviewFragment = (MainReviewFragment)getChildFragmentManager().findFragmentByTag( getFragmentTag( INDEX_OF_REVIEW ) )) == null )
        {
            this.mReviewFragment = new MainReviewFragment();
        }

        this.mReviewFragment.setOnScrollActionListener( this.scrollActionListener );

        fragments.add( this.mReviewFragment );
        this.mReviewFragment.setUiAutoRefresh( false );

        if ((mMainCommunityFragment = (MainTalkFragment)getChildFragmentManager().findFragmentByTag( getFragmentTag( INDEX_OF_COMMUNITY ) )) == null )
        {
            this.mMainCommunityFragment = new MainTalkFragment();

            CategoryDefaultArticle		defaultArticle	= new CategoryDefaultArticle();
            defaultArticle.init( CategoryDefaultArticle.CategoryDefaultType.defaultCategory, FeedType.talk, getContext() );

            TalkCategory talkCategorys[] = null;
            // With no context or no edited talk categories the default keeps no talk category;
            // otherwise the first entry is used.
            if ( getContext() != null )
            {
                talkCategorys = TypeConverter.getEditedTalkCategoryList( getContext() );
            }

            if ( talkCategorys != null && talkCategorys.length > 0 )
            {
                defaultArticle.setTalkCategory( talkCategorys[0] );
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable( CategoryDefaultArticle.class.getSimpleName(), defaultArticle );
            this.mMainCommunityFragment.setArguments( bundle );

        }

        this.mMainCommunityFragment.setOnScrollActionListener( this.scrollActionListener );
        fragments.add( this.mMainCommunityFragment );
        this.mMainCommunityFragment.setUiAutoRefresh( false );

        // mPageCurrentPosition must be 0 to 3 here or get throws out of the adapter constructor;
        // only the child shown first gets setFirst and setFirstLoadTab.
        Fragment        selectedFragment    = fragments.get( this.mPageCurrentPosition );
        if ( selectedFragment instanceof BaseListFragment )
        {
            ((BaseListFragment)selectedFragment).setFirst();
        }

        if ( selectedFragment instanceof ISubTab )
        {
            ((ISubTab)selectedFragment).setFirstLoadTab();
        }

        // The only refresh listener registered; it also makes this fragment the review child's
        // refresh-finish listener.
        setRefreshListener( INDEX_OF_REVIEW, this.mReviewFragment );

        return fragments;
    }

    /**
     * Matches the tag FragmentPagerAdapter gives a page when getItemId returns the position, which
     * this adapter does not override, so the restored review page is found under
     * "android:switcher:" plus the pager id plus ":2".
     */
    private String getFragmentTag( int pos )
    {
        return "android:switcher:" + R.id.review_main_home_pager + ":" + pos;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Only request code 19 is handled; every result still reaches super at the end.
        if (requestCode == 19 )
        {
            try
            {
                if ( resultCode == Activity.RESULT_OK )
                {
                    if ( data != null )
                    {
                        // A missing type extra leaves mpType null, and the compareTo below then
                        // throws; the catch logs it and the list is not changed.
                        String								mpType			= data.getStringExtra( "bundle_type_fragment" );
                        Fragment	itemFragment	= mHomePagerAdapter.getItem( this.mPageCurrentPosition );
                        if ( data.hasExtra( Feed.class.getSimpleName() ) && itemFragment instanceof BaseListFragment )
                        {
                            Feed	feedItem		= (Feed)data.getParcelableExtra( Feed.class.getSimpleName() );
                            BaseListFragment	listFragment	= (BaseListFragment)itemFragment;

                            int	listCount		= listFragment.getCount();
                            // An empty list is left untouched, so a returned feed is never
                            // inserted into it.
                            if ( listCount > 0 )
                            {

                                if ( mpType.compareTo( "sns_remove_post_fragment" ) == 0 )
                                {
                                    Toast.makeText( getContext(), this.getString( R.string.sns_write_remove_post ), Toast.LENGTH_SHORT ).show();

                                    // Looks up the list's own instance with the same uuid so
                                    // removedData gets that object; if none matches, the returned
                                    // feed is passed instead.
                                    Feed		modifyFeedItem	= feedItem;
                                    for ( int i = 0; i < listCount; i++ )
                                    {
                                        Feed	tempFeedItem	= (Feed)listFragment.getItem( i );
                                        if ( tempFeedItem != null && tempFeedItem.getUuid().equals(feedItem.getUuid()) )
                                        {
                                            modifyFeedItem	= tempFeedItem;
                                            break;
                                        }
                                    }

                                    listFragment.removedData( modifyFeedItem );
                                }
                                else
                                {

                                    // 찾지 못하면 목록 크기 위치로 전달한다.
                                    int			position		= listCount;
                                    // With 5 items and a matching uuid at index 3, setData
                                    // receives 3; with no match the position stays 5, one past the
                                    // last index.
                                    for ( int i = 0; i < listCount; i++ )
                                    {
                                        Feed	tempFeedItem	= (Feed)listFragment.getItem( i );
                                        if ( tempFeedItem != null && tempFeedItem.getUuid().equals( feedItem.getUuid() ) )
                                        {
                                            position		= i;
                                            break;
                                        }
                                    }

                                    listFragment.setData( position, feedItem );

                                }
                            }
                        }
                    }
                }
                else if( resultCode == UnpaDef.RESULT_FAILED )
                {
                    // A failed result only shows a toast; other result codes do nothing here.
                    Toast.makeText( getContext(), getString( R.string.fail_message ), Toast.LENGTH_SHORT ).show();
                }
            }
            catch( Exception e )
            {
                DLog.e( TAG, "on activity result error", e );
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // onStart() 이벤트
    @Override
    public void onStart()
    {
        super.onStart();
        // The adapter is null before onCreateView and after onDestroy, hence the checks in these
        // forwarders.
        if(this.mHomePagerAdapter != null ) this.mHomePagerAdapter.onStart();
    }

    // onStop() 이벤트
    @Override
    public void onStop()
    {
        super.onStop();
        if(this.mHomePagerAdapter != null ) this.mHomePagerAdapter.onStop();
    }

    // onPause() 이벤트
    @Override
    public void onPause()
    {
        super.onPause();
        if( this.mHomePagerAdapter != null ) this.mHomePagerAdapter.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Reopens the current page, then reapplies the keyword if home data loaded earlier,
            // and refreshes the toolbar count.
            if (this.mHomePagerAdapter != null )
            {
                this.mHomePagerAdapter.onResume();
            }

            if ( this.isHomeDataLoaded )
            {
                setToolbarSearchKeyword();
            }

            if ( this.mainToolbar != null )
            {
                this.mainToolbar.refreshNumOfGoodsInCart();
            }
        }
        catch( Exception e )
        {
            DLog.e( TAG, "on resume error", e );
        }
    }

    // onDestroy() 이벤트
    @Override
    public void onDestroy()
    {
        // Tears down the receiver, refresh listeners, adapter list, pager and view tree in that
        // order inside one try, so an exception stops the remaining steps and is only logged.
        super.onDestroy();

        try
        {
            LocalBroadcastManager.getInstance( getContext() ).unregisterReceiver( this.mMessageReceiver );
            if ( this.mRefreshListeners != null )
            {
                // Clearing each slot drops the reference to the review child before the array
                // goes.
                for ( int i = 0; i < this.mRefreshListeners.length; i++ )
                {
                    this.mRefreshListeners[ i ] = null;
                }

                this.mRefreshListeners = null;
            }

            if ( this.mHomePagerAdapter != null )
            {
                this.mHomePagerAdapter.clear();
                this.mHomePagerAdapter = null;
            }

            if ( this.mViewPager != null )
            {
                this.mViewPager.setOnPageChangeListener( null );
                this.mViewPager.removeAllViews();
                this.mViewPager = null;
            }

            mMainHomeFragment = null;
            mReviewFragment = null;

            // Only this fragment's own view tree is recycled.
            if ( rootView != null )
            {
                RecycleUtils.recursiveRecycle( rootView );
                rootView = null;
            }

        }
        catch( Exception e )
        {
            DLog.e( TAG, "onDestroy", e );
        }
    }

    /**
     * The sub tab listener hears first, then the adapter moves its selection, then
     * mPageCurrentPosition updates; a null adapter throws and the catch skips the rest, including
     * the write button.
     */
    @Override
    public void onPageSelected( int position )
    {
        // 탭 선택하면 유저 로그에 남긴다
        UserLog.printPageInfo( position );

        try
        {

            if ( this.subTabChangeListener != null )
            {
                this.subTabChangeListener.onPageChanged( position );
            }

            this.mHomePagerAdapter.setSelected( position );

            mPageCurrentPosition	= position;

            // Loaded once and reused for every later page change.
            if ( animFadeIn == null )
            {
                animFadeIn      = AnimationUtils.loadAnimation( getContext(), R.anim.anim_fade_in_fast );
            }

            if ( animFadeOut == null )
            {
                animFadeOut     = AnimationUtils.loadAnimation( getContext(), R.anim.anim_fade_out_fast );
            }

            switch( position )
            {
                case INDEX_OF_HOME:
                {
                    // The visibility checks keep a move between two non-home pages from replaying
                    // the fade-in; on home a visible button fades out and hides.
                    if ( this.writePopupButton != null && this.writePopupButton.getVisibility() == View.VISIBLE )
                    {
                        this.writePopupButton.startAnimation( animFadeOut );
                        this.writePopupButton.setVisibility( View.INVISIBLE );
                    }
                    break;
                }
                default:
                {
                    if ( this.writePopupButton != null && this.writePopupButton.getVisibility() == View.INVISIBLE )
                    {
                        this.writePopupButton.setVisibility( View.VISIBLE );
                        this.writePopupButton.startAnimation( animFadeIn );
                    }

                    break;
                }
            }

        }
        catch( Exception e )
        {
            DLog.e( TAG, "on page selected error", e );
        }
    }


    // 프래그먼트 새로고침 리스너 세팅
    private void setRefreshListener( int INDEX, IRefreshListener refreshListener )
    {
        // A null array after onDestroy or an index outside 0 to 3 throws, and the catch logs it
        // without registering.
        try
        {
            mRefreshListeners[INDEX]	= refreshListener;
            // This fragment becomes the finish listener, and its finishRefresh does nothing.
            mRefreshListeners[INDEX].setRefreshFinishListener( this );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "onPageSelected", e );
        }
    }

	@Override
	public void setScrollActionListener(OnScrollActionListener scrollActionListener) {
		this.scrollActionListener = scrollActionListener;
	}

	@Override
	public void finishRefresh() {

	}

	/**
	 * Of the pager callbacks, only onPageSelected does work in this class.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void setSubTabChangeListener( ISubTabChangeListener listener )
    {
        this.subTabChangeListener   = listener;
    }

    /**
     * Sends nothing while the adapter is null, before onCreateView or after onDestroy; otherwise
     * the outer current page decides the name.
     */
    @Override
    public void sendScreenName()
    {
        if ( this.mHomePagerAdapter != null )
        {
            UserLog.sendCurrentScreenName( getActivity(), getScreenName( mPageCurrentPosition ) );
        }
    }

    /**
     * Maps a page index to its analytics screen name; any index outside 0 to 3 gives null.
     */
    private static String getScreenName( int tabPosition )
    {
        String      screenName  = null;
        switch ( tabPosition )
        {
            case INDEX_OF_HOME:
            {
                screenName  = "MainHomeTabScreen";
                break;
            }

            case INDEX_OF_QUESTION:
            {
                screenName  = "MainQnATabScreen";
                break;
            }

            case INDEX_OF_REVIEW:
            {
                screenName  = "MainReviewTabScreen";
                break;
            }

            case INDEX_OF_COMMUNITY:
            {
                screenName  = "MainCommunityTabScreen";
                break;
            }
        }

        return screenName;
    }

    /**
     * Last packed position passed to selectSubTabPosition, kept so onCreateView can apply it once
     * the pager exists; it starts at 0.
     */
    private int     subTabPosition      = 0;

    private int getMainTabPosition( int position )
    {
        // For example 0x103 & 0xFF = 3, the community page.
        return ( position & MASK_MAIN_TAB );
    }

    private int getSubTabPosition( int position )
    {
        // For example (0x103 & 0xFF00) >> 8 = 1; bits above 0xFFFF are dropped.
        return ( ( position & MASK_SUB_TAB ) >> 8 );
    }

    @Override
    public void selectSubTabPosition( int position )
    {
        try
        {
            // Stored, and the outer page updated, even while the adapter is null, so a call before
            // onCreateView takes effect there.
            this.subTabPosition = position;

            DLog.d( TAG, "select sub tab position : " + position );
            this.mPageCurrentPosition   = getMainTabPosition( position );

            if ( this.mHomePagerAdapter != null )
            {
                DLog.d( TAG, "move to home tab!!" );
                // A main index above 3 is clamped by the pager, but getItem then throws and the
                // catch logs it before the sub tab reaches the child.
                this.mViewPager.setCurrentItem( getMainTabPosition( position ) );
                Fragment        fragment    = this.mHomePagerAdapter.getItem( getMainTabPosition( position ) );
                // Only a child that itself implements IHasSubTab receives the sub tab index, for
                // example 1 for packed 0x102.
                if ( fragment != null && fragment instanceof IHasSubTab )
                {
                    ((IHasSubTab)fragment).selectSubTabPosition( getSubTabPosition( position ) );
                }
            }
        }
        catch( Exception e )
        {
            DLog.e( TAG, "select sub tab position error", e );
        }
    }

    /**
     * Loaded lazily by onPageSelected, which supplies the context.
     */
    private Animation animFadeIn                    = null;
    private Animation animFadeOut                   = null;

    /**
     * Selecting a tab moves the pager, whose onPageSelected does the rest; reselecting the shown
     * tab asks its child to scroll to the top through the adapter.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener     = new TabLayout.OnTabSelectedListener()
    {
        @Override
        public void onTabSelected( TabLayout.Tab tab )
        {
            try
            {
                if ( mViewPager == null )
                {
                    return;
                }

                int	position	= tab.getPosition();
                // If the pager is already on the tab's page, the pager moved first and nothing
                // more is needed. Scrolling to the top is handled on reselection.
                if( position != mViewPager.getCurrentItem() )
                {
                    mViewPager.setCurrentItem( tab.getPosition() );
                }
            }
            catch( Exception e )
            {
                DLog.e( TAG, "on tab selected error", e );
            }
        }

        @Override
        public void onTabUnselected( TabLayout.Tab tab )
        {

        }

        @Override
        public void onTabReselected( TabLayout.Tab tab )
        {
            try
            {
                if ( mViewPager == null )
                {
                    return;
                }

                int position    = tab.getPosition();
                // A reselected tab that differs from the pager's page only moves the pager; when
                // they match, the adapter forwards a scroll-to-top request.
                if ( position != mViewPager.getCurrentItem() )
                {
                    mViewPager.setCurrentItem( tab.getPosition() );
                }
                else if ( position == mViewPager.getCurrentItem() )
                {
                    if ( mHomePagerAdapter != null )
                    {
                        mHomePagerAdapter.onScrollingToTop( position );
                    }
                }
            }
            catch( Exception e )
            {
                DLog.e( TAG, "on tab selected error", e );
            }
        }
    };
}
