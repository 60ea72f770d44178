/*
 * Turns a CCDeal into rows for a listable detail screen: getData appends a text row with the
 * deal's content, then each resource the input carries, then a single-line separator. getView and
 * getIndexOfItemInView map each row to one of three view kinds. The resource list read in getData
 * is kept in a field so getView can give the whole list to every image row, so getData has to run
 * before image rows are built.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.article.view.ArticleYoutubeVideoTypeView;
import com.ui.monyapp.article.view.TextObjectView;
import com.ui.monyapp.pluszone.view.subview.ArticleImageTypeView;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableCCContentView extends ListableBaseView {
    private final static String TAG = "ListableCCContentView";

    /**
     * Set by getData from the last IHasResources input and null until then, so image views built
     * earlier receive null.
     */
    private List<ResourceObject> resources = null;

    /**
     * Three view kinds, matching the indexes 0 to 2 returned by getIndexOfItemInView.
     */
    public int getSizeOfContainView() {
        return 3;
    }

    @Override
    protected List<?> getData (Object readyData) {
        try {
            if ( readyData instanceof CCDeal ) {
                String dealContent = ((CCDeal)readyData).getContent();
                TextObject textObject = new TextObject();
                textObject.setContent(dealContent);
                list.add(textObject);
            }

            // This test is separate from the CCDeal test, so one object can add both its text row
            // and its resources. A null resource list adds nothing.
            if ( readyData instanceof IHasResources ) {
                this.resources = ((IHasResources)readyData).getResources();
                if ( resources != null ){
                    for ( ResourceObject resource : resources ) {
                        list.add(resource);
                    }
                }
            }
            // Reached only if nothing above threw. On an exception the separator is skipped and
            // the rows added so far are returned.
            list.add(new SectionSingleLineData());
        } catch ( Exception e ) {
            UserLog.e(TAG, "get data error !!", e);
        }
        return list;
    }

    @Override
    public View getView (Object object, Context context) {
        View view = null;
        try {
            // Only ImageObject, VideoObject and TextObject get a view here. Anything else,
            // including the separator, leaves view null.
            if ( object instanceof ImageObject ) {
                view = new ArticleImageTypeView(context);
                ((ArticleImageTypeView)view).setResourceObjectList(this.resources);
                ((ArticleImageTypeView)view).setRecycledImageUtils(mRecycledUtils.get());

            } else if ( object instanceof VideoObject ) {
                view = new ArticleYoutubeVideoTypeView(context);
                ((ArticleYoutubeVideoTypeView)view).setRecycledImageUtils(mRecycledUtils.get());

            } else if ( object instanceof TextObject ) {
                view = new TextObjectView(context);

            }
            return view;
        } catch ( Exception e ) {
            UserLog.e(TAG, " getView error !!", e);
            return null;
        }
    }

    @Override
    public int getIndexOfItemInView (Object data) {
        if ( data instanceof ImageObject )   {
            return 0;
        } else if ( data instanceof VideoObject ) {
            return 1;
        } else if ( data instanceof TextObject ) {
            return 2;
        }
        return -1;
    }

}
