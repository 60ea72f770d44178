/*
 * Shows a tappable filter row that lets the user pick a post category, stores the chosen post id
 * on the bound article category and asks a refresh listener to reload. The host must call
 * updateData to bind a category and setRefreshSetter to bind a listener, and both are held only
 * weakly. A tap opens a fresh category dialog, seeded with the last chosen id. The dialog's post
 * callback stores the id, writes it into the category, calls refresh on the listener and shows the
 * picked title in the label.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.IRefreshSetter;
import com.ui.monyapp.R;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class UnpaPostFilterView extends RelativeLayout implements IItemView<CategoryDefaultArticle>, IRefreshSetter {

    private static final String TAG = UnpaPostFilterView.class.getSimpleName();

    private TextView selectedUnpaPostTextView = null;

    /**
     * Both references are weak, so this view does not keep the category or listener alive; once
     * either is collected, taps and selections stop reaching it without any error.
     */
    private WeakReference<CategoryDefaultArticle> category = null;
    private WeakReference<IRefreshListener> refreshListener = null;

    /**
     * Holds the last id chosen in the dialog, or null before the first pick. It is handed to
     * showUnpaPostCategoryDialog on every tap as the current selection.
     */
    private String selectedUnpaPostId = null;

    private View.OnClickListener rootViewClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Taps do nothing until updateData has bound a category that is still reachable.
                if(category == null || category.get() == null){
                    return;
                }

                // Each tap builds its own manager and registers the same selection listener on it.
                ArticleCategoryManager manager = new ArticleCategoryManager();
                manager.setCategorySelectedListener(categorySelectedListener);
                manager.showUnpaPostCategoryDialog(getContext(), selectedUnpaPostId);
            } catch (Exception e){
                DLog.e(TAG, "on click error", e);
            }
        }

    };

    private ArticleCategoryManager.CategorySelectedListener categorySelectedListener = new ArticleCategoryManager.CategorySelectedListener() {
		@Override
		public void onUnpaPostSelected(String postId, String title) {
            try{
				categorySelected(postId);
				// The label is set even when categorySelected returned early because the category
				// was gone.
				if(selectedUnpaPostTextView != null) selectedUnpaPostTextView.setText(title);
            } catch (Exception e){
                DLog.e(TAG, "on category selected error", e);
            }
		}

		// Only post selections matter to this view; integer category picks are ignored.
		@Override
		public void onCategorySelected(int category, String text) {

		}
	};


    public UnpaPostFilterView(Context context) {
        super(context);
        init(context);
    }

    public UnpaPostFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnpaPostFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.unpa_post_filter_view_layout, this);

            this.selectedUnpaPostTextView = (TextView) view.findViewById(R.id.selected_article_category);
            View rootLayout = view.findViewById(R.id.spinner_view_layout);

            rootLayout.setOnClickListener(rootViewClickListener);

            setSelected(true);

	        // Shows the default text until the user picks a post.
	        selectedUnpaPostTextView.setText(R.string.unpa_post_default_category_text);
        } catch (Exception e){
            DLog.e(TAG, "init error", e);
        }
    }

    private void categorySelected(String unpaPostId){
        try{
	        // The id is stored before the null check, so the next dialog still receives it even
	        // when no category is bound.
	        this.selectedUnpaPostId = unpaPostId;

	        if(category == null || category.get() == null){
                return;
            }
	        // Writes the id into the bound category, and then the listener is handed that same
	        // category to reload from.
	        category.get().setUnpaPostCategory(unpaPostId);
            if (refreshListener != null && refreshListener.get() != null) {
                refreshListener.get().refresh(category.get(), false);
            }
        }catch (Exception e){
            DLog.e(TAG, "on click operation error !!", e);
        }
    }

    @Override
    public void setRefreshSetter(IRefreshListener refreshSetter) {
        this.refreshListener = new WeakReference<IRefreshListener>(refreshSetter);
    }

    @Override
    public void updateData(CategoryDefaultArticle unparticle) {
        try {
            // A null article, or one without a feed type, is ignored and the previous binding
            // stays in place.
            if ( unparticle == null || unparticle.getFeedType() == null ){
                return;
            }
            this.category = new WeakReference<CategoryDefaultArticle>(unparticle);
        } catch (Exception e){
            DLog.e(TAG, "update data error !!", e);
        }
    }


}
