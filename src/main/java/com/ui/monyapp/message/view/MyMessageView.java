/*
 * Renders one bubble for an outgoing message in either a text form or an image form, each with its
 * own time view, sending spinner and send-failed icon. updateBaseData unwraps a MyMessageData,
 * stores its message and fail-dialog listener in fields, and switches between the two forms. The
 * two click listeners later read those fields to open the failed-send dialog or the image viewer.
 * Image loading is handed to the IRecycleUtils given through setRecycledImageUtils; if none is set
 * or it has been cleared, no image request is made.
 */
package com.ui.monyapp.message.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenDownloadableImageActivity;
import com.ui.monyapp.message.data.MyMessageData;
import com.ui.monyapp.message.fragment.MessageSendFailDialog;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ResourceMetadataObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class MyMessageView extends RelativeLayout implements IBaseHomeView<MyMessageData> {
    private final static String TAG = "MyMessageView";

    /**
     * Held weakly so this view doesn't keep the image utilities alive. A cleared reference simply
     * skips image loading.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    /**
     * The message from the latest update. Both click listeners return early while it is null.
     */
    private Message messageData = null;
    private TextView messageTextView = null;
    private MessageTimeDateView messageTimeDateView = null;
    private View messageProgressLayout = null;
    private ProgressBar progressBar = null;
    private ImageView sendFailImageView = null;

    private View messageImageLayout = null;
    private ImageView messageImageView = null;
    private ImageView messageImageSendFailImageView = null;
    private ProgressBar messageImageProgressBar = null;
    private MessageTimeDateView messageImageMessageTimeDateView = null;

    /**
     * Replaced on every update and handed to each dialog that a send-fail icon opens.
     */
    private MessageSendFailDialog.EventListener messageSendFailDialogEventListener = null;

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        recycledUtils = new WeakReference<>(recycledImageUtils);
    }

    public MyMessageView(Context context) {
        super(context);
        init();
    }

    public MyMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            View rootView = inflate(getContext(), R.layout.my_message_view_layout, this);

            messageProgressLayout = rootView.findViewById(R.id.message_progress_layout);
            sendFailImageView = (ImageView) rootView.findViewById(R.id.send_fail_image_view);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress_message_send);
            messageTextView = (TextView) rootView.findViewById(R.id.message_text_view);
            messageTimeDateView = (MessageTimeDateView) rootView.findViewById(R.id.message_time_date_view);

            // Uses this view's findViewById rather than rootView's. Both search the same tree
            // because inflate returned this view.
            messageImageLayout = findViewById(R.id.message_image_layout);
            messageImageView = (ImageView) findViewById(R.id.message_image);
            messageImageSendFailImageView = (ImageView) rootView.findViewById(R.id.message_image_send_fail_image_view);
            messageImageProgressBar = (ProgressBar) rootView.findViewById(R.id.message_image_progress_message_send);
            messageImageMessageTimeDateView = (MessageTimeDateView) rootView.findViewById(R.id.message_image_message_time_date_view);

            // setIndeterminateTintMode needs Lollipop or later, so older versions keep the default
            // spinner color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.orange_500), PorterDuff.Mode.SRC_ATOP);
                messageImageProgressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                messageImageProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.orange_500), PorterDuff.Mode.SRC_ATOP);
            }

            messageImageView.setOnClickListener(messageImageClickListener);
            sendFailImageView.setOnClickListener(sendFailImageClickListener);
            // Both fail icons share one listener, so either form opens the same dialog for
            // messageData.
            messageImageSendFailImageView.setOnClickListener(sendFailImageClickListener);

        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateBaseData(MyMessageData baseData) {
        if (baseData == null) {
            return;
        }

        try {
            Message data = baseData.getMessage();
            messageData = data;
            messageSendFailDialogEventListener = baseData.getMessageSendFailDialogEventListener();

            // The text and both time views are filled for every message, even though only one form
            // is shown below. A reused view that switches forms therefore needs no extra updates.
            messageTextView.setText(data.getMessage());
            messageTimeDateView.updateData(data);
            messageImageMessageTimeDateView.updateData(data);

            // The spinner and fail icon use INVISIBLE rather than GONE, so they keep their space
            // and the bubble keeps its size as the send state changes.
            if (baseData.isProcessing()) {
                if (progressBar != null) {
                    progressBar.setVisibility(VISIBLE);
                }
                if (messageImageProgressBar != null) {
                    messageImageProgressBar.setVisibility(VISIBLE);
                }

            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(INVISIBLE);
                }
                if (messageImageProgressBar != null) {
                    messageImageProgressBar.setVisibility(INVISIBLE);
                }
            }

            if (baseData.isSendFail()) {
                if (sendFailImageView != null) {
                    sendFailImageView.setVisibility(VISIBLE);
                }
                if (messageImageSendFailImageView != null) {
                    messageImageSendFailImageView.setVisibility(VISIBLE);
                }

            } else {
                if (sendFailImageView != null) {
                    sendFailImageView.setVisibility(INVISIBLE);
                }
                if (messageImageSendFailImageView != null) {
                    messageImageSendFailImageView.setVisibility(INVISIBLE);
                }
            }

            ResourceObject resourceObject = data.getResourceObject();

            // The image form is chosen only when the resource has a non-empty image uuid. A
            // resource without one falls back to the text form.
            if (resourceObject != null && !TextUtils.isEmpty(resourceObject.getImageResourceUuid())) {
                // The GIF flag goes into the load request so the loader knows which kind of image
                // it is fetching.
                boolean isGifObject = resourceObject instanceof GifObject;

                if (messageImageLayout != null) {
                    messageImageLayout.setVisibility(VISIBLE);
                    // With no metadata the size is left as it was, so a reused view keeps the size
                    // from an earlier image message.
                    setImageLayoutSize(resourceObject.getMetadata());

                    {
                        if (recycledUtils != null && recycledUtils.get() != null) {
                            // Builds a request from the mid cache tag, the GIF flag, the image
                            // uuid, the target view, the VIEW_RECT criterion and the
                            // product_background drawable.
                            PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.mid,
                                    isGifObject,
                                    resourceObject.getImageResourceUuid(),
                                    messageImageView,
                                    SizeUtilClass.Criteria.VIEW_RECT,
                                    R.drawable.product_background
                            );

                            recycledUtils.get().showImage(photoToLoad);
                        }
                    }
                }

                // In image form the text form's time view and progress row are hidden, since the
                // image layout has its own time view, spinner and fail icon.
                if (messageTimeDateView != null) {
                    messageTimeDateView.setVisibility(INVISIBLE);
                }
                if (messageProgressLayout != null) {
                    messageProgressLayout.setVisibility(INVISIBLE);
                }

            } else {
                // GONE here, unlike the INVISIBLE used elsewhere, so a text message leaves no
                // empty space for the image.
                if (messageImageLayout != null) {
                    messageImageLayout.setVisibility(GONE);
                }

                if (messageTimeDateView != null) {
                    messageTimeDateView.setVisibility(VISIBLE);
                }
                if (messageProgressLayout != null) {
                    messageProgressLayout.setVisibility(VISIBLE);
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * Fits the image into a 236 by 274 dp box by comparing aspect ratios. An image wider than the
     * box fills its width, and a taller one fills its height. For example, a 1000 by 500 image has
     * ratio 2.0, which is above 236/274 (about 0.86), so the width becomes the full 236 dp and
     * SizeUtilClass computes the height.
     */
    private void setImageLayoutSize(ResourceMetadataObject metadataObject) {
        if (metadataObject == null) {
            return;
        }

        try {
            // These values are boxed. A null width or height throws when unboxed, and the catch
            // then leaves the previous size in place.
            Integer width = metadataObject.getWidth();
            Integer height = metadataObject.getHeight();
            int maximumImageLayoutWidth = SizeUtilClass.getInstance().getDp(236);
            int maximumImageLayoutHeight = SizeUtilClass.getInstance().getDp(274);

            // Cast to float so neither ratio is truncated by integer division.
            if (((float) width / (float) height) >= ((float) maximumImageLayoutWidth / (float) maximumImageLayoutHeight)) {
                SizeUtilClass.Size originalSize = SizeUtilClass.getInstance().getSizeByCriteria(width, height, maximumImageLayoutWidth, SizeUtilClass.Criteria.WIDTH_FULL);

                messageImageView.getLayoutParams().width = (int) originalSize.getWidth();
                messageImageView.getLayoutParams().height = (int) originalSize.getHeight();

            } else {
                SizeUtilClass.Size originalSize = SizeUtilClass.getInstance().getSizeByCriteria(width, height, maximumImageLayoutHeight, SizeUtilClass.Criteria.HEIGHT_FULL);

                messageImageView.getLayoutParams().width = (int) originalSize.getWidth();
                messageImageView.getLayoutParams().height = (int) originalSize.getHeight();
            }

        } catch (Exception e) {
            DLog.e(TAG, "set image layout size error!!", e);
        }
    }

    private OnClickListener sendFailImageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (messageData == null) {return;}

                // A new dialog is built for each tap with the stored listener and message, so it
                // acts on whichever message this view showed last.
                MessageSendFailDialog dialog = new MessageSendFailDialog(getContext());
                dialog.setEventListener(messageSendFailDialogEventListener);
                dialog.updateData(messageData);
                dialog.show();

            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    private OnClickListener messageImageClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (messageData == null) {return;}
                final ResourceObject testResourceObject = messageData.getResourceObject();
                if (testResourceObject == null) {return;}

                String title = null;

                // The current user's nickname becomes the viewer title. If no user is signed in,
                // the title stays null.
                User user = BasicDataManager.getInstance().getCurrentUser();

                if (user != null) {
                    title = user.getNickname();
                }

                String subtitle = null;

                // A null messageAt leaves the subtitle null instead of formatting a missing time.
                if (messageData.getMessageAt() != null) {
                    subtitle = UtilityClass.getDateStringByCreatedAt(messageData.getMessageAt(), "yy.MM.dd");
                }

                CommandOpenDownloadableImageActivity command = new CommandOpenDownloadableImageActivity(getContext(), testResourceObject);
                command.setTitle(title);
                command.setSubtitle(subtitle);
                command.execute();

            } catch (Exception e) {
                DLog.e(TAG, "comment image click error", e);
            }
        }
    };
}
