/*
 * Toolbar that inflates its own layout, with a close button, a tappable directory title and a
 * completion control, and turns taps on them into EventListener calls. One shared click listener
 * routes each tap by view id to a small handler, which calls the registered listener only if one
 * is set and logs anything it throws. Owners push display state in through setDirectoryName and
 * setImageCount and register callbacks with setEventListener; taps before registration do nothing.
 */
package com.ui.monyapp.utils.takeimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class GalleryToolbar extends Toolbar{
    private static final String TAG = "GalleryToolbar";

    /**
     * Callbacks for the three toolbar controls, called from the view's click handling; the
     * listener can be replaced at any time through setEventListener.
     */
    public interface EventListener{
        void onClose();
        void onTitleSelected();
        void onComplete();
    }

    private TextView    directoryNameTextView   = null;
    private TextView    imageCountTextView      = null;
    private EventListener eventListener         = null;

    public GalleryToolbar(Context context) {
        super(context);
        init(context);
    }

    public GalleryToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor; inflating with this as the root attaches the layout's views
     * directly to the toolbar, so the lookups below find them inside it. If a lookup fails the
     * error is only logged, the text view fields may stay null, and the setters below then log
     * instead of updating.
     */
    private void init(Context context)
    {
        try
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.gallery_toolbar_layout, this);

            directoryNameTextView = view.findViewById(R.id.directory_name_text_view);
            imageCountTextView = view.findViewById(R.id.image_count_text_view);

            View closeButton        = view.findViewById(R.id.toolbar_navigation_image);
            View completeButton     = view.findViewById(R.id.complete_selected_text_view);
            View directoryNameTextLayout = view.findViewById(R.id.directory_name_layout);

            closeButton.setOnClickListener(buttonClickListener);
            completeButton.setOnClickListener(buttonClickListener);
            directoryNameTextLayout.setOnClickListener(buttonClickListener);
        }
        catch (Exception e)
        {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * Field initializers run right after the superclass constructor returns and before init(), so
     * this listener already exists when init() attaches it even though it is declared later. Ids
     * other than the three wired in init() are ignored.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.complete_selected_text_view)
            {
                completeSelectedClick();
            }
            else if (id == R.id.directory_name_layout)
            {
                directoryNameClick();
            }
            else if (id == R.id.toolbar_navigation_image)
            {
                closeButtonClick();
            }
        }
    };

    private void closeButtonClick()
    {
        try
        {
            // The null check makes a tap before registration do nothing; exceptions thrown by the
            // listener are logged here instead of propagating into the view's click handling.
            if(null != this.eventListener) this.eventListener.onClose();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "close button click error", e);
        }
    }

    private void completeSelectedClick()
    {
        try
        {
            if(null != this.eventListener) this.eventListener.onComplete();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "complete selected click error", e);
        }
    }

    private void directoryNameClick()
    {
        try
        {
            if(null != this.eventListener) this.eventListener.onTitleSelected();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "directory name click error", e);
        }
    }

    /**
     * This overload goes through TextView.setText(int), which treats the value as a string
     * resource id, not a number to display.
     */
    public void setDirectoryName(int directoryName)
    {
        try
        {
            directoryNameTextView.setText(directoryName);
        }
        catch (Exception e)
        {
            DLog.e(TAG, "set directory name error", e);
        }
    }

    public void setDirectoryName(String directoryName)
    {
        try
        {
            directoryNameTextView.setText(directoryName);
        }
        catch (Exception e)
        {
            DLog.e(TAG, "set directory name error", e);
        }
    }

    /**
     * Shows the two counts as current/max, so 3 and 10 become "3/10".
     */
    public void setImageCount(int currentCount, int maxCount)
    {
        try
        {
            imageCountTextView.setText(String.format("%d/%d", currentCount, maxCount));
        }
        catch (Exception e)
        {
            DLog.e(TAG, "set image count error", e);
        }
    }

    public void setEventListener(EventListener eventListener)
    {
        this.eventListener = eventListener;
    }
}
