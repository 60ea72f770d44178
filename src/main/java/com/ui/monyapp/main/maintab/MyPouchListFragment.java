/*
 * Shows a user's pouches in a grid that loads pages as needed, using BaseListFragment's
 * pull-to-refresh list. iUpdatePullToRefresh fetches up to 10 pouches per request with a cursor.
 * When a fetch ends, it switches the empty view and records that a first load happened. The create
 * button appears only when the main tab opens the fragment. A pouch made through PouchMakeDialog
 * is inserted at the top of the list. Tapping a pouch opens its detail screen. The result is
 * applied in place: the pouch is removed from the list, or its name is changed.
 */
package com.ui.monyapp.main.maintab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.article.detailview.NoItemView;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageShowContentsActivity;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.mypage.view.PouchMakeDialog;
import com.ui.monyapp.mypage.view.PouchView;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetPouches;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.PouchManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * MY 화면의 컨텐츠 메인 부분 View에 해당하는 Fragment입니다.
 * 5. 내 파우치
 */
public class MyPouchListFragment extends BaseListFragment<Pouch, GridView> implements PouchMakeDialog.IPouchDialogEventListener, IRefreshHandler {
    private static final String TAG = "MyPouchListFragment";

    /**
     * UUID (Target)
     */
    public static final String KEY_PARCELABLE_USER_UUID = "KEY_PARCELABLE_USER_UUID";
    /**
     * When false or missing, the create-pouch button is hidden.
     */
    public static final String KEY_BOOL_FROM_MAIN_TAB = "KEY_BOOL_FROM_MAIN_TAB";

