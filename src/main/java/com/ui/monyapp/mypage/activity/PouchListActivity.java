/*
 * Shows one user's pouches in a grid that loads ten at a time with pull-to-refresh and paging, and
 * keeps that grid in step with pouches created, renamed or deleted elsewhere. onCreate reads the
 * target user from the launching intent, wires the toolbar, empty view, grid and adapter, and
 * hands the adapter and a load callback to BaseListActivity before asking for a refresh. The load
 * callback fetches pages through PouchManager by cursor, and after each load the empty view is
 * shown or hidden with either a network-error or an empty-list message. Tapping a pouch opens its
 * contents screen with a request code, and the result that screen returns is applied to the
 * adapter by UUID, while pouches made in the create dialog are inserted at the top.
 */
package com.ui.monyapp.mypage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ui.monyapp.command.openactivity.CommandOpenPouchListActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.mypage.view.PouchMakeDialog;
import com.ui.monyapp.mypage.view.PouchView;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetPouches;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.PouchManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

/**
 * Lists Pouch items in a GridView through the base list activity, and listens to the create dialog
 * so a new pouch can be shown without reloading.
 */
public class PouchListActivity extends BaseListActivity<Pouch, GridView> implements PouchMakeDialog.IPouchDialogEventListener {
    private static final String TAG = "PouchListActivity";

    private SwipeRefreshLayout swipeRefreshLayout = null;
    private GridView gridView = null;
    private PouchListAdapter adapter = null;
    /**
     * Launch parameters parsed in onCreate; its user decides whose pouches are fetched.
     */
    private CommandOpenPouchListActivity commandData = null;
    /**
     * User whose pouches are listed; read by the load callback and passed on when a pouch is
     * opened.
     */
    private User targetUser = null;

    /**
     * Empty-state view toggled by checkPouchEmpty, which switches its text between the empty-list
     * and network-error messages.
     */
    private NoItemView noItemView = null;

    /**
     * Binds each Pouch to a PouchView; getView is overridden and builds its own views, so the
     * resource id given to the superclass is not used there.
     */
    private static class PouchListAdapter extends ArrayAdapter<Pouch> {
        /**
         * Image-recycling helper handed to every PouchView this adapter creates.
         */
        private IRecycleUtils recycleUtils = null;

        public PouchListAdapter(Context context, IRecycleUtils recycleUtils) {
            super(context, -1);
            this.recycleUtils = recycleUtils;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                Object object = getItem(position);

                // Only freshly created views receive the recycling helper; a reused convertView
                // already got it when it was made.
                if (convertView == null) {
                    convertView = new PouchView(getContext());

                    // 재활용을 위한 이미지 유틸을 삽입한다.
                    ((IRecycleUtilsSetter)convertView).setRecycledImageUtils(recycleUtils);
                }

                // Binding runs for both new and reused views, so a reused view is overwritten with
                // the pouch at this position.
                if (convertView instanceof IItemView) {
                    ((IItemView)convertView).updateData(object);
                }

                return convertView;
            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
            }

            // Reached only when creating or binding threw; the error has already been logged.
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pouch_list_activity);

        try {
            // 포우치 리스트를 보기위한 커맨드 데이터를 파싱한다.
            if (getIntent() != null) {
                // The extra is looked up under the simple name of CommandOpenPouchListActivity.
                if (getIntent().getParcelableExtra(CommandOpenPouchListActivity.class.getSimpleName()) != null) {
                    this.commandData = getIntent().getParcelableExtra(CommandOpenPouchListActivity.class.getSimpleName());
                }
            }
            if (this.commandData == null) finish();
            if (this.commandData.getUser() == null) finish();

            // 보려는 포우치 유저 정보를 가져온다.
            this.targetUser = this.commandData.getUser();

            // 툴바를 설정한다.
            this.toolbar = findViewById(R.id.toolbar);
            this.toolbar.setToolbarTitle(getResources().getString(R.string.pouch_title));

            // 보려는 포우치가 나의 포우치 일 경우에만 추가 버튼을 사용한다.
            if (this.targetUser.getUuid().equals(BasicDataManager.getInstance().getCurrentUser().getUuid())) {
                this.toolbar.setMoreActionImage(R.drawable.btn_plus, this.pouchMakeListener);
            }
            setSupportActionBar(this.toolbar);

            // 리프레시 레이아웃과 그리드 뷰를 가져온다.
            this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
            this.swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
            this.gridView = (GridView) findViewById(R.id.grid_view);

            this.noItemView = findViewById(R.id.no_item_view);
            // These are the default empty-state image and text; checkPouchEmpty later swaps only
            // the text.
            this.noItemView.setImageChange(R.drawable.bar_pouch_b);
            this.noItemView.setTextChange(R.string.empty_pouch_list);

            // 그리드 뷰에 클릭 이벤트를 삽입한다.
            gridView.setOnItemClickListener(this.onItemClickListener);

            // 아답터를 초기화 하고 삽입한다.
            this.adapter = new PouchListAdapter(this, this);
            gridView.setAdapter(this.adapter);

            // 리프레시 레이아웃과 그리드 뷰를 BaseListActivity 를 통해서 연결한다.
            super.initPullViewLatest(this.adapter, this.swipeRefreshLayout, this.gridView, null,
                    this.iUpdatePullToRefresh, true, true, false);

            // 포우치 리스트를 새로고침 한다.
            super.update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 스크린 로그를 남긴다.
        UserLog.sendCurrentScreenName(this, "PouchScreen");
    }

