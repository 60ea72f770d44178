/*
 * Builds the list rows for the purchase information block of a mini review, driven by the header
 * data. getData always adds a purchase info marker and a trailing white spacer, and in between it
 * adds a photo marker only when the header has resources and an event notice marker only when the
 * header marks an event review. getIndexOfItemInView maps the three marker types to view indices 0
 * to 2, and getView creates the matching detail view for each marker.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.MiniReviewPhotoDetailView;
import com.ui.monyapp.article.detailview.PurchasedInfoDetailView;
import com.ui.monyapp.article.view.EventReviewNoticeView;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IIsEventReview;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableMiniReviewProductInfoView extends ListableBaseView
{
    private static final String TAG = ListableMiniReviewProductInfoView.class
            .getSimpleName();

    @Override
    protected List<?> getData(Object headerData)
    {
        // Added first and for any header, so the purchase info row is always at the top of this
        // section.
        list.add(new ListablePurchasedInfoData());
        
        // The photo marker is added only when the header implements IHasResources and its resource
        // list is non-null and has at least one item; an empty or null list adds no photo row.
        if (headerData instanceof IHasResources)
        {
            List<ResourceObject> photoDataList = ((IHasResources) headerData).getResources();
            if (null != photoDataList && photoDataList.size() > 0)
                list.add(new PhotoResourceData());
        }
        
        if (headerData instanceof IIsEventReview )
        {
            IIsEventReview isEventReview = (IIsEventReview) headerData;
            // A null Boolean is treated as false, so the check never unboxes null; only an
            // explicit true adds the event notice row.
            boolean bOn = null!=isEventReview.getIsEventReview()?isEventReview.getIsEventReview():false;
            if( bOn )list.add(new EventReviewData());
        }

        // The spacer is added last with a white background, after whichever optional rows were
        // added.
        list.add(new SectionBlockSpaceData().setBackgroundResource(R.color.white));
        
        return list;
    }

    @Override
    public int getSizeOfContainView()
    {
        // Matches the three distinct indices 0, 1 and 2 returned by getIndexOfItemInView.
        return 3;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        // 구매정보뷰
        if (data instanceof ListablePurchasedInfoData)
            return 0;
        // 사진뷰
        else if (data instanceof PhotoResourceData)
            return 1;
        // 이벤트 리뷰 일때
        else if( data instanceof EventReviewData )
            return 2;

        // SectionBlockSpaceData and any other type fall through to -1 here.
        return -1;
    }

    @Override
    public View getView(Object data, Context context)
    {
        // Stays null for unknown data types and when construction throws, so callers can receive
        // null.
        ViewGroup view = null;
        try
        {
            // 구매정보뷰
            if (data instanceof ListablePurchasedInfoData)
            {
                PurchasedInfoDetailView purchasedInfoView = new PurchasedInfoDetailView(context, true, true);
                // Both image-showing views get the utility object from the inherited
                // mRecycledUtils reference; the event notice view does not.
                purchasedInfoView.setRecycledImageUtils(mRecycledUtils.get());
                purchasedInfoView.setBackgroundColor(context.getResources().getColor(R.color.white));
                view = purchasedInfoView;
            }
            else if (data instanceof PhotoResourceData)
            {
                MiniReviewPhotoDetailView miniReviewPhotoDetailView = new MiniReviewPhotoDetailView(context);
                miniReviewPhotoDetailView.setRecycledImageUtils(mRecycledUtils.get());
                view = miniReviewPhotoDetailView;
            }
            else if( data instanceof EventReviewData )
            {
                EventReviewNoticeView eventReviewNoticeView = new EventReviewNoticeView(context);
                view = eventReviewNoticeView;
            }
        }
        catch (Exception e)
        {
            // The error is only logged; the method still returns whatever view was assigned before
            // the failure, usually null.
            DLog.e(TAG, "get view error", e);
        }

        return view;
    }

    /**사용자가 구매한 정보를 담은데이터**/
    public static class ListablePurchasedInfoData extends
            ListableBaseData
    {
    }

    /**Resource사진들**/
    private static class PhotoResourceData extends
            ListableBaseView.ListableBaseData
    {
    }

    /**이벤트 리뷰 안내문구**/
    private static class EventReviewData extends
        ListableBaseView.ListableBaseData
    {
    }
}
