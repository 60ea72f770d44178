/*
 * Supplies tag suggestions to an auto-complete field, storing them in ArrayAdapter's own list. The
 * Filter fetches the first page for the typed keyword on the filtering thread, records it in
 * currentTag, and replaces the list contents on the UI thread. getView builds rows from the
 * factory, highlights currentTag in each name and, when the last row is shown, loads one more page
 * in an AsyncTask. currentTag, isEndList and isProgress are shared across these threads: a page is
 * requested only while the list is not ended and no load is running, and it is kept only if the
 * keyword is unchanged.
 */
package com.ui.monyapp.tag.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class TagAutoCompleteAdapter extends ArrayAdapter<AutoCompleteData> implements Filterable {
    private static final String TAG = "TagAutoCompleteAdapter";
    /**
     * This is only a starting value, because the constructor always replaces it with its maxSize
     * argument.
     */
    private static final int DEFAULT_MAX_SIZE = 20;

    private IUpdateCompleteFunction updateFunction = null;
    private int maxSize = DEFAULT_MAX_SIZE;
    /**
     * The keyword of the current list without the prefix; it stays empty until the first filter
     * that reaches the update function.
     */
    private String currentTag = "";
    private WeakReference<IRecycleUtils> mRecycledUtils = null;
    private AbstractTagAutoCompleteItemFactory factory = null;

    /**
     * The text must start with this prefix to be searched; null accepts any text.
     */
    private String prefixTag = null;
    private boolean isEndList = false;
    private Boolean isProgress = false;

    public TagAutoCompleteAdapter(final Context context,
                                  final IUpdateCompleteFunction updateFunction,
                                  final AbstractTagAutoCompleteItemFactory factory,
                                  final int maxSize,
                                  final String prefixTag) {
        // The layout id goes to ArrayAdapter, but rows come from the factory, because getView
        // never calls super.getView.
        super(context, R.layout.tag_auto_complete_list_item_layout);
        this.updateFunction = updateFunction;
        this.factory = factory;
        this.maxSize = maxSize;
        this.prefixTag = prefixTag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Without a factory, every row is a gone empty view.
        if( this.factory == null ) {
            UserLog.d(TAG, "factory is empty!!");
            return StaticUtils.getEmptyGoneView( getContext() );
        }

        try {
            // A bare View is the placeholder of a failed bind: it is replaced, not reused.
            if ( convertView == null || convertView.getClass() == View.class ) {
                final IItemView<AutoCompleteData> itemView = this.factory.createView(getContext());
                if ( itemView instanceof View ) {
                    convertView = (View) itemView;
                }

                //setRecycler
                if (convertView instanceof IRecycleUtilsSetter && null != this.mRecycledUtils) {
                    ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(this.mRecycledUtils.get());
                }
            }

            // find AutoCompleteData of position
            final AutoCompleteData data = getItem(position);
            // Example: name "makeup" with currentTag "ke" gives start 2 and end 4, so "ke" is
            // colored. Before the first filter, currentTag is "" and the span covers 0 to 0.
            if (data != null && data.name.contains(currentTag)) {
                final int startIndex = data.name.indexOf(currentTag);
                final int endIndex = startIndex + currentTag.length();

                final Spannable spanString = new SpannableString(data.name);
                spanString.setSpan(
                        new ForegroundColorSpan(getContext().getResources().getColor(R.color.tag_i_font_color)),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The span is stored on the data object itself, so getName returns the highlighted
                // name whenever this item is bound again.
                data.setSpannedName(spanString);
            }

            if ( convertView instanceof IItemView ) {
                ( (IItemView<AutoCompleteData>) convertView ).updateData( data );
            }


            // check scroll bottom!
            if (position == getCount() - 1 && ! this.isEndList && ! this.isProgress) {
                // Set before the task starts, so binding the last row again cannot launch a second
                // load while this one runs.
                this. isProgress = true;
                // The keyword is captured now so that, when the page arrives, it can be compared
                // with the keyword current at that time.
                final String pageTag = currentTag;

                new AsyncTask<Void, Void, List<AutoCompleteData>>() {
                    @Override
                    protected List<AutoCompleteData> doInBackground(Void... params) {
                        UserLog.d(TAG, "[SEARCH] current tag : " + pageTag);
                        // Passes isFilter false and the Filter passes true; the same maxSize is
                        // used for both.
                        return updateFunction.onUpdate(pageTag, maxSize, false);
                    }

                    // The adapter's context must be an Activity, because it is cast here to post
                    // the update.
                    @Override
                    protected void onPostExecute(final List<AutoCompleteData> result) {
                        ((Activity)getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if ( ! pageTag.equals(currentTag) ) {
                                        // The keyword changed while this page was loading, so
                                        // the page belongs to an older list and is dropped.
                                    } else if ( result == null ) {
                                        // A null page ends paging until the next filter resets
                                        // isEndList.
                                        isEndList = true;
                                    } else {
                                        // Appends the page to ArrayAdapter's list.
                                        addAll(result);
                                        notifyDataSetChanged();
                                    }
                                    // Reset after every branch, including a dropped page, so that
                                    // a later scroll can request again.
                                    isProgress = false;
                                } catch (Exception e) {
                                    UserLog.e(TAG, "run on ui thread error", e);
                                }
                            }
                        });
                    }
                }.execute();
            }

            return convertView;
        } catch (Exception e) {
            UserLog.e(TAG, "get view error", e);
            return StaticUtils.getEmptyGoneView(getContext());
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // An empty FilterResults has null values, so publishResults clears the list.
                if (constraint == null) {
                    return filterResults;
                }

                // check space
                final int length = constraint.length();
                // The whole text is scanned, not only its end, so "#lip stick" contains a space
                // and gives no suggestions.
                for (int i = length - 1; i >= 0; i--) {
                   if (constraint.charAt(i) == ' ' || constraint.charAt(i) == '\n') {
                        return filterResults;
                   }
                }

                // #이 없으면 걍 나옴
                if ((prefixTag != null) && (! constraint.toString().startsWith(prefixTag))) {
                    return filterResults;
                }

                String tagKeyword = constraint.toString();
                if (prefixTag != null) {
                    // Every occurrence is removed, so with prefix "#" the text "#ab#c" becomes
                    // "abc".
                    tagKeyword = tagKeyword.replace(prefixTag, "");
                }
                tagKeyword = tagKeyword.trim();

                if (TextUtils.isEmpty(tagKeyword)) {
                    return filterResults;
                }

                if (updateFunction != null) {
                    // Blocks paging in getView while the new search runs.
                    isProgress = true;

                    final List<AutoCompleteData> list = updateFunction.onUpdate(tagKeyword, maxSize, true);
                    // A new keyword starts a new list, so a previous end of list no longer
                    // applies.
                    isEndList = false;
                    filterResults.values = list;
                    filterResults.count = list != null ? list.size() : 0;
                    // currentTag changes only after the fetch, so a page that is still loading for
                    // the old keyword is dropped when it arrives.
                    currentTag = tagKeyword;
                    isProgress = false;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, final FilterResults results) {
               ((Activity)getContext()).runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // The new results replace the old list entirely; with no values the list is
                       // left empty.
                       clear();
                       if (results.values != null) {
                           addAll((List<AutoCompleteData>) results.values);
                       }
                       notifyDataSetChanged();
                   }
               });
            }
        };
    }

    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // Held weakly and passed to each row the adapter creates, so the adapter does not keep the
        // helper alive.
        this.mRecycledUtils = new WeakReference<>(recycleUtils);
    }
}
