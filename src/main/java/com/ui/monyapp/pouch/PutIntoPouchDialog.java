/*
 * A sliding-up panel dialog that lets the user save one item (a feed article, a product or a plus
 * event) into one of their pouches. updateData clears the rows and, the first time, adds a header
 * that previews the item; that header step also sets the scrap type, the target uuid and the
 * analytics label. Pouches load in pages of ten on a background task whenever the list is scrolled
 * to its end. Tapping a pouch runs the scrap request in the background and shows a toast with the
 * result. Tapping the empty-state row or the make-pouch button opens PouchMakeDialog, and its
 * onCreatePouch callback appends the new pouch; the isProcessing flag keeps paging and pouch
 * creation from running at the same time.
 */
package com.ui.monyapp.pouch;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.combinedview.SimpleBeautyTipView;
import com.ui.monyapp.article.combinedview.SimpleBrandTipView;
import com.ui.monyapp.article.combinedview.SimpleGoodsCommentView;
import com.ui.monyapp.article.combinedview.SimpleMiniReviewView;
import com.ui.monyapp.article.combinedview.SimplePhotoView;
import com.ui.monyapp.article.combinedview.SimplePowerReviewView;
import com.ui.monyapp.article.combinedview.SimpleQuestionTalkView;
import com.ui.monyapp.brand.view.ProductView;
import com.ui.monyapp.mypage.view.PouchMakeDialog;
import com.ui.monyapp.pluszone.view.subview.SimplePlusEventView;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.BrandTip;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IScrapable;
import me.velmevex.library.entity.request.type.RequestGetPouches;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.PouchManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class PutIntoPouchDialog extends AbstractSlidingUpPanelDialog<IScrapable> implements PouchMakeDialog.IPouchDialogEventListener
    , View.OnClickListener {

    /** core variables */
    private static final String TAG = "PutIntoPouchDialog";

    /** setter, getter */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;
    /**
     * The utilities are held through a WeakReference, so this dialog does not keep them reachable,
     * and every use checks get() for null. Only rows and headers created after this call receive
     * them.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        this.mRecycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
    }

    /**
     * The anchor follows the fullScreen flag at the moment the base class asks for it: 1.0 when
     * the flag is set, 0.7 otherwise.
     */
    @Override
    protected float getAnchorPoint() {
        return this.fullScreen ? 1.f : 0.7f;
    }

    private boolean fullScreen = false;
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * init uses getListView and getCustomLayoutView from the base class, so it must run after
     * super has built the layout.
     */
    public PutIntoPouchDialog(Context context) {
        super(context);
        init();
    }

    private ListAdapter adapter = null;

    /** ui variables */
    private ListView pouchListView = null;

    /**
     * No data is requested here: the first page is loaded by the scroll listener, because an empty
     * list already meets its end-of-list test (0 + 0 >= 0). Any failure is logged and leaves the
     * list without listeners.
     */
    private void init() {
        try {

            pouchListView = getListView();
            adapter = new ListAdapter(getContext(), 0);

            ((TextView) getCustomLayoutView().findViewById(R.id.make_pouch)).setOnClickListener(this);

            pouchListView.setOnItemClickListener(itemClickListener);
            pouchListView.setAdapter(adapter);
            pouchListView.setOnScrollListener(onScrollListener);

        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ListView positions count header rows, so the header count is subtracted to get the
            // adapter index. For example, with one header, a tap at position 3 is adapter item 2.
            // A tap on the header itself gives a negative index and is ignored.
            int realPosition = position - pouchListView.getHeaderViewsCount();
            if(realPosition < 0) {
                return;
            }

            // Section title rows are neither Pouch nor NoPouchData, so tapping them does nothing.
            if(adapter.getItem(realPosition) instanceof Pouch) {

                Pouch pouch = (Pouch) adapter.getItem(realPosition);

                try {
                    setScrap(pouch);
                } catch(Exception e) {
                    DLog.e(TAG, "init()", e);
                }
            } else if (adapter.getItem(realPosition) instanceof NoPouchData) {
                //노 파우치 클릭하면.. 파우치 만들기를 하도록 유도합니다.
                PouchMakeDialog pouchMakeDialog = new PouchMakeDialog(getContext(), "POUCH_CREATE");
                pouchMakeDialog.setPouchDialogEventListener(PutIntoPouchDialog.this);
                pouchMakeDialog.show();
            }
        }
    };

    /**
     * previousCursor is the paging cursor returned by the server and sent back on the next
     * request. isLatelyUsedPouchAdded makes the "lately used" section appear only once.
     * isEndOfList stops paging once the server returns no cursor.
     */
    private String previousCursor = null;
    private boolean isProcessing = false;
    private boolean isLatelyUsedPouchAdded = false;
    private boolean isEndOfList = false;
    private void update() {
        // isProcessing is also set while PouchMakeDialog is open, so pages are not loaded during
        // pouch creation either.
        if(isProcessing) {
            DLog.d(TAG, "processing status..");
            return;
        }

        if(isEndOfList) {
            DLog.d(TAG, "end of data.");
            return;
        }

        new AsyncTask<Void, Void, List<Pouch>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isProcessing = true;
            }

            @Override
            protected List<Pouch> doInBackground(Void... params) {
                try {
                    Token token = BasicDataManager.getInstance().getToken();

                    // The first request sends only the limit of 10. Later requests add the cursor
                    // saved from the previous page.
                    Map<RequestGetPouches, Object> values = new HashMap<>();
                    values.put(RequestGetPouches.limit, 10);
                    if (!TextUtils.isEmpty(previousCursor)) {
                        values.put(RequestGetPouches.cursor, previousCursor);
                    }

                    GetResult<Pouch> result = PouchManager.getInstance().gets(token, token.getUserUuid(), values);
                    // When the result is null, or when an exception is caught below, the cursor
                    // and isEndOfList stay unchanged, so the next scroll to the end asks for the
                    // same page again.
                    if (result == null) {
                        DLog.d(TAG, "get pouch is null");
                        return null;
                    }

                    previousCursor = result.getPreviousCursor();

                    // An empty or null cursor marks the last page, after which neither scrolling
                    // nor update issues requests.
                    if(TextUtils.isEmpty(previousCursor)) {
                        isEndOfList = true;
                    }

                    return result.getEntities();

                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "get pouch network error", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "get pouch validate token error", e);
                } catch (Exception e) {
                    DLog.e(TAG, "get pouch error", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(List<Pouch> pouches) {
                super.onPostExecute(pouches);
                try {
                    if (pouches != null && pouches.size() != 0) {
                        // The first non-empty page adds a title, up to two of its pouches and a
                        // second title, then the whole page. Those first pouches therefore appear
                        // twice and are counted twice. For example, a page of 10 gives 14 rows and
                        // a pouch count of 12.
                        if(!isLatelyUsedPouchAdded) {
                            isLatelyUsedPouchAdded = true;

                            adapter.add(new PouchTitleData(R.string.lately_used_pouch));
                            int count = 0;
                            for (Pouch pouch : pouches) {
                                if (count < 2) {
                                    adapter.add(pouch);
                                } else {
                                    break;
                                }

                                count++;
                            }

                            adapter.add(new PouchTitleData(R.string.all_pouch));
                        }

                        adapter.addAll(pouches);
                    }

                    // This runs even when the page is null or empty, so a user without pouches
                    // gets the empty-state rows. isProcessing is cleared only after it, which
                    // allows the next page.
                    checkListValidation();
                    isProcessing = false;
                } catch (Exception e) {
                    DLog.e(TAG, " onPostExecute()", e);
                }
            }

        }.execute();
    }

    /**
     * Only addListHeaderView changes this value, switching it to products or plusevents. Every
     * Feed item keeps articles.
     */
    private ScrapType scrapType = ScrapType.articles; // article is default

    /**
     * scrapUuid and gaLabel are filled from the previewed item by addListHeaderView and read by
     * setScrap. Without an item, scrapUuid stays null.
     */
    private String scrapUuid = null;
    private String gaLabel = null;

    /**
     * A section title row that holds a string resource id. It is shown with PouchTypeTitleView
     * (view type 1).
     */
    public static class PouchTitleData {
        private int resId = 0;

        public PouchTitleData(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    /**
     * A marker row shown when no pouch exists (view type 2). Tapping it opens PouchMakeDialog.
     */
    private static class NoPouchData {
    };

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            // totalItemCount includes the header rows. For example, with 14 rows in total, the
            // first visible row at 8 and 6 rows visible, 8 + 6 >= 14, so the next page is
            // requested.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

            if (loadMore && !isProcessing && !isEndOfList) {
                update();
            }
        }
    };

    @Override
    public void updateData(IScrapable data) {
        try {

            // clear() is not overridden in ListAdapter, so the adapter's pouch count keeps its
            // value. The paging fields previousCursor, isEndOfList and isLatelyUsedPouchAdded are
            // not reset here either.
            if (adapter != null) {
                adapter.clear();
            }

            if (data != null) {
                addListHeaderView(data);
            }
        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        try {
            // While a page is loading, the button only shows a retry toast. Otherwise isProcessing
            // is set, which pauses paging until onCreatePouch clears it.
            if (v.getId() == R.id.make_pouch) {

                if (isProcessing) {
                    Toast.makeText(getContext(), MonyApplication.getThis().getString(R.string.error_and_retry_text), Toast.LENGTH_SHORT).show();
                } else {
                    isProcessing = true;

                    PouchMakeDialog pouchMakeDialog = new PouchMakeDialog(getContext(), "POUCH_CREATE");
                    pouchMakeDialog.setPouchDialogEventListener(this);
                    pouchMakeDialog.show();
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on click error", e);
        }
    }

    /**
     * Maps the scrap type to an analytics category and logs a "Scrap" event with the label. For
     * example, products with a product name logs ("Product", "Scrap", name). Any other type logs
     * with a null category.
     */
    private void sendGAEvent(ScrapType type, String label) {
        if(type == null) {
            return;
        }

        String category = null;

        if(ScrapType.articles.equals(type)) {
            category = "Feed";
        } else if(ScrapType.products.equals(type)) {
            category = "Product";
        } else if(ScrapType.plusevents.equals(type)) {
            category = "PlusEvent";
        }

        UserLog.logEventIncreaseValueForGA(category, "Scrap", label, false);
    }

    private void setScrap(final Pouch pouch) {

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // This runs on the main thread before the request: it shows the progress toast and
                // collapses the panel, so the result arrives later only as a toast.
                try {
                    Toast.makeText(getContext(), R.string.scrap_progress_message_toast, Toast.LENGTH_SHORT).show();
                    collapsePanel();
                } catch (Exception e) {
                    DLog.e(TAG, "on pre execute error", e);
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // The event is sent whenever this call returns without throwing, even when the
                    // server reports false.
                    boolean isSuccess = PouchManager.getInstance().scrap(BasicDataManager.getInstance().getToken(), pouch.getUuid(), scrapType, scrapUuid);

                    sendGAEvent(scrapType, gaLabel);

                    return isSuccess;
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "set scrap network error", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "set scrap ValidateTokenException error", e);
                } catch (UnauthorizedException e) {
                    DLog.e(TAG, "set scrap UnauthorizedException error", e);
                } catch (BadRequestException e) {
                    // Every caught exception ends in false and shows the failure toast. Returning
                    // early here gives the same outcome as the other branches.
                    DLog.w(TAG, "set scrap bad request error", e);
                    return false;
                } catch (NotFoundException e) {
                    DLog.e(TAG, "set scrap NotFoundException error", e);
                } catch (Exception e) {
                    DLog.e(TAG, "set scrap error", e);

                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                try {
                    if (success != null && success) {
                        Toast.makeText(getContext(), R.string.scrap_complete_toast, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getContext(), R.string.scrap_fail_toast, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    DLog.e(TAG, "on post execute error", e);
                }
            }
        }.execute();
    }

    /**
     * Holds mixed rows: Pouch, PouchTitleData and NoPouchData. originPouchCount counts the Pouch
     * objects added through add and addAll, and checkListValidation uses it to decide whether to
     * show the empty-state rows. Removing rows or clearing the adapter does not lower the count.
     */
    private class ListAdapter extends ArrayAdapter<Object> {

        private int originPouchCount = 0;

        public ListAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getItemViewType(int position) {
            if (getItem(position) instanceof Pouch) {
                return 0;
            } else if (getItem(position) instanceof PouchTitleData) {
                return 1;
            } else if (getItem(position) instanceof NoPouchData) {
                return 2;
            }
            // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so rows of an unknown type are never
            // recycled. They are drawn by createView's default branch.
            return -1;
        }

        @Override
        public void add(Object object) {
            super.add(object);

            if (object instanceof Pouch) {
                originPouchCount++;
            }
        }

        @Override
        public void addAll(Collection<?> collection) {
            // The rows are stored first. Then each Pouch in the collection raises the count, and
            // null entries are skipped.
            super.addAll(collection);

            if (collection == null) return;

            for (Object object : collection) {
                if (object == null) continue;

                if (object instanceof Pouch) {
                    originPouchCount++;
                }
            }
        }

        public int getAddedPouchCount() {
            return originPouchCount;
        }

        /**
         * Each case matches a value from getItemViewType. An unknown type gets an empty view that
         * is gone.
         */
        private View createView(int position) {
            switch(getItemViewType(position)) {
                case 0:
                    return new PouchSimpleView(getContext());
                case 1:
                    return new PouchTypeTitleView(getContext());
                case 2:
                    return new NoPouchSimpleView(getContext());
                default:
                    return StaticUtils.getEmptyGoneView(getContext());
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // A reused convertView already has the right type because getItemViewType drives
                // recycling. Image utilities are therefore only attached when a view is created.
                // A bare View is the placeholder of a failed bind: it is replaced, not reused.
                if(convertView == null || convertView.getClass() == View.class) {
                    convertView = createView(position);
                    if(mRecycledUtils != null && mRecycledUtils.get() != null && convertView != null && convertView instanceof IRecycleUtilsSetter) {
                        ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(mRecycledUtils.get());
                    }
                }

                // Every row view is bound to its item through IItemView. If an exception occurs,
                // an empty view that is gone is returned instead.
                if(convertView != null && convertView instanceof IItemView) {
                    ((IItemView) convertView).updateData(getItem(position));
                }

                return convertView;

            } catch (Exception e) {
                DLog.e(TAG, "get view error", e);
                return StaticUtils.getEmptyGoneView(getContext());
            }
        }

        @Override
        public int getViewTypeCount() {
            // This must stay one more than the largest value that getItemViewType returns (2).
            // Otherwise recycling would index past the view type slots.
            return 3;
        }
    };

    @Override
    public void onChangePouchName(String uuid, String newName) { }

    @Override
    public void onCreatePouch(boolean isSuccess, Pouch newPouch) {
        // The flag is cleared before the success check, so paging and the make button work again
        // even when creation failed.
        isProcessing = false;

        if(!isSuccess) {
            return;
        }

        try {

            // The new pouch is appended at the end of the list and counted. The validation that
            // follows removes the empty-state row.
            if (adapter != null && newPouch != null) {
                adapter.add(newPouch);
                checkListValidation();
            }
        } catch (Exception e) {
            DLog.e(TAG, " make pouch error !!", e);
        }
    }

    /**
     * With no pouch counted, all rows are replaced by a title and the empty-state row. Otherwise
     * every NoPouchData row is removed. For example, after the first pouch is created, [title,
     * NoPouchData, pouch] becomes [title, pouch].
     */
    private void checkListValidation() {
        try {
            if (adapter == null) return;

            if (adapter.getAddedPouchCount() <= 0) {
                adapter.clear();
                adapter.add(new PouchTitleData(R.string.my_pouch));
                adapter.add(new NoPouchData());
            } else {
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object o = adapter.getItem(i);
                    if (o instanceof NoPouchData) {
                        adapter.remove(o);
                    }
                }
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e)   {
            DLog.e(TAG, "notifyDataSetChanged error", e);
        }
    }

    private void addListHeaderView(final IScrapable scrapable) {
        try {
            if (pouchListView == null) return;

            // The header is added once per dialog. A later updateData call with a different item
            // keeps the first header, scrap type, uuid and label.
            if (pouchListView.getHeaderViewsCount() > 0) return;

            // On older Android versions a header must be added before the adapter is set, hence
            // the adapter is detached here and reattached at the end.
            pouchListView.setAdapter(null);

            ViewGroup viewGroup = null;
            // Each known type picks its preview view and its analytics label. Feed types use the
            // verb name, with "-" and the category appended for BeautyShot and Talk; products use
            // their name and plus events their title.
            if(scrapable instanceof PowerReview || scrapable instanceof Review) {
                viewGroup = new SimplePowerReviewView(getContext());
                gaLabel = ((Feed) scrapable).getVerb().name();
            } else if (scrapable instanceof MiniReview) {
                viewGroup = new SimpleMiniReviewView(getContext());
                gaLabel = ((Feed) scrapable).getVerb().name();
            } else if (scrapable instanceof BeautyTip) {
                viewGroup = new SimpleBeautyTipView(getContext());
                gaLabel = ((Feed) scrapable).getVerb().name();
            } else if (scrapable instanceof BeautyShot) {
                viewGroup = new SimplePhotoView(getContext());
                gaLabel = ((Feed) scrapable).getVerb().name() + "-" + ((BeautyShot) scrapable).getCategory();
            } else if (scrapable instanceof BrandTip) {
                viewGroup = new SimpleBrandTipView(getContext());
                gaLabel = ((Feed) scrapable).getVerb().name();
            } else if (scrapable instanceof Question) {
                viewGroup = new SimpleQuestionTalkView(getContext());
                gaLabel = ((Feed) scrapable).getVerb().name();
            } else if (scrapable instanceof Talk) {
                viewGroup = new SimpleQuestionTalkView(getContext());
                gaLabel = ((Feed) scrapable).getVerb().name() + "-" + ((Talk) scrapable).getCategory();
            } else if (scrapable instanceof GoodsComment) {
                viewGroup = new SimpleGoodsCommentView(getContext());
                gaLabel = ((Feed) scrapable).getVerb().name();
            } else if(scrapable instanceof Product) {
                scrapType = ScrapType.products;
                viewGroup = new ProductView(getContext());
                gaLabel = ((Product)scrapable).getName();
            } else if(scrapable instanceof PlusEvent) {
                scrapType = ScrapType.plusevents;
                viewGroup = new SimplePlusEventView(getContext());
                gaLabel = ((PlusEvent) scrapable).getTitle();
            }

            // The uuid is chosen apart from the view chain, so any Feed provides its uuid even
            // when no preview view matched it.
            if(scrapable instanceof Feed) {
                scrapUuid = ((Feed) scrapable).getUuid();
            } else if(scrapable instanceof Product) {
                scrapUuid = ((Product) scrapable).getUuid();
            } else if(scrapable instanceof PlusEvent) {
                scrapUuid = ((PlusEvent) scrapable).getUuid();
            }

            // An item of a type not listed above gets no header. The adapter is reattached in
            // either case.
            if(viewGroup != null) {

                if(mRecycledUtils != null && mRecycledUtils.get() != null && viewGroup instanceof IRecycleUtilsSetter) {
                    ((IRecycleUtilsSetter) viewGroup).setRecycledImageUtils(mRecycledUtils.get());
                }

                if(viewGroup instanceof IItemView) {
                    ((IItemView) viewGroup).updateData(scrapable);
                }

                pouchListView.addHeaderView(viewGroup);
            }

            pouchListView.setAdapter(adapter);
        } catch(Exception e) {
            DLog.e(TAG, " addListHeaderView()", e);
        }
    }

    /**
     * The layout must contain the make_pouch view, which init looks up and wires to onClick.
     */
    @Override
    protected int getCustomLayoutViewResourceId() {
        return R.layout.put_into_pouch_dialog;
    }
}
