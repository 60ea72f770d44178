/*
 * Shows the users saved from recent searches, newest first, and lets the user delete one entry or
 * clear them all. onCreateView reads the message-mode flag from the arguments and builds the
 * adapter, passing the fragment itself as both recycle helper and remove listener. It then loads
 * the saved users through getUserInfo. A delete tap on a row goes from the row view to the
 * adapter's onDeleteBtnClick, which turns the user into a position and calls back removePosition.
 * The remove-all view calls allRemove, and both removal paths keep the adapter, the stored list
 * and the empty-state and remove-all views in step.
 */
package com.ui.monyapp.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.main.etc.SaveSearchUser;
import com.ui.monyapp.message.view.MessageUserListItemView;
import com.ui.monyapp.search.util.ISearchRemoveListener;
import com.ui.monyapp.search.view.SearchNoItemView;
import com.ui.monyapp.search.view.SearchRemoveView;
import com.ui.monyapp.view.DeleteFollowListItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ShowLatestSearchUserListFragment extends BaseListFragment<Object,ListView> implements ISearchRemoveListener{

    private static final String TAG = "ShowLatestSearchUserListFragment";

    /**
     * Argument key: true selects MessageUserListItemView rows instead of deletable rows; with no
     * arguments the fragment uses deletable rows.
     */
    public static final String BOOLEAN_IS_MESSAGE_MODE = "BOOLEAN_IS_MESSAGE_MODE";

    /**
     * Holds User items and builds every row itself; the row kind is fixed by the mode given at
     * construction.
     */
    private static class AvailableListAdapter extends ArrayAdapter<User> implements DeleteFollowListItemView.onLatestSearchUserClick{

        private static final String TAG = "AvailableListAdapter";

        /**
         * Held weakly so the adapter does not keep the helper (here the fragment) alive; getView
         * checks for a cleared reference before using it.
         */
        private WeakReference<IRecycleUtils> recycleUtils = null;

        private ISearchRemoveListener removeListener = null;

        private boolean isMessageMode = false;

        public AvailableListAdapter(Context context,IRecycleUtils utils, ISearchRemoveListener removeListener, boolean isMessageMode){
            // No layout resource is needed because getView creates every row.
            super(context,-1);
            this.recycleUtils = new WeakReference<IRecycleUtils>(utils);
            this.removeListener = removeListener;

            this.isMessageMode = isMessageMode;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is for message rows and type 1 for deletable rows; with the mode fixed, all
            // rows of one adapter share a single type.
            return 1 + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if(this.isMessageMode){
                return 0;
            }

            return 1;
        }

        /**
         * Only deletable rows are wired back to this adapter, so delete clicks reach
         * onDeleteBtnClick.
         */
        private View createView(){
            if(this.isMessageMode){
                return new MessageUserListItemView(getContext());
            }

            DeleteFollowListItemView view = new DeleteFollowListItemView(getContext());
            view.setOnDeleteBtnClickListener(this);
            return view;
        }

        @Override
        public void onDeleteBtnClick(User data) {
            try {
                int position = getPosition(data);
                if (removeListener != null)
                    removeListener.removePosition(position);
            }
            catch (Exception e){
                DLog.e(TAG,"on delete btn click error",e);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // A bare View is the placeholder of a failed bind: it is replaced, not reused.
                if (convertView == null || convertView.getClass() == View.class) {
                    convertView = createView();

                    // The recycle helper is set only when a row is created; reused rows keep the
                    // one they already have.
                    if(convertView instanceof IRecycleUtilsSetter){
                        if(recycleUtils!=null && recycleUtils.get()!=null){
                            IRecycleUtilsSetter recycleUtilsSetter = (IRecycleUtilsSetter) convertView;
                            recycleUtilsSetter.setRecycledImageUtils(recycleUtils.get());
                        }
                    }
                }

                // Rows that do not implement IItemView are returned without being bound.
                if (convertView instanceof IItemView) {
                    IItemView itemView = (IItemView) convertView;
                    itemView.updateData(getItem(position));
                }

                return convertView;
            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
            }
            // Any failure yields an empty, gone view so the list can still draw the remaining
            // rows.
            return StaticUtils.getEmptyGoneView(getContext());
        }

    }

    private AvailableListAdapter availableAdapter = null;

    private SearchNoItemView noItemView = null;

    private SearchRemoveView removeAllView = null;

    public ShowLatestSearchUserListFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Bundle bundle = getArguments();

            boolean isMessageMode = false;

            if(bundle!=null){
                isMessageMode = bundle.getBoolean(BOOLEAN_IS_MESSAGE_MODE);
            }

            //inflate parent
            ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.show_latest_tag_list_fragment_layout, container, false);

            // The base class wraps the inflated layout; the list and the other views are looked up
            // in its result.
            parent = (ViewGroup) super.onCreateView(inflater, parent, savedInstanceState);

            // The layout must give its ListView the android.R.id.content id, or the cast or the
            // call below fails and onCreateView returns null.
            ListView listView = (ListView) parent.findViewById(android.R.id.content);
            listView.setAdapter(availableAdapter = new AvailableListAdapter(getContext(),this,this,isMessageMode));
            // Adds an empty footer view as the last list entry.
            listView.addFooterView(new View(getContext()));


            this.noItemView = (SearchNoItemView) parent.findViewById(R.id.search_no_item_view);
            this.noItemView.updateData(getString(R.string.not_latest_search_user_result));

            this.removeAllView = (SearchRemoveView) parent.findViewById(R.id.search_remove_all_view);
            this.removeAllView.setISearchRemoveListener(this);
            // Starts hidden; getUserInfo decides the final visibility from the stored list.
            removeAllView.setVisibility(View.INVISIBLE);

            getUserInfo();

            return parent;
        }
        catch (Exception e){
            DLog.e(TAG,"on create view error !!",e);
        }

        return null;
    }

    /**
     * Reads the saved users and reverses them so the last one saved shows first: stored [A, B, C]
     * shows as C, B, A. A null or empty list leaves the adapter as it is and shows the empty-state
     * view.
     */
    private void getUserInfo(){
        try{
            ArrayList<SaveSearchUser> userList =QoopicPreferences.getLatestUserList(getContext());

            List<User> modelList = new ArrayList<User>();

            if(userList!=null){
                for(SaveSearchUser data : userList){
                    modelList.add(data.getUser());
                }
            }

            if(!modelList.isEmpty()){
                Collections.reverse(modelList);
                // Clearing first keeps a repeated call from adding the users a second time.
                availableAdapter.clear();
                availableAdapter.addAll(modelList);

                if(noItemView!=null)
                    noItemView.setVisibility(View.INVISIBLE);
                if(removeAllView!=null)
                    removeAllView.setVisibility(View.VISIBLE);
            }
            else{
                if(noItemView!=null)
                    noItemView.setVisibility(View.VISIBLE);
                if(removeAllView!=null)
                    removeAllView.setVisibility(View.INVISIBLE);
            }
        }
        catch(Exception e){
            DLog.e(TAG,"get user info error",e);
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

            User data = availableAdapter.getItem(position);

            availableAdapter.remove(data);

            if(data!=null)
                QoopicPreferences.removeLatestUser(getContext(), new SaveSearchUser(data));

            if(availableAdapter.getCount()<=0){
                if(this.noItemView!=null)
                    noItemView.setVisibility(View.VISIBLE);
                if (removeAllView != null)
                    removeAllView.setVisibility(View.INVISIBLE);
            }

            availableAdapter.notifyDataSetChanged();
        }
        catch (Exception e){
            DLog.e(TAG,"remove position error",e);
        }
    }

    @Override
    public void allRemove() {
        try {
            if(availableAdapter==null)
                return;
            availableAdapter.clear();

            QoopicPreferences.clearLatestUserList(getContext());

            if(this.noItemView!=null)
                noItemView.setVisibility(View.VISIBLE);
            if(this.removeAllView!=null)
                removeAllView.setVisibility(View.INVISIBLE);

            availableAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            DLog.e(TAG, "all remove error !!", e);
        }
    }

}
