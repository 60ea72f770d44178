/*
 * Shows hash-tag search results from several SearchHashTagBaseView sources in one ListView, each
 * source's results as a block under a section header. Sources must be registered with
 * addSearchHashTagBaseView before onCreateView, which reads the keyword from the fragment
 * arguments and calls setViewDate to make every source search. Sources answer through callbacks in
 * any order. Each callback inserts its header and rows after the blocks of earlier-registered
 * sources already in the list, so blocks end up in registration order. The inner adapter shares
 * mViewList and asks the sources for view types, views and click handling.
 */
package com.ui.monyapp.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.search.view.SearchHashTagBaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class SearchHashTagListFragment extends RecycledImageFragment {
    private static final String TAG = "SearchHashTagListFragment";

    private ListView mListView = null;
    private SearchHashTagAllAdapter mAdapter = null;
    /**
     * Sources in registration order; this order decides block order in the list and the view-type
     * ranges in the adapter.
     */
    private List<SearchHashTagBaseView> mViewList = new ArrayList<SearchHashTagBaseView>();
    /**
     * Title, fragment and source index for each source that returned results, inserted by source
     * index as callbacks arrive.
     */
    private List<SearchFragmentData> searchFragmentDatas = new ArrayList<SearchFragmentData>();
    /**
     * Counts search callbacks across all setViewDate calls; when it equals the number of sources,
     * searchFragmentDatas is cleared.
     */
    private int indexOfLoadedView = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.search_hash_tag_list_fragment_layout, container, false);
        try{

            Bundle bundle = this.getArguments();

            String hashTag = null;

            if ( bundle != null ){
                // The command is stored under its class's simple name, and its keyword is
                // uppercased so every source searches the same form.
                if(bundle.containsKey(CommandOpenContentSearchMainActivity.class.getSimpleName())){
                    CommandOpenContentSearchMainActivity command = bundle.getParcelable(CommandOpenContentSearchMainActivity.class.getSimpleName());

                    hashTag = command.getKeyWord().toUpperCase();
                }
            }

            mListView = (ListView) v.findViewById(android.R.id.content);

            // The adapter holds mViewList only weakly, so this fragment's field is what keeps that
            // list reachable.
            mAdapter = new SearchHashTagAllAdapter(getActivity(), mViewList);

			mListView.setAdapter(mAdapter);

			// With no keyword nothing is requested and the list stays empty.
			if ( hashTag != null ){
				setViewDate(hashTag);
			}

			mListView.setHorizontalScrollBarEnabled(false);
			mListView.setVerticalScrollBarEnabled(false);
        }catch(Exception e){
            UserLog.e(TAG, "onCreateView()", e);
        }
        return v;
    }

    public int getSearchHashTagSize(){
        return mViewList.size();
    }

    //정렬 순서로 add를 할 것
    public void addSearchHashTagBaseView(SearchHashTagBaseView baseView){
        // The source is told its zero-based registration position, which equals its index in
        // mViewList.
        baseView.setCountOfFragment(mViewList.size());
        mViewList.add(baseView);
    }

    private void setViewDate(final String keyword){
        // adapter의 데이터를 비우고 각 view에서 새로 받아온다.
        mAdapter.clear();
        searchFragmentDatas.clear();
        for( int i = 0 ; i < mViewList.size() ; ++i ){
            final SearchHashTagBaseView view = mViewList.get(i);
            // Each source receives this fragment through setRecycledImageUtils before it searches.
            view.setRecycledImageUtils(this);
            // Captured so the callback knows which source it belongs to.
            final int indexOfList = i;

            view.setSearchHashTag(keyword, new SearchHashTagBaseView.SearchHashTag() {
                @Override
                public void onSearchHashTag(List<?> datas, Fragment fragment, String label) {
                    synchronized (this){
                        ++indexOfLoadedView;
                    }
                    // A source with no results adds neither header nor rows, but it still counts
                    // as reported.
                    if ( datas != null && datas.size() > 0 ){
                        int startIndex = 0;
                        // For each earlier source whose rows are already present, startIndex skips
                        // that source's getData().size() rows plus its header. Example: source 2
                        // answers first and lands at 0. Source 0 then brings 3 rows: header at 0,
                        // rows at 1 to 3, pushing source 2 to 4. Source 1 with 2 rows then starts
                        // at 4.
                        for ( int i = 0 ; i < indexOfList ; ++i ){
                            for ( int j = 0 ; j < mAdapter.getCount() ; ++j ){
                                Object o = mAdapter.getItem(j);
                                if ( o instanceof SectionHeader == false ){
                                    SearchHashTagBaseView c = mViewList.get(i);
                                    if ( c.getIndexOfItemInView(o) > -1 ){
                                        startIndex += mViewList.get(i).getData().size() + 1;
                                        break;
                                    }
                                }
                            }
                        }

                        SectionHeader sectionHeader = new SectionHeader();
                        sectionHeader.title = label;
                        // Header first, then the rows in the order the source returned them.
                        mAdapter.add(sectionHeader, startIndex);
                        for ( int i = 0 ; i < datas.size() ; ++i ){
                            mAdapter.add(datas.get(i), startIndex + 1 + i);
                        }
                        mAdapter.notifyDataSetChanged();
                        SearchFragmentData fragmentData = new SearchFragmentData();
                        fragmentData.title = label;
                        fragmentData.attachedFragment = fragment;
                        fragmentData.indexOfFragment = indexOfList;
                        // index ends one past the first entry whose indexOfFragment is at least
                        // indexOfList, or at the list end when no entry is.
                        int index = 0;
                        for ( int i = 0 ; i < searchFragmentDatas.size() ; ++i ){
                            index = i + 1;
                            if ( searchFragmentDatas.get(i).indexOfFragment >= indexOfList ){
                                break;
                            }
                        }

                        searchFragmentDatas.add(index, fragmentData);
                    }

                    // The count is checked again inside the lock before searchFragmentDatas is
                    // cleared once every source has reported.
                    if ( indexOfLoadedView == mViewList.size() ){
                        synchronized (this) {
                            if ( indexOfLoadedView == mViewList.size() ){
                                for ( int i = 0 ; i < searchFragmentDatas.size() ; ++i ){
                                    SearchFragmentData datad = searchFragmentDatas.get(i);
                                }

                                searchFragmentDatas.clear();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Per-source record of the fragment and label that a source reported with its results.
     */
    private class SearchFragmentData {
        public Fragment attachedFragment = null;
        public String title = null;
        public int indexOfFragment = 0;

        @Override
        protected void finalize() throws Throwable {
            attachedFragment = null;
            title = null;
            super.finalize();
        }
    }

    /**
     * Marker item telling the adapter that a row is a block header rather than a source's item.
     */
    private class SectionHeader {
        public String title = "";
    }

    private class SectionHeaderView extends AppCompatTextView{

        public SectionHeaderView(Context context) {
            super(context);
            init();
        }

        private void init(){
            int top = (int)MonyApplication.getThis().getResources().getDimension(R.dimen.margin_large);
            int side = (int)MonyApplication.getThis().getResources().getDimension(R.dimen.margin_middle);
            // The value named top is passed as left padding: margin_large on the left,
            // margin_middle on the other three sides.
            setPadding(top, side, side, side);
            setTextColor(getResources().getColor(R.color.black_87p_000000));
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));

            // The empty listener makes the header clickable, so tapping a header does nothing.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

    }

    /**
     * Items live in mList rather than ArrayAdapter's own storage, read and changed through the
     * overrides below; add(Object, int) and clear do not notify.
     */
    private class SearchHashTagAllAdapter extends ArrayAdapter<Object> {
        private final String TAG = SearchHashTagAllAdapter.class.getSimpleName();

        /**
         * Weak, so the adapter does not keep the fragment's source list alive.
         */
        private WeakReference<List<SearchHashTagBaseView>> weakReference = null;
        private List<Object> mList = new ArrayList<Object>();

        public SearchHashTagAllAdapter(Context context, List<SearchHashTagBaseView> baseViews) {
            // The resource id -1 is never inflated, because getView builds every view itself and
            // never calls the superclass.
            super(context, -1);
            weakReference = new WeakReference<List<SearchHashTagBaseView>>(baseViews);
        }

        public void add(Object o, int index){
            mList.add(index, o);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public void clear() {
            mList.clear();
        }

        @Override
        public Object getItem(int position) {
            Object ret = null;
            try{
                ret = mList.get(position);
            }catch(Exception e){
                UserLog.e(TAG, "getItem()", e);
            }
            return ret;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if ( item instanceof SectionHeader ){
                return 0;
            }else{
                // Headers are type 0. A source item gets 1, plus getSizeOfContainView of every
                // earlier source, plus its getIndexOfItemInView value, plus 1. With sources of
                // sizes 2 and 3, an item for which source 1 returns 0 gets 1 + 2 + 0 + 1 = 4. An
                // item no source claims also gets 0.
                int startIndex = 1;
                for ( int i = 0 ; i < weakReference.get().size() ; ++i ){
                    int index = weakReference.get().get(i).getIndexOfItemInView(item);
                    if ( index != -1 )
                        return startIndex + (index + 1);
                    else
                        startIndex += weakReference.get().get(i).getSizeOfContainView();
                }

                return 0;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two plus the total getSizeOfContainView of all sources, matching the ranges that
            // getItemViewType hands out.
            int re = 2;
            for ( SearchHashTagBaseView baseView : weakReference.get() ){
                re += baseView.getSizeOfContainView();
            }
            return re;
        }

        private View createView(int position){
            Object item = getItem(position);
            if ( item instanceof SectionHeader ){
                return new SectionHeaderView(getContext());
            }else{
                // The first source that returns a non-null view for the item builds it; if none
                // does, null is returned.
                for ( int i = 0 ; i < weakReference.get().size() ; ++i ){
                    View view = weakReference.get().get(i).getView(item, getContext());
                    if ( view != null )
                        return view;
                }
            }
            return null;
        }


        /**
         * Returns the first source whose getIndexOfItemInView claims the item, or null when none
         * does.
         */
        public SearchHashTagBaseView getIndexByConbindedView(int position){
            Object item = getItem(position);
            for ( int i = 0 ; i < weakReference.get().size() ; ++i ){
                if ( weakReference.get().get(i).getIndexOfItemInView(item) != -1  )
                    return weakReference.get().get(i);
            }
            return null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try{
                int type = getItemViewType(position);
                // A bare View is the placeholder of a failed bind: it is replaced, not reused.
                if (convertView == null || convertView.getClass() == View.class) {//new
                    // Freshly created rows are returned as the source built them; only recycled
                    // rows are rebound with updateData and given the click listener below.
                    convertView = createView(position);
                    if ( convertView instanceof SectionHeaderView ){
                        ((SectionHeaderView)convertView).setText(((SectionHeader)getItem(position)).title);
                    }
                } else {//reuse
                    if ( convertView instanceof SectionHeaderView ){
                        ((SectionHeaderView)convertView).setText(((SectionHeader)getItem(position)).title);
                    }else{
                        ((IItemView) convertView).updateData(getItem(position));
                        // A click goes to the source that owns the item at this position, together
                        // with the adapter's context.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SearchHashTagBaseView baseView = getIndexByConbindedView(position);
                                baseView.onClickData(SearchHashTagAllAdapter.this.getContext(), getItem(position));
                            }
                        });
                    }
                }

                return convertView;
            }catch (Exception e){
                UserLog.e(TAG, " getView()", e);
                // Any failure while binding yields an empty gone view instead of an exception
                // reaching the list.
                return StaticUtils.getEmptyGoneView(getContext());
            }
        }
    }
}
