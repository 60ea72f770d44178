/*
 * Adapts a list of Notice entries for a list view, keeping them in its own list instead of the
 * storage ArrayAdapter manages, which is why count, clear, add, addAll and getItem are all
 * overridden to use that list. None of these overrides notifies observers, so a bound list redraws
 * only after notifyDataSetChanged is called. getView reuses or builds a MoreNoticeView, gives a
 * new one the recycle utilities passed to the constructor, and fills it with the entry at the
 * position.
 */
package com.ui.monyapp.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ui.monyapp.StaticUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.velmevex.library.entity.Notice;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class NoticeAdapter extends ArrayAdapter<Notice> {
    private final String TAG = NoticeAdapter.class.getSimpleName();

    private IRecycleUtils recycleUtils = null;

    private List<Notice> data = null;

    public NoticeAdapter(Context context, IRecycleUtils recycleUtils) {
        // The resource id -1 is never inflated, since getView always supplies its own view.
        super(context, -1);
        data = new ArrayList<Notice>();
        this.recycleUtils = recycleUtils;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void clear() {
        if (data != null) {
            data.clear();
        }
    }

    @Override
    public void add(Notice object) {
        if (data != null) {
            data.add(object);
        }
    }

    @Override
    public void addAll(Collection<? extends Notice> collection) {
        if (data != null) {
            data.addAll(collection);
        }
    }

    @Override
    public Notice getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        try {
            // A null convertView also fails this check, so it gets a new view as well.
            if (!(view instanceof MoreNoticeView)) {
                MoreNoticeView mmv = new MoreNoticeView(getContext());
                view = mmv;
                mmv.setRecycledImageUtils(recycleUtils);
            }

            if (view instanceof IItemView) {
                IItemView itemView = (IItemView) view;
                itemView.updateData(data.get(position));
            }
        } catch (Exception e) {
            UserLog.e(TAG, " getView()", e);

            return StaticUtils.getEmptyGoneView(getContext());
        }
        return view;
    }

}