    /**
     * Shows the empty view only when the adapter holds no pouches, picking the network-error text
     * when the last load failed on the network and the empty-list text otherwise; with items it is
     * hidden as INVISIBLE, which keeps its layout space. Does nothing until the adapter exists.
     */
    private void checkPouchEmpty(boolean isNetworkError) {
        try {
            if (this.adapter == null) return;

            if (this.adapter.getCount() > 0) {
                if (noItemView != null) noItemView.setVisibility(View.INVISIBLE);

            } else {
                if (noItemView != null) {
                    noItemView.setVisibility(View.VISIBLE);

                    if (isNetworkError) {
                        this.noItemView.setTextChange(R.string.network_error_exception_message);
                    } else {
                        this.noItemView.setTextChange(R.string.empty_pouch_list);
                    }
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "check pouch empty error", e);
        }
    }

    @Override
    public void onCreatePouch(boolean isSuccessCreate, Pouch createdPouch) {
        // Insertion depends only on createdPouch being non-null; isSuccessCreate is not consulted.
        if (createdPouch == null) return;
        try {
            // 포우치를 만들었으면 포우치를 삽입하고, 다시 빈 포우치 상태를 갱신한다.
            this.adapter.insert(createdPouch, 0);
            this.adapter.notifyDataSetChanged();
            // Called with false because a local insert says nothing about the network; with at
            // least one item the empty view is hidden.
            checkPouchEmpty(false);
        } catch (Exception e) {
            UserLog.e(TAG, "make pouch error !!", e);
        }
    }

    /**
     * Renames are applied through onActivityResult instead, so this callback does nothing here.
     */
    @Override
    public void onChangePouchName(String pouchUuid, String changedName) {
        // 여기서는 작업을 안한다.
    }

    /**
     * Drops the pouch with the given UUID from the grid; an unknown or empty UUID leaves the list
     * unchanged.
     */
    private void removePouch(String pouchUuid) {
        try {
            Pouch targetPouch = findPouch(pouchUuid);

            if (targetPouch != null && this.adapter != null) {
                // 아답터에서 포우치를 삭제하고, 화면을 갱신한다.
                this.adapter.remove(targetPouch);
                this.adapter.notifyDataSetChanged();

                // 삭제되어 0 개일때는 빈 뷰를 보여준다.
                checkPouchEmpty(false);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "remove pouch error", e);
        }
    }

    /**
     * Renames the matching pouch object in place, so the adapter needs only a redraw, not a
     * re-insert.
     */
    private void updatePouchName(String pouchUuid, String updatedName) {
        try {
            Pouch targetPouch = findPouch(pouchUuid);

            if (targetPouch != null && this.adapter != null) {
                // 포우치 이름을 바꾸고, 화면을 갱신한다.
                targetPouch.setName(updatedName);
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update pouch name error", e);
        }
    }

    /**
     * Scans the adapter in position order and returns the first pouch whose UUID matches, skipping
     * null entries. Returns null for an empty UUID, a missing adapter, no match or any error. For
     * example, with items A, B, C and the UUID of B, the loop stops at index 1.
     */
    private Pouch findPouch(String pouchUuid) {
        try {
            if (TextUtils.isEmpty(pouchUuid)) return null;
            if (this.adapter == null) return null;

            for (int i = 0, size = this.adapter.getCount(); i < size; i++) {
                Pouch pouch = this.adapter.getItem(i);
                if (pouch == null) continue;

                // 찾는 UUID 를 가진 Pouch 가 있다면 리턴하고 종료.
                if (pouchUuid.equals(pouch.getUuid())) return pouch;
            }
        } catch (Exception e) {
            UserLog.e(TAG, "remove pouch error", e);
            return null;
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the contents screen opened by the item click listener, and only when
        // it finished with RESULT_OK, are applied.
        if (requestCode == UnpaDef.REQUEST_CODE_POUCH_DETAIL && resultCode == RESULT_OK) {
            try {
                if (data == null) return;

                String pouchUuid = data.getStringExtra("DATA_KEY_STRING_POUCH_UUID");
                boolean isPouchDeleted = data.getBooleanExtra("DATA_KEY_BOOLEAN_IS_POUCH_DELETED", false);
                String updatedPouchName = data.getStringExtra("DATA_KEY_STRING_POUCH_NAME_UPDATED");

                // Deletion wins over rename: if both extras are set the pouch is removed and the
                // new name ignored; with neither, nothing changes.
                if (isPouchDeleted) {
                    // 포우치가 삭제된 경우 처리
                    removePouch(pouchUuid);
                } else if (!TextUtils.isEmpty(updatedPouchName)) {
                    // 포우치 이름이 바뀐 경우 처리.
                    updatePouchName(pouchUuid, updatedPouchName);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on activity result error !!", e);
            }
        }
    }

    /**
     * Attached to the toolbar's plus button only on one's own list; the dialog reports back
     * through onCreatePouch.
     */
    private View.OnClickListener pouchMakeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                PouchMakeDialog pouchMakeDialog = new PouchMakeDialog(PouchListActivity.this, "POUCH_CREATE");
                pouchMakeDialog.setPouchDialogEventListener(PouchListActivity.this);
                pouchMakeDialog.show();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * Opens the contents of the tapped pouch for the listed user.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // 눌린 포우치를 가져와서 다음 창으로 넘어갈 준비를 한다.
                CommandOpenMyPageShowContentsActivity commandData = new CommandOpenMyPageShowContentsActivity(
                        PouchListActivity.this, MyPageDetailedType.POUCH
                );

                // 보려는 유저와 포우치를 설정한다.
                commandData.setUser(targetUser);
                // position indexes the adapter directly, in the same order the grid shows.
                commandData.setPouch(adapter.getItem(position));

                // 포우치 내용을 보는 액티비티를 연다.
                commandData.setRequestCode(UnpaDef.REQUEST_CODE_POUCH_DETAIL);
                // The request code set above is what onActivityResult checks before applying
                // deletions and renames.
                commandData.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "item click error !!", e);
            }
        }
    };