    private PouchListAdapter adapter = null;
    private String targetUserUuid = null;
    private NoItemView noItemView = null;
    /**
     * Set after the first fetch completes; until then refresh() does nothing, leaving the first
     * load to the list setup.
     */
    private boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.my_pouch_list_fragment_layout, container, false);

            // The inflated layout is passed as the container. The view BaseListFragment returns,
            // not that layout, becomes this fragment's view.
            ViewGroup listView = (ViewGroup) super.onCreateView(inflater, view, savedInstanceState);
            boolean isFromMainTab = false;

            // Target UUID 처리
            Bundle args = getArguments();
            if(args != null) {
                targetUserUuid = args.getString(KEY_PARCELABLE_USER_UUID);
                isFromMainTab = args.getBoolean(KEY_BOOL_FROM_MAIN_TAB, false);
            }

            // Without the base list view there is nowhere to find the grid and buttons, so no view
            // is returned.
            if(listView == null) {
                return null;
            }

            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) listView.findViewById(R.id.swipe_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            GridView gridView = (GridView) listView.findViewById(R.id.grid_view);
            // setNestedScrollingEnabled exists only from API 21, so older devices skip it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                gridView.setNestedScrollingEnabled(true);
            }

            View createPouchButton = listView.findViewById(R.id.create_pouch_button);
            createPouchButton.setVisibility(isFromMainTab ? View.VISIBLE : View.GONE);

            // No item view
            noItemView = (NoItemView) listView.findViewById(R.id.no_item_view);
            noItemView.setImageChange(R.drawable.bar_pouch_b);
            noItemView.setTextChange(R.string.empty_pouch_list);

            createPouchButton.setOnClickListener(pouchMakeListener);
            gridView.setOnItemClickListener(onItemClickListener);
            gridView.setAdapter(adapter = new PouchListAdapter(getContext(), this));
            // Links the adapter, swipe layout and grid to the fetch callbacks below. The list base
            // class then loads pages through iUpdatePullToRefresh.
            initPullViewLatest(adapter, swipeRefreshLayout, gridView, null, iUpdatePullToRefresh, true, true, false);

            return listView;
        } catch(Exception e) {
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }

    @Override
    public void refresh() {
        try {
            // Example: a refresh that arrives before onAfterShouldDo has ever run is ignored, so
            // no refresh runs alongside the first load.
            if(isLoaded) {
                update(LoadListObjectType.REFRESH);
            }
        } catch(Exception e) {
            DLog.e(TAG, "refresh error", e);
        }
    }

    private View.OnClickListener pouchMakeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A guest gets the start screen instead of the dialog.
                if(!LoginProcessHelper.isLogin()) {
                    // 비회원 상태인 경우
                    LoginProcessHelper.openStartScreenWithDialog(getContext());
                    return;
                }

                // This fragment is the dialog's listener, so onCreatePouch receives the new pouch.
                PouchMakeDialog dialog = new PouchMakeDialog(getContext(), "POUCH_CREATE");
                dialog.setPouchDialogEventListener(MyPouchListFragment.this);
                dialog.show();
            } catch(Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The target uuid and the tapped pouch go to the detail screen. Its result comes
                // back to this fragment's onActivityResult.
                CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(getContext(), MyPouchListFragment.this, MyPageDetailedType.POUCH);
                command.setTargetUuid(MyPouchListFragment.this.targetUserUuid);
                command.setPouch(adapter.getItem(position));
                // REQUEST_CODE_POUCH_DETAIL must match the check in onActivityResult. Changing only one of
                // them drops the result.
                command.setRequestCode(UnpaDef.REQUEST_CODE_POUCH_DETAIL);
                command.execute();
            } catch(Exception e) {
                DLog.e(TAG, "item click error !!", e);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result that carries data from the pouch detail screen is handled;
        // every other result is ignored.
        if(requestCode == UnpaDef.REQUEST_CODE_POUCH_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            try {
                String pouchUuid = data.getStringExtra("DATA_KEY_STRING_POUCH_UUID");
                boolean isDeletePouch = data.getBooleanExtra("DATA_KEY_BOOLEAN_IS_POUCH_DELETED", false);
                String pouchName = data.getStringExtra("DATA_KEY_STRING_POUCH_NAME_UPDATED");

                // Deletion takes priority. A name is applied only when the pouch was not deleted
                // and the name is non-empty.
                if(isDeletePouch) {
                    removePouch(pouchUuid);
                } else {
                    if(!TextUtils.isEmpty(pouchName)) {
                        updatePouchName(pouchUuid, pouchName);
                    }
                }
            } catch(Exception e) {
                DLog.e(TAG, "on activity result error !!", e);
            }
        }
    }

    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {
        // Holds whether the last fetch failed on the network; onAfterShouldDo reads it to pick the
        // empty-view text.
        private boolean isNetworkError = false;

        @Override
        public GetResult onWhatShouldDo(String nextCursor, boolean isNewRequest) {

            try {
                // Cleared at the start of every fetch, so a network failure from an earlier fetch
                // cannot affect the next one.
                isNetworkError = false;

                Token token = BasicDataManager.getInstance().getToken();

                Map<RequestGetPouches, Object> params = new HashMap<>();
                // Each request asks for at most 10 pouches.
                params.put(RequestGetPouches.limit, 10);

                // The first load passes only the limit. A later page adds the cursor, for example
                // limit 10 plus cursor "c". A new request or an empty cursor starts from the
                // beginning.
                if(!isNewRequest && !TextUtils.isEmpty(nextCursor)) {
                    params.put(RequestGetPouches.cursor, nextCursor);
                }

                GetResult<Pouch> result = PouchManager.getInstance().gets(token, targetUserUuid, params);
                // Either branch returns the same value. A null result is logged at debug level,
                // and the caller receives null as it would on a caught exception.
                if(result == null) {
                    DLog.d(TAG, "get result is null !!");
                    return null;
                } else {
                    return result;
                }
            } catch(ValidateTokenException e) {
                // A token failure returns null without setting the network flag, so an empty grid
                // shows the normal empty-pouch text.
                DLog.e(TAG, "on what should do ValidateTokenException error !!", e);
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "on what should do NetworkErrorException error !!", e);
                // Only this failure sets the flag, which changes the empty view's message.
                isNetworkError = true;
            } catch(Exception e) {
                DLog.e(TAG, "on what should do error !!", e);
            }

            return null;
        }

        @Override
        public void onAfterShouldDo() {
            // Runs after each fetch, whether it succeeded or not, so the empty view always
            // reflects the adapter's count.
            checkPouchEmpty(isNetworkError);
            isLoaded = true;
        }
    };

    private static class PouchListAdapter extends ArrayAdapter<Pouch> {
        private IRecycleUtils recycleUtils = null;

        public PouchListAdapter(Context context, IRecycleUtils recycleUtils) {
            // The resource id is never inflated, because getView builds a PouchView itself.
            super(context, -1);
            this.recycleUtils = recycleUtils;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                Pouch object = getItem(position);
                PouchView pouchView = null;

                // Recycling utilities are attached once, when the view is created. A reused
                // convertView keeps them and is only rebound with new data.
                if(convertView == null) {
                    pouchView = new PouchView(getContext());
                    convertView = pouchView;

                    ((IRecycleUtilsSetter)convertView).setRecycledImageUtils(recycleUtils);
                }

                // Runs for new and reused views alike, so a recycled cell always shows the pouch
                // at this position.
                if(convertView instanceof IItemView) {
                    ((IItemView)convertView).updateData(object);
                }

                return convertView;
            } catch(Exception e) {
                DLog.e(TAG, "get view error !!", e);
            }

            return null;
        }
    }

    /**
     * 목록이 비었는지에 따라 빈 화면 뷰를 보여주거나 숨깁니다.
     */
    private void checkPouchEmpty(boolean isNetworkError) {
        try {
            if (adapter == null) {
                return;
            }

            if (adapter.getCount() > 0) {
                if (noItemView != null) {
                    // INVISIBLE hides the empty view but keeps its layout space.
                    noItemView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (noItemView != null) {
                    noItemView.setVisibility(View.VISIBLE);

                    // The message changes only when the list is empty: a network failure shows the
                    // network error text, otherwise the empty-pouch text.
                    if (isNetworkError) {
                        noItemView.setTextChange(R.string.network_error_exception_message);
                    } else {
                        noItemView.setTextChange(R.string.empty_pouch_list);
                    }
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "check pouch empty error", e);
        }
    }

    @Override
    public void onCreatePouch(boolean isSuccess, Pouch pouch) {
        if(pouch == null) {
            return;
        }

        try {
            // Inserting at index 0 puts the new pouch first. The empty check then hides the empty
            // view when the list goes from 0 to 1 items.
            adapter.insert(pouch, 0);
            adapter.notifyDataSetChanged();

            checkPouchEmpty(false);
        } catch (Exception e) {
            DLog.e(TAG, "make pouch error !!", e);
        }
    }

    @Override
    public void onChangePouchName(String uuid, String name) {
    }

    /**
     * 파우치 삭제
     */
    private void removePouch(String pouchUuid) {
        try {
            Pouch pouch = findPouch(pouchUuid);

            // The found object is the adapter's own instance, so remove matches it. If nothing was
            // found, the list is left unchanged.
            if(pouch != null && adapter != null) {
                adapter.remove(pouch);
                adapter.notifyDataSetChanged();

                checkPouchEmpty(false);
            }
        } catch (Exception e) {
            DLog.e(TAG, "remove pouch error", e);
        }
    }

    /**
     * 파우치 이름 변경
     */
    private void updatePouchName(String pouchUuid, String pouchName) {
        try {
            Pouch pouch = findPouch(pouchUuid);

            if(pouch != null && adapter != null) {
                // The pouch object is changed in place. Notifying the adapter redraws its cell
                // with the new name.
                pouch.setName(pouchName);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            DLog.e(TAG, "update pouch name error", e);
        }
    }

    /**
     *  파우치 찾기
     */
    private Pouch findPouch(String pouchUuid) {
        try {
            // An empty uuid matches nothing, so a result without a uuid neither removes nor
            // renames a pouch.
            if(TextUtils.isEmpty(pouchUuid) || adapter == null) {
                return null;
            }

            int size = adapter.getCount();
            for(int i=0; i<size; i++) {
                Pouch pouch = adapter.getItem(i);
                // A linear scan that returns the first pouch whose uuid matches; entries that are
                // null are skipped.
                if(pouch != null && pouchUuid.equals(pouch.getUuid())) {
                    return pouch;
                }
            }
        } catch(Exception e) {
            DLog.e(TAG, "remove pouch error", e);
        }

        return null;
    }
}
