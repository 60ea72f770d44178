/*
 * Supplies a ListView with mixed rows (brand entries, an ad row, dividers, module titles and
 * section dividers), each mapped to a view type and a matching view class. The full list is kept
 * in ori_brand_item and the shown list in brand_item. BrandFilter swaps brand_item for a list of
 * matching brands only, and resetData, an empty constraint and addAdBrandListData point it back at
 * the full list. initSectionIndexer builds fast-scroll sections from the shown list's brand names,
 * so it has to be rerun after that list changes for the index to match the rows.
 */
package com.ui.monyapp.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import com.mogua.localization.KoreanTextMatcher;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.homeview.data.HomeModuleTitleData;
import com.ui.monyapp.homeview.view.HomeModuleTitleView;
import com.ui.monyapp.search.data.AdBrandListData;
import com.ui.monyapp.search.data.SearchBrandDividerData;
import com.ui.monyapp.search.data.SearchBrandSectionDividerData;
import com.ui.monyapp.search.view.AdBrandListView;
import com.ui.monyapp.search.view.SearchBrandDividerView;
import com.ui.monyapp.search.view.SearchBrandSectionDividerView;
import com.ui.monyapp.search.view.SearchBrandView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class SearchBrandAdapter  extends BaseAdapter implements Filterable, SectionIndexer {
    private static final String TAG = "SearchBrandAdapter";

    private static final char HANGUL_BEGIN_UNICODE = 44032; // 가
    private static final char HANGUL_LAST_UNICODE = 55203; // 힣
    /**
     * Each initial consonant covers 588 consecutive syllables in the Unicode Hangul block, so
     * dividing a syllable's offset from 가 by this value gives an index into INITIAL_SOUND.
     */
    private static final char HANGUL_BASE_UNIT = 588;// 각자음 - 가, 까, 나, 다...

    // 자음
    private static final char[] INITIAL_SOUND = { 0x3131, 0x3132, 0x3134,
            0x3137, 0x3138, 0x3139, 0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147,
            0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d, 0x314e };

    /**
     * Held weakly so the adapter does not keep the context alive; every view creation reads it
     * through get().
     */
    private WeakReference<Context> mContext = null;
    /**
     * Complete item list in display order; after construction only addAdBrandListData adds to it,
     * and the filter always searches it.
     */
    private ArrayList<Object> ori_brand_item = new ArrayList<Object>();
    /**
     * List currently shown: either the very same object as ori_brand_item or a list of brands
     * produced by BrandFilter.
     */
    private ArrayList<Object> brand_item = new ArrayList<Object>();

    /**
     * Section labels in display order, built by initSectionIndexer; null until it has run.
     */
    private String[] sections = null;
    /**
     * Maps each section label to the position of the first brand row that produced it.
     */
    private HashMap<String, Integer> mapIndex = null;

    /**
     * When false, getSections returns null so the list shows no section index.
     */
    private boolean indexerEnable = true;

    /**
     * Copies the given items into the adapter's own list, so later adds or removes on al do not
     * reach the adapter; a null al leaves it empty.
     */
    public SearchBrandAdapter(Context context, ArrayList<Object> al){
        mContext = new WeakReference<Context>(context);
        if ( al != null )
            ori_brand_item.addAll(al);
        brand_item = ori_brand_item;
    }

    public void addAdBrandListData(AdBrandListData data ){
        try{
            // Inserting at index 0 puts the ad row at the top, and pointing brand_item back at the
            // full list drops any filter result that was showing.
            ori_brand_item.add(0,data);
            brand_item = ori_brand_item;
            notifyDataSetChanged();
        }catch (Exception e){
            UserLog.e(TAG, "add ad brand list data error", e);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Covers the values 0 to 4 that getItemViewType returns for the known item classes.
        return 5;
    }
    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        if ( o instanceof Brand)
            return 0;
        else if ( o instanceof AdBrandListData )
            return 1;
        else if ( o instanceof SearchBrandDividerData )
            return 2;
        else if ( o instanceof HomeModuleTitleData )
            return 3;
        else if ( o instanceof SearchBrandSectionDividerData )
            return 4;
        // Unknown item classes get -1, for which getView creates no view, so without a recycled
        // view it returns an empty gone placeholder.
        return -1;
    }

    @Override
    public int getCount() {
        return brand_item.size();
    }

    @Override
    public Object getItem(int position) {
        try{
            return brand_item.get(position);
        }catch(Exception e){
            UserLog.e(TAG, "getItem()", e);
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list is filtered or the ad row is
        // inserted.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            Object o = getItem(position);
            int type = getItemViewType(position);

            // A recycled view of the wrong class for this row's type is dropped, so that a
            // matching view is created below.
            if ( convertView != null ){
                if ( type == 0 && !(convertView instanceof  SearchBrandView) ){
                    convertView = null;
                }else if( type == 1 && !(convertView instanceof  AdBrandListView) ){
                    convertView = null;
                }else if( type == 2 && !(convertView instanceof  SearchBrandDividerView) ){
                    convertView = null;
                }else if( type == 3 && !(convertView instanceof  HomeModuleTitleView) ){
                    convertView = null;
                }else if( type == 4 && !(convertView instanceof  SearchBrandSectionDividerView) ){
                    convertView = null;
                }
            }
            if (convertView == null){
                if ( type == 0 ){
                    convertView = new SearchBrandView(mContext.get());
                }else if ( type == 1 ){
                    convertView = new AdBrandListView(mContext.get());
                }else if ( type == 2 ){
                    convertView = new SearchBrandDividerView(mContext.get());
                }else if ( type == 3 ){
                    convertView = new HomeModuleTitleView(mContext.get());
                }else if ( type == 4 ){
                    convertView = new SearchBrandSectionDividerView(mContext.get());
                }

                // Views that load images are handed the context as their IRecycleUtils, but only
                // when the context implements that interface.
                if ( convertView != null && convertView instanceof IRecycleUtilsSetter ){
                    if ( mContext.get() instanceof IRecycleUtils){
                        ((IRecycleUtilsSetter)convertView).setRecycledImageUtils((IRecycleUtils)mContext.get());
                    }
                }
            }
            if ( convertView == null )
                return StaticUtils.getEmptyGoneView(mContext.get());

            // Both new and recycled views are rebound to the current item here.
            if ( convertView instanceof IItemView )
                ((IItemView)convertView).updateData(o);
            return convertView;
        }catch (Exception e){
            UserLog.e(TAG, " getView()", e);
            return StaticUtils.getEmptyGoneView(mContext.get());
        }
    }

    /**
     * Restores the full list without notifying, so the caller must call notifyDataSetChanged for
     * the list to redraw.
     */
    public void resetData(){
        brand_item = ori_brand_item;
    }

    private Filter filter;
    @Override
    public Filter getFilter() {
        // Created once and reused, so every call returns the same filter instance.
        if ( filter == null )
            filter = new BrandFilter();
        return filter;
    }

    /**
     * Updates indexer map
     */
    public void initSectionIndexer() {
        try {
            String lastIndex = null;

            List<String> chars = new ArrayList<String>();
            mapIndex = new LinkedHashMap<String, Integer>();

            //indexer initial char list
            int size = this.getCount();
            for (int i=0 ; i<size ; i++) {
                // Only brand rows add labels; ads, dividers and titles are skipped, though their
                // positions still count.
                if (this.getItemViewType(i) == 0){

                    if (this.getItem(i) != null){
                        String brand_name = ((Brand)getItem(i)).getBrandName();
                        if (!TextUtils.isEmpty(brand_name)){
                            String ch;
                            if (brand_name.length() > 0 )
                                ch = getCharString(brand_name.charAt(0));
                            else
                                ch = null;

                            // A label is appended whenever it differs from the previous brand's,
                            // while mapIndex keeps only the first position. Brands starting A, A,
                            // B, A at positions 1 to 4 give sections [A, B, A] and mapIndex {A=1,
                            // B=3}.
                            if ( ch != null && ch.equals(lastIndex)==false){
                                chars.add(ch) ;
                            }
                            if (ch != null && mapIndex.containsKey(ch) == false){
                                mapIndex.put(ch, i);
                            }
                            lastIndex = ch;
                        }
                    }
                }
            }

            sections = new String[chars.size()] ;
            chars.toArray(sections) ;
        } catch (Exception e){
            DLog.e(TAG, "init section indexer", e);
        }
    }

    public void setSectionIndexerEnable(boolean yn){
        indexerEnable = yn;
    }

    public Object[] getSections() {
        try {
            return indexerEnable ? sections : null;
        } catch (Exception e){
            DLog.e(TAG, "get sections error", e);
            return null;
        }
    }

    public int getPositionForSection(int i) {
        try {
            // A null sections array, an out-of-range i or a missing key throws here; the error is
            // logged and 0 is returned.
            return mapIndex.get(sections[i]);
        } catch (Exception e){
            DLog.e(TAG, "get position for section error", e);
            return 0;
        }
    }
    public int getSectionForPosition(int i) {
        return 0;
    }

    /**
     * 한글 음절이면 초성을, 아니면 문자 그대로를 문자열로 돌려준다.
     */
    private String getCharString(char ch) {
        try{
            // 한글
            if (ch >= HANGUL_BEGIN_UNICODE && ch <= HANGUL_LAST_UNICODE) {

                // For 나 (45208) the offset is 1176, and 1176 / 588 = 2 selects INITIAL_SOUND[2].
                // Characters outside 가 to 힣, Latin letters included, are returned unchanged, so
                // 'a' and 'A' make different sections.
                int mod = (ch - HANGUL_BEGIN_UNICODE) / HANGUL_BASE_UNIT;

                return String.valueOf(INITIAL_SOUND[mod]);
            } else {
                return String.valueOf(ch);
            }
        } catch (Exception e){
            DLog.e(TAG, "get char string error", e);
            return null;
        }
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so brand_item is only replaced on the UI thread.
     */
    private class BrandFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<Object> brands = new ArrayList<Object>();
            // An empty or null constraint returns the full list object itself, so after
            // publishing, brand_item is again the same list as ori_brand_item.
            if(constraint == null || constraint.length() == 0){
                filterResults.values = ori_brand_item;
                filterResults.count = ori_brand_item.size();
            }
            else{
                int length_ori = ori_brand_item.size();
                for( int i = 0; i < length_ori; i++) {
                    // Non-brand rows such as the ad row and the dividers never appear in a
                    // filtered result.
                    if (ori_brand_item.get(i) instanceof Brand == false )
                        continue;
                    // Both sides are uppercased first, so Latin letters match regardless of case;
                    // the match decision itself is left to KoreanTextMatcher.isMatch.
                    if(KoreanTextMatcher.isMatch(((Brand)ori_brand_item.get(i)).getBrandName().toUpperCase(), constraint.toString().toUpperCase()))
                        brands.add(ori_brand_item.get(i));
                }
                filterResults.values = brands;
                filterResults.count = brands.size();
            }
            return filterResults;
        }
        @Override
        protected void publishResults(CharSequence arg0, FilterResults filterResults) {
            // The row count changes here, so positions in mapIndex no longer match the rows until
            // initSectionIndexer runs again.
            brand_item = (ArrayList<Object>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
