/*
 * Shows the sticker picked for a comment as an image with a delete button, and keeps that
 * sticker's uuid as the current selection. selectSticker stores the uuid, asks the injected
 * IRecycleUtils to load the image and makes the view visible. clearSticker drops the uuid and
 * hides the view. The delete button only reports the current uuid to the registered
 * SelectedStickerEventListener, so the owner decides whether to call clearSticker.
 * setRecycledImageUtils has to be called before selectSticker for the image to load.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class CommentSelectedStickerLayoutView extends RelativeLayout implements IRecycleUtilsSetter {
    private static final String TAG = CommentSelectedStickerLayoutView.class.getSimpleName();

    /**
     * Filled by init from the inflated layout, and stays null if inflation throws.
     */
    private ImageView selectedStickerImageView = null;
    private IRecycleUtils recycleUtils = null;
    private SelectedStickerEventListener eventListener = null;

    /******************************************************************************************
     * Data
     *******************************************************************************************/
    private String imageUuid = null;

    public CommentSelectedStickerLayoutView(Context context) {
        super(context);
        init(context);
    }

    public CommentSelectedStickerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentSelectedStickerLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors route here, so every instance inflates the layout into itself and
     * wires the delete button. Any exception is logged, which leaves the view partly built instead
     * of failing construction.
     */
    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.comment_selected_sticker_layout_view_layout, this);
            this.selectedStickerImageView = rootView.findViewById(R.id.selected_sticker_image_view);

            // 선택화면 삭제버튼
            View deleteButton = rootView.findViewById(R.id.delete_button);
            deleteButton.setOnClickListener(deleteButtonClickListener);

        } catch (Exception e) {
            DLog.e(TAG, "comment sticker layout view init error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycleUtils = recycleUtils;
    }

    /******************************************************************************************
     * Set Listener
     *******************************************************************************************/
    public void setSelectedStickerEventListener(SelectedStickerEventListener eventListener){
        this.eventListener = eventListener;
    }

    /******************************************************************************************
     * Action
     *******************************************************************************************/
    public void selectSticker(String imageUuid) {
        // The uuid is stored before the image request, so getSelectedStickerUuid reflects the new
        // choice even when loading is skipped because no IRecycleUtils was set yet. In that case
        // the view still becomes visible, showing whatever image it held before.
        try {
            this.imageUuid = imageUuid;

            // Sticker 업데이트
            if (this.recycleUtils != null) {
                this.recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.mid, imageUuid, this.selectedStickerImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent));
            }

            // 화면 표시
            this.setVisibility(VISIBLE);

        } catch (Exception e) {
            DLog.e(TAG, "set sticker image uuid error", e);
        }
    }

    /**
     * Clearing only resets the uuid and hides the view with GONE, so it takes no layout space. The
     * image view is not reset here and keeps its last image until the next selectSticker.
     */
    public void clearSticker() {
        try {
            this.imageUuid = null;

            // 화면 숨김
            this.setVisibility(GONE);

        } catch (Exception e) {
            DLog.e(TAG, "clear sticker error", e);
        }
    }

    /**
     * Returns the uuid stored by the last selectSticker, or null after clearSticker or before any
     * selection.
     */
    public String getSelectedStickerUuid() {
        return this.imageUuid;
    }

    /******************************************************************************************
     * Event Methods
     *******************************************************************************************/
    private View.OnClickListener deleteButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The listener receives the uuid as it is at click time, which is null if
                // clearSticker ran earlier. The view does not hide itself here.
                if (eventListener != null) {
                    eventListener.onStickerDeleted(imageUuid);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };


    /******************************************************************************************
     * inner class
     *******************************************************************************************/

    /**
     * 선택한 스티커 삭제 이벤트 Listener
     */
    public interface SelectedStickerEventListener {
        /**
         * 선택한 스티커를 삭제
         * @param stickerUuid 삭제할 스티커의 이미지 id
         */
        void onStickerDeleted(String stickerUuid);
    }

}
