/*
 * Shows recent search keywords, newest first and at most 20. Tapping a keyword runs a search, and
 * the user can remove one keyword or clear them all. onCreateView builds the adapter, adds a
 * remove-all footer, loads the keywords through getKeyword and forwards item clicks to the handler
 * set by setSearchHandler. The remove control in each row calls removePosition with the row's
 * position, and the footer calls allRemove. Storage keeps the keywords oldest first while the
 * adapter shows them newest first, so removePosition reverses the remaining keywords back before
 * saving them.
 */
package com.ui.monyapp.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.main.etc.SaveSearchString;
import com.ui.monyapp.search.util.ISearchHandler;
import com.ui.monyapp.search.util.ISearchRemoveListener;
import com.ui.monyapp.search.view.SearchLatestKeywordView;
import com.ui.monyapp.search.view.SearchNoItemView;
import com.ui.monyapp.search.view.SearchRemoveView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class ShowLatestTagListFragment extends BaseListFragment<Object,ListView> implements ISearchRemoveListener{

    private static final String TAG = "ShowLatestTagListFragment";

    /**
     * Every row is a SearchLatestKeywordView wired to the fragment as its remove listener.
     */
    private static class AvailableListAdapter extends ArrayAdapter<SaveSearchString> {

        private static final String TAG = "AvailableListAdapter";

        private ISearchRemoveListener removeListener = null;

        public AvailableListAdapter(Context context,ISearchRemoveListener removeListener){
            super(context,-1);
            this.removeListener = removeListener;
        }

        /**
         * Copies the current items in adapter order, skipping nulls, and returns null if reading
         * them fails; removePosition uses the copy to rewrite storage.
         */
        public List<SaveSearchString> getSaveSearchStringList() {
            try {
                List<SaveSearchString> list = new ArrayList<SaveSearchString>();

                int count = getCount();
                for (int i = 0; i < count; i++) {
                    SaveSearchString tag = getItem(i);
                    if (tag != null) {
                        list.add(tag);
                    }
                }

                return list;
            } catch (Exception e) {
                DLog.e(TAG, "get save search string list error", e);
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // Any convertView of another class, including the failure placeholder, is
                // replaced, and the remove listener is set only on a newly created row.
                if (!(convertView instanceof SearchLatestKeywordView)) {
                    convertView = new SearchLatestKeywordView(getContext());
                    ((SearchLatestKeywordView)convertView).setILatestKeywordRemoveListener(removeListener);
                }

                if (convertView instanceof SearchLatestKeywordView) {
                    SearchLatestKeywordView latestKeywordView = (SearchLatestKeywordView) convertView;
                    latestKeywordView.updateData(getItem(position));
                    // Recycled rows are rebound here, so the stored position always matches the
                    // item the row shows when its remove control reports it.
                    latestKeywordView.setPosition(position);
                }

                return convertView;
            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
            }
            return StaticUtils.getEmptyGoneView(getContext());
        }

    }

    private AvailableListAdapter availableAdapter = null;

    private ISearchHandler searchHandler = null;

    private SearchNoItemView noItemView = null;

    private SearchRemoveView removeAllView = null;

    public ShowLatestTagListFragment(){

    }

    /**
     * Can be set at any time; without a handler, a click still logs the analytics event but starts
     * no search.
     */
    public void setSearchHandler(ISearchHandler searchHandler){
        this.searchHandler = searchHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.show_latest_tag_list_fragment_layout, container, false);

            parent = (ViewGroup) super.onCreateView(inflater, parent, savedInstanceState);

            ListView listView = (ListView) parent.findViewById(android.R.id.content);
            listView.setAdapter(availableAdapter = new AvailableListAdapter(getActivity(),this));
            noItemView = (SearchNoItemView) parent.findViewById(R.id.search_no_item_view);
            noItemView.updateData(getString(R.string.not_latest_search_keyword_result));

            // As a footer, the remove-all control scrolls after the last keyword; while it is GONE
            // it takes no space.
            removeAllView = new SearchRemoveView(getContext());
            removeAllView.setISearchRemoveListener(this);
            listView.addFooterView(removeAllView);
            removeAllView.setVisibility(View.GONE);
            getKeyword();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        SaveSearchString item = availableAdapter.getItem(position);
                        if (item != null) {
                            // The search text is whatever SaveSearchString.toString returns.
                            onClickSearch(item.toString());
                        }
                    }
                    catch (Exception e){
                        DLog.e(TAG,"on item click error",e);
                    }
                }
            });

            return parent;
        }
        catch (Exception e){
            DLog.e(TAG," onCreateView()",e);
        }

        return null;
    }

    /**
     * Loads the stored keywords and keeps the newest 20: with 25 stored, the first 5 (the oldest)
     * are dropped, and the remaining 20 are reversed so the newest comes first. This method writes
     * nothing back to storage.
     */
    private void getKeyword(){
        try{
            if(availableAdapter==null){
                DLog.d(TAG,"adapter is null");
                return;
            }

            ArrayList<SaveSearchString> keywordList =QoopicPreferences.getLatestTagList(getContext());

            if(keywordList==null || keywordList.size()==0){
                if(noItemView!=null)
                    noItemView.setVisibility(View.VISIBLE);
                if(removeAllView!=null)
                    removeAllView.setVisibility(View.GONE);
            }
            else{
                // keep only the 20 most recent keywords
                if(keywordList.size()>20){
                    int removeCount = keywordList.size()-20;
                    for(int i = 0; i < removeCount; i++) {
                        keywordList.remove(0);
                    }
                }
                Collections.reverse(keywordList);
                if(removeAllView!=null)
                    removeAllView.setVisibility(View.VISIBLE);
            }

            // A null list is skipped, and an empty list adds nothing.
            if(keywordList!=null)
                availableAdapter.addAll(keywordList);
        }
        catch(Exception e){
            DLog.e(TAG,"get keyword error !!",e);
        }
    }

    private void onClickSearch(String searchString){
        try {
            if(searchHandler!=null){
                searchHandler.searchKeyword(searchString);
            }

            // Logs the chosen keyword as the event label, whether or not a handler ran the search.
            UserLog.logEventIncreaseValueForGA("Search","SelectLatestTag",searchString, false);

        } catch (Exception e) {
            DLog.e(TAG," onClickSearch()",e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this, removePosition and allRemove see a null adapter and return at once.
        if(availableAdapter!=null){
            availableAdapter.clear();
            availableAdapter = null;
        }
    }

    @Override
    public void removePosition(int position) {
        try {
            if(availableAdapter==null){
                return;
            }

            SaveSearchString data = availableAdapter.getItem(position);

            availableAdapter.remove(data);

            List<SaveSearchString> dataList =  availableAdapter.getSaveSearchStringList();
            if(dataList!=null)
                Collections.reverse(dataList);

            QoopicPreferences.setLatestTagList(getContext(), dataList);
            if(availableAdapter.getCount()<=0){
                if(this.noItemView!=null)
                    noItemView.setVisibility(View.VISIBLE);
                if(this.removeAllView!=null)
                    removeAllView.setVisibility(View.GONE);
            }

            availableAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            DLog.e(TAG, "latest keyword remove error !!", e);
        }
    }

    @Override
    public void allRemove() {
        try {
            if(availableAdapter==null)
                return;
            availableAdapter.clear();

            QoopicPreferences.clearLatestTagList(getContext());
            if(this.noItemView!=null)
                noItemView.setVisibility(View.VISIBLE);
            if(this.removeAllView!=null)
                removeAllView.setVisibility(View.GONE);

            availableAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            DLog.e(TAG, "latest keyword all remove error !!", e);
        }
    }

}
