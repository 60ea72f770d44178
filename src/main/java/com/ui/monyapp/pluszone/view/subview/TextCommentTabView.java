/*
 * Two radio-button tabs that choose the comment sort order, timeline descending or popularity
 * descending, with an indicator view under the active one. init inflates text_comment_tab_view,
 * wires both buttons to one shared click listener and shows the timeline indicator by default. A
 * click switches which indicator is visible. It then reports the chosen sort, 0 for timeline or 1
 * for popularity, to the listener set with setTextCommentTabClickListener.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class TextCommentTabView extends RelativeLayout
{

   // region CONSTANTS
   private static final String TAG = "TextCommentTabView";
   // ======================================================================
   // endregion CONSTANTS

   // region FIELDS
   // ======================================================================

   // timeline desc indicator view
   private View timelineDescSortIndicator = null;

   // popularity desc indicator view
   private View popularityDescSortIndicator = null;
   
   // listener
   private OnTextCommentTabClickListener listener = null;

   // ======================================================================
   // endregion FIELDS

   // region CONSTRUCTORS & INIT
   // ======================================================================
   public TextCommentTabView(Context context)
   {
      super(context);
      init();
   }

   public TextCommentTabView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init();
   }

   public TextCommentTabView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      init();
   }

   private void init()
   {
      try
      {
         LayoutInflater inflater = LayoutInflater.from(getContext());
         // The layout is attached to this view, so all four children are looked up from its root.
         View view = inflater.inflate(R.layout.text_comment_tab_view, this);

         // find views
         RadioButton timelineSortButton = (RadioButton) view.findViewById(R.id.timeline_desc_sort_button);
         RadioButton popularitySortButton = (RadioButton) view.findViewById(R.id.popularity_desc_sort_button);

         timelineDescSortIndicator = view.findViewById(R.id.timeline_desc_sort_indicator);
         popularityDescSortIndicator = view.findViewById(R.id.popularity_desc_sort_indicator);

         // setting button click listeners
         timelineSortButton.setOnClickListener(buttonClickListener);
         // buttonClickListener is an instance field, already assigned when the constructor body
         // calls init, so both buttons get a non-null listener.
         popularitySortButton.setOnClickListener(buttonClickListener);

         // setting default display - timeline desc
         timelineDescSortIndicator.setVisibility(View.VISIBLE);
         // INVISIBLE rather than GONE keeps the hidden indicator's space, so switching tabs does
         // not shift the layout.
         popularityDescSortIndicator.setVisibility(View.INVISIBLE);
      }
      catch (Exception e)
      {
         // If any view is missing, the rest of the setup is skipped and only logged; the click
         // handler null-checks both indicators before touching them.
         UserLog.e(TAG, "unpa main tab view error", e);
      }
   }
   // ======================================================================
   // endregion CONSTRUCTORS & INIT

   // region INTERNAL SETTER
   // ======================================================================
   public void setTextCommentTabClickListener(OnTextCommentTabClickListener clickListener)
   {
      // May be null, in which case clicks still move the indicator but report nothing.
      this.listener = clickListener;
   }
   // ======================================================================
   // endregion INTERNAL SETTER
    
    // region CALLBACKS
    // ======================================================================
    public interface OnTextCommentTabClickListener
    {
       /**
        * on tab click
        * 
        * @param sortType -1 not valid, 0 timeline desc, 1 popularity desc
        */
       public void onClick(int sortType);
    }
    // ======================================================================
    // endregion CALLBACKS

   // region LISTENERS
   // ======================================================================
   private OnClickListener buttonClickListener = new View.OnClickListener()
   {
      @Override
      public void onClick(View v)
      {
         try
         {
            int id = v.getId();
            // Stays -1 for any view whose id matches neither button, so no callback fires.
            int sortType = -1; // not valid
            switch(id)
            {
               case R.id.timeline_desc_sort_button:
                  // Timeline tab: sort type 0, its indicator shown and the other hidden.
                  sortType = 0;
                  if(timelineDescSortIndicator != null)
                  {
                     timelineDescSortIndicator.setVisibility(View.VISIBLE);
                  }
                  if(popularityDescSortIndicator != null)
                  {
                     popularityDescSortIndicator.setVisibility(View.INVISIBLE);
                  }
                  break;
               case R.id.popularity_desc_sort_button:
                  // Popularity tab: sort type 1, with the indicators reversed.
                  sortType = 1;

                  if(timelineDescSortIndicator != null)
                  {
                     timelineDescSortIndicator.setVisibility(View.INVISIBLE);
                  }
                  if(popularityDescSortIndicator != null)
                  {
                     popularityDescSortIndicator.setVisibility(View.VISIBLE);
                  }
                  break;
            }
            
            // Clicking the tab that is already active reports its sort type again, because nothing
            // compares it with the current choice.
            if(sortType > -1)
            {
               if(listener != null)
               {
                  listener.onClick(sortType);
               }
            }
         }
         catch (Exception e)
         {
            UserLog.e(TAG, "button click error", e);
         }
      }
   };

   // ======================================================================
   // endregion LISTENERS
}
