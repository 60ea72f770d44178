/*
 * Treats a LinearLayout as an editable list of article items, much like a list adapter. Header
 * views sit at the front and footer views at the end, and the item views between them are
 * addressed by positions offset by the header count. add, insert and remove create or drop item
 * views, and createView picks a view class from the data's runtime type and wires in the
 * listeners, the weakly held recycle utilities and the data itself. Item data lives in the child
 * views, so getItem, getPosition and the focus helpers read it back from the layout. Text views
 * also get a hashtag autocomplete callback that pages through server tags with a stored cursor.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.tag.utils.AutoCompleteData;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.request.type.RequestGetTags;
import me.velmevex.library.entity.sns.Tag;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.TagManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleMediaListEditorViewManager implements IRecycleUtilsSetter {
    private static final String TAG = "ArticleMediaListEditorViewManager";

    private Context context = null;
    private LinearLayout mainContentLayout = null;

    /**
     * Recorded in layout order so that counts and positions can skip them, and so that clear can
     * put them back after removing all children.
     */
    private ArrayList<View> headerViewList = new ArrayList<>();
    private ArrayList<View> footerViewList = new ArrayList<>();

    private IArticleTextListener textListener = null;
    private IArticleMediaListener mediaListener = null;

    /**
     * Weak reference: createView passes on whatever it still points to. If this was never set and
     * the created view takes recycle utilities, get() throws and an empty gone view is used
     * instead.
     */
    private WeakReference<IRecycleUtils> recycleUtilsRef = null;

    public ArticleMediaListEditorViewManager(Context context, LinearLayout mainContentLayout, IArticleMediaListener listener, IArticleTextListener textListener){
        ArticleMediaListEditorViewManager.this.context = context;
        ArticleMediaListEditorViewManager.this.mainContentLayout = mainContentLayout;
        ArticleMediaListEditorViewManager.this.mediaListener = listener;
        ArticleMediaListEditorViewManager.this.textListener = textListener;
    }

    private Context getContext(){
        return context;
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        recycleUtilsRef = new WeakReference<>(recycleUtils);
    }

    /**
     * Maps the runtime type to 0 to 5 in the order image, video, text, gif, web link, poll. Null
     * or any other type gives -1, which createView turns into an empty gone view.
     */
    private int getItemViewType(ArticleData data){
        try {
            if (data instanceof ArticleImageData)
                return 0;
            else if (data instanceof ArticleVideoData)
                return 1;
            else if (data instanceof ArticleTextData)
                return 2;
            else if (data instanceof ArticleGifData)
                return 3;
            else if (data instanceof ArticleWebLinkData)
                return 4;
            else if (data instanceof ArticlePollData)
                return 5;
            return -1;
        }catch (Exception e){
            DLog.e(TAG, " get item view type error !!", e);
            return -1;
        }
    }

    /**
     * Builds a standalone text view with only the hashtag autocomplete attached. It gets no
     * listeners or data and is not added to the layout; null is returned on failure.
     */
    public ArticleWriteTextView createArticleWriteTextView(){
        try {
            ArticleWriteTextView AWTV = new ArticleWriteTextView(getContext());
            AWTV.getEditTextView().init(getContext(),iUpdateCompleteFunction ,false);
            return AWTV;
        }catch (Exception e){
            DLog.e(TAG, "create article text view error", e);
            return null;
        }
    }

    /**
     * An unknown type or any exception during setup yields StaticUtils' empty gone view. That view
     * is still added as a child, so it counts toward getCount and shifts positions like a real
     * item.
     */
    private View createView(ArticleData data){
        View view = null;

        try {
            int viewType = getItemViewType(data);

            switch (viewType) {
                case 0://image
                    view = new ArticleWriteImageView(getContext());
                    break;
                case 1://video
                    view = new ArticleWriteVideoView(getContext());
                    break;
                case 2://text
                    view = new ArticleWriteTextView(getContext());
                    break;
                case 3://gif
                    view = new ArticleWriteGifView(getContext());
                    break;
                case 4://web link
                    view = new ArticleWriteWebLinkView(getContext());
                    break;
                case 5://poll
                    view = new ArticleWritePollView(getContext());
                    break;
                default:
                    view = null;
                    break;
            }

            if(view == null){
                view = StaticUtils.getEmptyGoneView(getContext());
            }else{
                if(view instanceof IRecycleUtilsSetter)
                    ((IRecycleUtilsSetter) view).setRecycledImageUtils(recycleUtilsRef.get());

                if(view instanceof IArticleWriteData){
                    ((IArticleWriteData) view).setOnArticleTextListener(textListener);
                    ((IArticleWriteData) view).setOnArticleMediaDeleteListener(mediaListener);
                    ((IArticleWriteData) view).setArticleData(data);
                }

                // Text views also report loss of focus as end of writing and get the shared
                // hashtag autocomplete.
                if(view instanceof ArticleWriteTextView){
                    ((ArticleWriteTextView) view).getEditTextView().setOnFocusChangeListener(editTextViewFocusChangeListener);
                    ((ArticleWriteTextView) view).getEditTextView().init(getContext(),iUpdateCompleteFunction ,false);

                }
            }
        }catch (Exception e){
            DLog.e(TAG, "create view error !!", e);
            view = StaticUtils.getEmptyGoneView(getContext());
        }

        return view;
    }

    /**
     * Item count is children minus headers and footers, clamped to 0. For example, 5 children with
     * 1 header and 1 footer gives 3.
     */
    public int getCount() {
        try{
            int count = mainContentLayout.getChildCount() - headerViewList.size() - footerViewList.size();
            if(count < 0)
                return 0;
            return count;
        }catch (Exception e){
            DLog.e(TAG, "get count error", e);
            return 0;
        }
    }


    /**
     * Position 0 is the first child after the headers. It returns null for views without article
     * data, such as the empty gone view, and for positions with no child.
     */
    public ArticleData getItem(int position) {
        try{
            int datePos = position + headerViewList.size();
            View view = mainContentLayout.getChildAt(datePos);
            if(view instanceof IArticleWriteData)
                return ((IArticleWriteData) view).getArticleData();
            return null;
        }catch (Exception e){
            DLog.e(TAG, "get item error", e);
            return null;
        }
    }

    @Deprecated
    public int getPosition(ArticleData data) {
        if(data == null)
            return ListView.INVALID_POSITION;

        try{
            int count = mainContentLayout.getChildCount() - headerViewList.size() - footerViewList.size();

            if(count <= 0)
                return ListView.INVALID_POSITION;

            for(int i=0;i<count;i++){
                int datePos = i + headerViewList.size();
                View view = mainContentLayout.getChildAt(datePos);
                if(view instanceof IArticleWriteData){
                    if(((IArticleWriteData) view).getArticleData().equals(data)) {
                        return i;
                    }
                }
            }

            return ListView.INVALID_POSITION;
        }catch (Exception e){
            DLog.e(TAG, "get position error", e);
            return ListView.INVALID_POSITION;
        }
    }

    /**
     * Asks every child that carries article data, whatever its place, to refresh from its data; no
     * views are added or removed.
     */
    public void notifyDataSetChanged() {
        try{
            if(mainContentLayout == null)
                return;

            int childCount = mainContentLayout.getChildCount();
            for(int i=0;i<childCount;i++){
                View view = mainContentLayout.getChildAt(i);
                if(view == null)
                    continue;

                if(view instanceof IArticleWriteData){
                    ((IArticleWriteData) view).refreshArticleData();
                }
            }
        }catch (Exception e){
            DLog.e(TAG, "notify data set changed error", e);
        }
    }

    /**
     * Appends before the footers. With 1 header, 2 items and 1 footer there are 4 children, so the
     * new view goes at index 3 and the footer moves to 4.
     */
    public void add(ArticleData data){
        try{
            View view = createView(data);

            int addPos = mainContentLayout.getChildCount() - footerViewList.size();

            mainContentLayout.addView(view, addPos);
        }catch (Exception e){
            DLog.e(TAG, "add error", e);
        }
    }

    /**
     * add logs its own failures, so one item that fails does not stop the rest from being added.
     */
    public void addAll(List<ArticleData> dataList){
        if(dataList == null)
            return;

        try{
            for(ArticleData data : dataList){
                add(data);
            }
        }catch (Exception e){
            DLog.e(TAG, "add all error", e);
        }
    }

    /**
     * Position is an item index, where 0 places the view right after the headers. An index past
     * the end makes addView throw, and the item is dropped with only a log entry.
     */
    public void insert(ArticleData data, int position){
        try{
            View view = createView(data);

            mainContentLayout.addView(view, position + headerViewList.size());
        }catch (Exception e){
            DLog.e(TAG, "insert error", e);
        }
    }

    /**
     * Reverses the caller's list in place, so the caller sees it reversed afterwards. For example,
     * [A, B, C] at position 1 is inserted as C, then B, then A, ending as A, B, C from position 1.
     */
    public void insertAll(List<ArticleData> dataList, int position){
        if(dataList == null)
            return;

        try{
            // inserted in reverse at the same index so the original order is kept
            Collections.reverse(dataList);

            for(ArticleData data : dataList){
                insert(data, position);
            }
        }catch (Exception e){
            DLog.e(TAG, "insert error", e);
        }
    }

    /**
     * Positions outside 0 to count-1 are ignored, which also keeps headers and footers out of
     * reach of this method.
     */
    public void remove(int position){
        try{
            int count = mainContentLayout.getChildCount() - headerViewList.size() - footerViewList.size();

            if(!(position >= 0 && position < count))
                return;

            mainContentLayout.removeViewAt(position + headerViewList.size());
        }catch (Exception e){
            DLog.e(TAG, "remove error", e);
        }
    }

    /**
     * Removes every child, then re-adds headers followed by footers in their recorded order,
     * leaving zero items.
     */
    public void clear(){
        try{
            mainContentLayout.removeAllViews();
            if(headerViewList != null){
                for(View v : headerViewList){
                    mainContentLayout.addView(v);
                }
            }
            if(footerViewList != null){
                for(View v : footerViewList){
                    mainContentLayout.addView(v);
                }
            }
        }catch (Exception e){
            DLog.e(TAG, "clear error", e);
        }
    }

    /**
     * Each new header goes after the earlier headers and before all items. The layout is changed
     * before the list, so an addView failure leaves the header count unchanged.
     */
    public void addHeaderView(View view){
        try{
            int addPos = headerViewList.size();

            mainContentLayout.addView(view, addPos);
            headerViewList.add(view);
        }catch (Exception e){
            DLog.e(TAG, "add header view error", e);
        }
    }

    /**
     * Footers are appended at the very end, after any earlier footer.
     */
    public void addFooterView(View view){
        try{
            mainContentLayout.addView(view);
            footerViewList.add(view);
        }catch (Exception e){
            DLog.e(TAG, "add footer view error", e);
        }
    }

    /**
     * Focuses the view of the first item whose data equals the argument. Only requestFocus is
     * called; no explicit scroll happens here.
     */
    public void focusAndScrollToItem(ArticleData data){
        try{
            int count = mainContentLayout.getChildCount() - headerViewList.size() - footerViewList.size();

            if(count <= 0)
                return;

            for(int i=0;i<count;i++){
                int datePos = i + headerViewList.size();
                View view = mainContentLayout.getChildAt(datePos);
                if(view instanceof IArticleWriteData){
                    if(((IArticleWriteData) view).getArticleData().equals(data)) {
                        view.requestFocus();
                        return;
                    }
                }
            }
            return;
        }catch (Exception e){
            DLog.e(TAG, "focus and scroll to item error", e);
        }
    }

    /**
     * Only headers are subtracted, so the scan runs from the first item through the footers. Focus
     * goes to the first text view found.
     */
    public void requestFocusToFirstTextData(){
        try{
            int count = mainContentLayout.getChildCount() - headerViewList.size();

            if(count <= 0)
                return;

            for(int i=0;i<count;i++){
                int datePos = i + headerViewList.size();
                View view = mainContentLayout.getChildAt(datePos);
                if(view instanceof ArticleWriteTextView){
                    view.requestFocus();
                    return;
                }
            }
            return;
        }catch (Exception e){
            DLog.e(TAG, "request focus to first text data error", e);
        }
    }

    /**
     * One listener is shared by every text view from createView. Losing focus in any of them calls
     * onEndWriting on the text listener.
     */
    private View.OnFocusChangeListener editTextViewFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try{
                if(!hasFocus){
                    if(textListener != null)
                        textListener.onEndWriting();
                }
            }catch (Exception e){
                DLog.e(TAG, "on focus change error", e);
            }
        }
    };

    /**
     * One instance serves all text views, so they share a single paging cursor. A first load
     * resets it, and later loads continue from the last cursor returned.
     */
    private IUpdateCompleteFunction iUpdateCompleteFunction = new IUpdateCompleteFunction() {
        // Previous cursor from the last response. When it is empty after a later load, paging is
        // treated as finished.
        private String cursor = null;

        @Override
        public List<AutoCompleteData> onUpdate(String tag, int maxSize,boolean isFirstLoad) {
            try {
                DLog.d(TAG, "on update Auto complete hashTag");
                DLog.d(TAG, "hashTag string :" + tag);
                DLog.d(TAG, "hashTag size :" + maxSize);
                // no more pages to load
                if(isFirstLoad == false && TextUtils.isEmpty(cursor)){
                    return null;
                }
                List<AutoCompleteData> ACDataList = new ArrayList<>();
                Map<RequestGetTags, Object> map = new HashMap<>();
                map.put(RequestGetTags.limit, maxSize);
                map.put(RequestGetTags.tag,tag);
                if(isFirstLoad) {
                    cursor = null;
                }
                if(TextUtils.isEmpty(cursor) == false)
                    map.put(RequestGetTags.cursor, cursor);
                // Sends a blocking tag request with the stored token, the requested limit and the
                // typed text, plus the cursor when one is held.
                GetResult<Tag> getResult = TagManager.getInstance().getTags(BasicDataManager.getInstance().getToken(), map);
                List<Tag> tagList = getResult.getEntities();
                cursor = getResult.getPreviousCursor();
                for(Integer i =0; i < tagList.size(); i++) {
                    ACDataList.add(new AutoCompleteData(tagList.get(i).getTagName()));
                }
                return ACDataList;
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "network error", e);
            } catch (Exception e) {
                DLog.e(TAG, "on update error", e);
            }
            // Network and other failures return null, the same value as the no-more-pages case.
            return null;
        }
    };
}
