/*
 * Empty-state view that shows an image and a message, with an optional background colour, when a
 * list has nothing to show. updateData takes any object and chooses by type: CommerceNoItemData
 * sets the colour, image and message, a Cart shows the empty-cart string, and anything else is
 * ignored. updateBaseData is the IBaseHomeView entry point; it forwards to updateData and logs any
 * exception. setRecycledImageUtils does nothing.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.CommerceNoItemData;

import me.velmevex.library.entity.commerce.Cart;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommerceNoItemView extends RelativeLayout implements IItemView<Object>, IBaseHomeView<CommerceNoItemData>
{
    private static final String TAG = "CommerceNoItemView";

    private View                rootView                = null;
    private ImageView           image                   = null;
    private TextView            noItemText              = null;
    private RelativeLayout      contentLayout           = null;

    public CommerceNoItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CommerceNoItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CommerceNoItemView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        try
        {
            rootView                 = LayoutInflater.from(getContext()).inflate(R.layout.commerce_no_item_view, this);
            // The background colour from the data is applied to this all_delete_layout container,
            // not to the whole view.
            contentLayout            = (RelativeLayout) rootView.findViewById(R.id.all_delete_layout);
            image                    = (ImageView) rootView.findViewById(R.id.image);
            noItemText               = (TextView) rootView.findViewById(R.id.no_item_text);
        }
        catch(Exception e)
        {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(Object object)
    {
        if(object == null)
        {
            return;
        }

        if(object instanceof CommerceNoItemData)
        {
            CommerceNoItemData data = (CommerceNoItemData)object;
            // 0 means keep the layout's background. A colour whose int value is 0 (fully
            // transparent) therefore cannot be applied this way.
            if(data.getBackgroundColor() != 0)
            {
                contentLayout.setBackgroundColor(data.getBackgroundColor());
            }

            // -1 means keep the image the layout already shows.
            if(data.getResId() != -1)
            {
                image.setImageResource(data.getResId());
            }

            // The message is always set, replacing the layout's text even when the data carries no
            // message.
            noItemText.setText(data.getMessage());
        }
        else if(object instanceof Cart)
        {
            // The Cart's contents are not examined; any Cart object shows the fixed empty-cart
            // text.
            noItemText.setText(getResources().getString(R.string.do_not_have_bucket));
        }

    }

    @Override
    public void updateBaseData(CommerceNoItemData data)
    {
        if(data == null)
        {
            return;
        }

        try
        {
            // The data is a CommerceNoItemData, so updateData takes its first branch. The catch
            // keeps a failed bind from propagating to the caller.
            updateData(data);
        }
        catch(Exception e)
        {
            UserLog.e(TAG, "update base data error", e);
        }
    }

    /**
     * Intentionally empty: this view loads its image from a resource id and has nothing for the
     * recycle utilities to manage.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils)
    {

    }
}