    /**
     * Load callback given to BaseListActivity: onWhatShouldDo fetches one page and onAfterShouldDo
     * updates the empty state.
     */
    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {
        // Carries the outcome of the latest fetch to onAfterShouldDo; only a NetworkErrorException
        // sets it, so a token failure or a null result shows the empty-list text instead.
        private boolean isNetworkError = false;

        @Override
        public GetResult onWhatShouldDo(String previousCursor, boolean isRefresh) {
            try {
                this.isNetworkError = false; // 네트워크 오류 초기화.

                // 포우치를 가져오기 위해 토큰을 가져오고,
                Token currentToken = BasicDataManager.getInstance().getToken();
                // Request parameters keyed by RequestGetPouches; only limit and, when paging,
                // cursor are set.
                Map<RequestGetPouches, Object> requestGet = new HashMap<>();

                // 한번에 10개씩만 가져올 수 있도록 설정하고,
                requestGet.put(RequestGetPouches.limit, 10);

                // 새로고침이 아니라면 커서 포지션의 다음 아이템부터 가져온다.
                if (!isRefresh && !TextUtils.isEmpty(previousCursor)) {
                    // A refresh or an empty cursor sends no cursor, so the first page is fetched;
                    // for example, isRefresh false with a non-empty previous cursor asks for the
                    // ten pouches after it.
                    requestGet.put(RequestGetPouches.cursor, previousCursor);
                }

                // 포우치를 요청한다.
                GetResult<Pouch> pouchGetResult = PouchManager.getInstance().gets(currentToken, targetUser.getUuid(), requestGet);
                // A null result is passed on as null, the same as a caught failure.
                if (pouchGetResult == null) {
                    UserLog.d(TAG, "get result is null !!");
                    return null;
                }

                return pouchGetResult;
            } catch (ValidateTokenException e) {
                UserLog.e(TAG, "on what should do ValidateTokenException error !!", e);
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "on what should do NetworkErrorException error !!", e);
                // Marks this load as a network failure so the empty view shows the network-error
                // message.
                this.isNetworkError = true;
            } catch (Exception e) {
                UserLog.e(TAG, "on what should do error !!", e);
            }

            // Every caught exception ends here with a null result.
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            // 가져온 결과에 따라 빈 화면을 끄거나 킨다.
            checkPouchEmpty(this.isNetworkError);
        }
    };
}
