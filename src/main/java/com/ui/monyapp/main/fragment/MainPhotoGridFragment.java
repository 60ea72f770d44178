/*
 * Shows a grid of feed posts for one category, with a photo filter panel as the grid's header, and
 * reloads it on pull, on refresh calls and on scroll-to-top taps. onCreateView reads the category
 * from the arguments, builds the header and gives the category to UpdatePullToRefreshView.
 * initView then wires the grid, swipe layout and PhotoGridAdapter into the base class through
 * initPullViewLatest. Each load runs through UpdatePullToRefreshView: onWhatShouldDo turns the
 * current category into a request for one page of 12 feeds, and onAfterShouldDo hides the progress
 * bar and shows or hides the empty text depending on the adapter's item count. The fragment keeps
 * the category in mCurrentCategory while the loader holds it only weakly, so a category change
 * must update both.
 */
package com.ui.monyapp.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.combinedview.PhotoBlindView;
import com.ui.monyapp.article.combinedview.PhotoImageBlindView;
import com.ui.monyapp.article.combinedview.PhotoImageView;
import com.ui.monyapp.article.combinedview.PhotoView;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.filter.GridViewLib;
import com.ui.monyapp.filter.PhotoFilterView;
import com.ui.monyapp.filter.SwitchPhotoFilter;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.lang.ref.WeakReference;
import java.util.Map;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class MainPhotoGridFragment  extends BaseListFragment<Feed, GridView> implements IRefreshListener, PagerSlidingTabStrip.OnScrollingToTopListener, SwitchPhotoFilter.OnClickSwitchFilter {

    private static final String TAG = "MainPhotoGridFragment";


    /**
     * Created with the fragment itself, so the category can be set on it in onCreateView; it keeps
     * a weak reference back to the fragment to reach the adapter, empty view and finish listener
     * after each load.
     */
    private final UpdatePullToRefreshView mUpdatePullToRefreshView = new UpdatePullToRefreshView( this );
    /**
     * Weak so this fragment does not keep the activity alive; assigned only in onCreateView.
     */
    private WeakReference<FragmentActivity> context=null;
    private PhotoGridAdapter photoGridAdapter =null;
    private SwipeRefreshLayout swipeLayout=null;


    /**
     * Holds the shown category strongly; UpdatePullToRefreshView refers to it only weakly, so this
     * field keeps it reachable while the fragment lives.
     */
    private CategoryDefaultArticle mCurrentCategory = null;
    private GridViewLib mGridView =null;
    private PhotoFilterView photoFilterView = null;
    private View topView =null;

    private TextView emptyView=null;



    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {

        try {

            context = new WeakReference<FragmentActivity>( getActivity() );

            final Bundle bundle = getArguments();
            // The category is stored in the arguments under the class's simple name; without it
            // mCurrentCategory stays null, the loader gets a weak reference to null, and
            // onWhatShouldDo returns null, so no feeds load.
            if ( bundle != null && bundle.containsKey( CategoryDefaultArticle.class.getSimpleName() ) )
                mCurrentCategory = bundle.getParcelable( CategoryDefaultArticle.class.getSimpleName() );

            // The filter panel is built before initView so it can be added as the grid's header;
            // it gets this fragment, an IRefreshListener, as its refresh setter.
            photoFilterView = new PhotoFilterView( getActivity() );
            photoFilterView.setBackgroundColor( getResources().getColor( R.color.white ) );
            photoFilterView.setRefreshSetter( this );
            photoFilterView.updateData( mCurrentCategory );
            topView = photoFilterView;

            mUpdatePullToRefreshView.setCategory( mCurrentCategory );

            return initView( inflater , container , savedInstanceState , topView );
        } catch ( Exception e ) {
            // Any failure leaves the fragment without a view: the error is logged and null is
            // returned.
            UserLog.e(TAG, "on create view error" , e );
            return null;
        }
    }


    private View initView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState , View topView ) {

        try {
            // The layout is inflated first and then handed to the base class as the container, and
            // the views below are looked up in whatever the base class returns.
            container = ( ViewGroup ) inflater.inflate( R.layout.beauty_shot_grid_fragment_layout , container , false );
            container = ( ViewGroup ) super.onCreateView( inflater , container , savedInstanceState );



            swipeLayout = ( SwipeRefreshLayout ) container.findViewById( R.id.swipe_layout );
            mGridView =  (GridViewLib) container.findViewById(R.id.grid_view);

            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            emptyView = ( TextView ) container.findViewById( R.id.empty_view_text_view );


            photoGridAdapter = new PhotoGridAdapter( this );


            if (topView != null )
                mGridView.addHeaderView(topView );


            mGridView.setAdapter( photoGridAdapter );
            // Hands the adapter, swipe layout, grid and loader to the base class, which uses
            // mUpdatePullToRefreshView for the loads it starts.
            initPullViewLatest( photoGridAdapter , swipeLayout, mGridView, null, mUpdatePullToRefreshView, true, true, false);

            mGridView.setHorizontalScrollBarEnabled( false );
            mGridView.setVerticalScrollBarEnabled( false );

            togglePrgressBar( false );

            // Only when getFirst returns true does the grid load at once; otherwise the first load
            // waits for a pull or a refresh call.
            if ( isStartWithRefresh() )
                update(LoadListObjectType.REFRESH);

            return container;
        } catch ( Exception e ) {
            UserLog.e(TAG, "init view error" , e );
            return null;
        }
    }

    public void setTopView ( View topView ) {
        this.topView = topView;
    }


    /**
     * Returns the activity captured in onCreateView, or null once it has been collected; before
     * onCreateView the reference itself is null, so a call throws NullPointerException.
     */
    @Override
    public FragmentActivity getContext () {
        return context.get();
    }


    private boolean isStartWithRefresh () {
        togglePrgressBar(true);
        // 최상위 탭이라면, refresh 를 이용하여 데이터를 불러온다.
        if ( getFirst() )
            return true;

        return false;
    }

    /**
     * Told after each load finishes, from onAfterShouldDo; may stay null.
     */
    private IRefreshFinishListener mRefreshFinishListener = null;
    @Override
    public void setRefreshFinishListener ( IRefreshFinishListener mRefreshFinishListener ) {
        this.mRefreshFinishListener = mRefreshFinishListener;
    }

    /**
     * Switches to another category and reloads from the start; the loader must get the new
     * category too, because onWhatShouldDo reads only its own weak copy.
     */
    @Override
    public void refresh ( final CategoryDefaultArticle category , final boolean isInitPopup ) {
        try {
            mCurrentCategory = category;
            mUpdatePullToRefreshView.setCategory( mCurrentCategory );
            update(LoadListObjectType.REFRESH);
        } catch ( Exception e ) {
            UserLog.e(TAG, "refresh error" , e );
        }

    }


    /**
     * Smooth scrolls first, then jumps to position 0 after 200 ms so the grid ends at the top even
     * if the animation stopped short; the check inside the runnable covers onDestroy nulling the
     * grid within those 200 ms.
     */
    @Override
    public void onScrollingToTop ( final int currentPagePosition ) {
        if ( mGridView == null )
            return;

        mGridView.smoothScrollToPosition(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ( mGridView != null )
                    mGridView.setSelection(0);
            }
        }, 200);
    }


    /**
     * Drops the adapter items and view references after the base class teardown; onScrollingToTop
     * then returns early on the null grid.
     */
    @Override
    public void onDestroy () {
        super.onDestroy();
        try {
            if ( photoGridAdapter != null ) {
                photoGridAdapter.clear();
                photoGridAdapter = null;
            }

            if ( mGridView != null ) {
                mGridView.setOnItemClickListener( null );
                mGridView = null;
            }

            if ( swipeLayout != null )
                swipeLayout = null;
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses one of four item views per feed from its blind flag and the switchClicked mode, then
     * binds the feed into it. The layout id given to the superclass is not used for rows, because
     * the overridden getView builds every row itself.
     */
    private static class PhotoGridAdapter extends ArrayAdapter<Feed> {
        private WeakReference<MainPhotoGridFragment> fragment = null;
        /**
         * Picks the pair of view types in use: true gives 0 or 2, false gives 1 or 3.
         */
        private boolean switchClicked;
        public PhotoGridAdapter ( MainPhotoGridFragment c ) {
            super( c.getActivity(), R.layout.beauty_shot_grid_fragment_layout );
            fragment = new WeakReference<MainPhotoGridFragment>( c );
        }

        public void setSwitchClicked ( boolean switchClicked ) {
            this.switchClicked = switchClicked;
        }

        @Override
        public int getViewTypeCount () { // 블라인드 텍스트, 블라인드 이미지, 이미지, 샷 이미지 4가지 뷰 타입
            return 4;
        }

        /**
         * Blind feeds get 0 or 1, and all others, including a null blind flag, get 2 or 3. For
         * example, a blind feed with switchClicked false gives 1, and a non-blind feed with it
         * true gives 2. A null item returns -1, a type whose views the adapter framework does not
         * recycle.
         */
        @Override
        public int getItemViewType ( int position ) {

            Feed item = getItem( position );

            if ( item == null )
                return -1;


            Boolean isBlind = item.getIsBlind();

            if ( isBlind != null ) {
                if ( isBlind ) {
                    if ( switchClicked )
                        return 0;
                    else
                        return 1;
                }
            }

            if ( switchClicked )
                return 2;
            else
                return 3;

        }



        @Override
        public View getView ( final int position, View convertView , ViewGroup parent ) {

            try {
                Feed item = getItem( position );


                int viewType = getItemViewType( position );

                // A new view is built only when none is recycled. A recycled view always has the
                // same type, so it is reused as is.
                // A bare View is the placeholder of a failed bind: it is replaced, not reused.
                if ( convertView == null || convertView.getClass() == View.class ) {
                    if ( viewType == 0 ) {
                        convertView = new PhotoBlindView( getContext() );
                    } else if ( viewType == 1 ) {
                        convertView = new PhotoImageBlindView( getContext() );
                    } else if ( viewType == 2 ) {
                        PhotoView photoView = new PhotoView( getContext() );
                        photoView.setRecycledImageUtils( fragment.get() );
                        photoView.setBackgroundColor(getContext().getResources().getColor( R.color.white ) );
                        convertView = photoView;
                    } else if ( viewType == 3 ) {
                        PhotoImageView photoImageView = new PhotoImageView( getContext() );
                        photoImageView.setRecycledImageUtils(fragment.get());
                        convertView = photoImageView;
                    } else {
                        // Type -1, from a null item, gets an empty hidden view.
                        convertView = StaticUtils.getEmptyGoneView( getContext() );
                    }
                }

                // Views that are not IItemView are returned without data.
                if ( convertView instanceof IItemView ) {
                    IItemView view = ( IItemView ) convertView;
                    view.updateData( item );
                }

                return convertView;
            } catch ( Exception e ) {

                UserLog.e( TAG, "photo grid adapter get view error" , e );

                // A failed bind still returns a view so the grid can keep laying out; the error is
                // logged.
                return StaticUtils.getEmptyGoneView( getContext() );
            }
        }
    }

    /**
     * Loader handed to the base class: it turns the current category into a feed request and,
     * after each load, updates the fragment's finish listener, progress bar and empty text.
     */
    private static class UpdatePullToRefreshView implements IUpdatePullToRefresh<Feed> {

        /**
         * Weak, so it relies on the fragment's mCurrentCategory to keep the object alive; a null
         * or collected category makes each load return null.
         */
        private WeakReference<CategoryDefaultArticle> category = null;

        private final WeakReference<MainPhotoGridFragment> mContext;
        public UpdatePullToRefreshView ( MainPhotoGridFragment context ) {
            this.mContext = new WeakReference<MainPhotoGridFragment>( context );
        }

        public void setCategory ( CategoryDefaultArticle category ) {
            this.category = new WeakReference<CategoryDefaultArticle>( category );
        }

        /**
         * Set only by a NetworkErrorException in onWhatShouldDo and read by onAfterShouldDo to
         * pick the empty message.
         */
        private boolean isNetworkError = false;

        @Override
        public GetResult<Feed> onWhatShouldDo ( String startId , boolean isReceivedBefore ) {
            try {
                // Cleared first so an earlier failure does not pick the message for this load.
                isNetworkError = false;
                // load feed data
                if ( category == null || category.get() == null )
                    return null;

                // Follow ordering is requested without a filter; any other order uses the filter
                // types saved in preferences, read again on every load.
                if (category.get().getSortType() == RequestArticleOrder.follow) {
                    category.get().setFilterType(null);
                } else {
                    category.get().setFilterType(QoopicPreferences.getFilterTypes( MonyApplication.getThis()));
                }

                Map<RequestGetArticles , Object> map = category.get().getMap();

                // The cursor is added only for later pages, since an empty startId asks for the
                // first page; every page asks for 12 feeds.
                if (map != null) {
                    if (!TextUtils.isEmpty(startId))
                        map.put( RequestGetArticles.cursor , startId );
                    map.put( RequestGetArticles.limit , 12 );
                }

                return FeedManager.getInstance().getFeeds(BasicDataManager.getInstance().getToken(), map);
            } catch ( NetworkErrorException e ) {
                UserLog.w(TAG, "get feeds network error" , e );
                isNetworkError = true;
            } catch ( Exception e ) {
                UserLog.e(TAG, "on what should do error" , e );
            }

            // Null is returned on every failure.
            return null;
        }

        /**
         * Notifies the finish listener, hides the progress bar, and then, when the adapter holds
         * no feeds, shows the empty text with the network message if the last onWhatShouldDo hit a
         * network error, or the empty-list message otherwise; with feeds present the text is
         * hidden. For example, an empty first page with no error shows main_tab_list_empty_msg.
         */
        @Override
        public void onAfterShouldDo () {

            if ( mContext.get().mRefreshFinishListener != null )
                mContext.get().mRefreshFinishListener.finishRefresh();

            mContext.get().togglePrgressBar( false );

            if ( mContext.get().photoGridAdapter != null && mContext.get().photoGridAdapter.getCount() <= 0 ) {
                if ( mContext.get().emptyView != null )
                    mContext.get().emptyView.setVisibility( View.VISIBLE );

                if ( isNetworkError ) {
                    if ( mContext.get().emptyView != null )
                        mContext.get().emptyView.setText( R.string.network_error_exception_message );
                } else {
                    if ( mContext.get().emptyView != null )
                        mContext.get().emptyView.setText( R.string.main_tab_list_empty_msg );
                }
            } else {
                if ( mContext.get().emptyView != null )
                    mContext.get().emptyView.setVisibility( View.GONE );
            }
        }
    }

    @Override
    public void onClickSwitch(boolean isClicked) {

    }
}
