/*
 * Renders one chat bubble for a message received from another user: a profile thumbnail, the
 * message text, a time/date label and, when the message carries an image resource, a sized image
 * with its own date label. updateBaseData stores the message and sender in fields, asks the weakly
 * held IRecycleUtils to load images, and switches between the text layout and the image layout.
 * setRecycledImageUtils has to be called before updateBaseData for any image request to be made,
 * because each request is skipped while the loader reference is absent or cleared. The two click
 * listeners read the stored message and sender to open a profile page or a full image viewer, so
 * they do nothing until data has been bound.
 */
package com.ui.monyapp.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenDownloadableImageActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.message.data.OpponentMessageData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ResourceMetadataObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class OpponentMessageView extends RelativeLayout implements IBaseHomeView<OpponentMessageData> {
    private static final String TAG = OpponentMessageView.class.getSimpleName();

    /**
     * A weak reference does not keep the loader reachable. Once it is collected, get() returns
     * null and the image requests in updateBaseData are skipped.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    private ImageView profileImageView = null;
    private TextView messageTextView = null;
    private MessageTimeDateView articleDateView = null;
    private View messageImageLayout = null;
    private ImageView messageImageView = null;
    private MessageTimeDateView articleImageDateView = null;

    /**
     * Assigned in updateBaseData and read later by the click listeners. Both stay null until the
     * first bind and are overwritten on each later bind.
     */
    private Message messageData = null;
    private PropertyActor targetUser = null;

    public OpponentMessageView(final Context context) {
        super(context);

        init();
    }

    public OpponentMessageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public OpponentMessageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * All three constructors call this. Any exception is logged, and every child field not yet
     * assigned at that point stays null. Later calls that touch those fields throw, and their own
     * catch blocks log the error.
     */
    private void init() {
        try {
            final View rootView = OpponentMessageView.this.inflate(OpponentMessageView.this.getContext(), R.layout.opponent_message_view_layout, OpponentMessageView.this);

            OpponentMessageView.this.profileImageView = (ImageView) rootView.findViewById(R.id.profile_image);
            OpponentMessageView.this.messageTextView = (TextView) rootView.findViewById(R.id.message_text_view);
            OpponentMessageView.this.articleDateView = (MessageTimeDateView) rootView.findViewById(R.id.article_date_view);
            // View.inflate with a non-null root returns that root, so rootView is this view, and
            // looking up from either one searches the same tree.
            OpponentMessageView.this.messageImageLayout = OpponentMessageView.this.findViewById(R.id.message_image_layout);
            OpponentMessageView.this.messageImageView = (ImageView) OpponentMessageView.this.findViewById(R.id.message_image);
            OpponentMessageView.this.articleImageDateView = (MessageTimeDateView) rootView.findViewById(R.id.article_message_image_date_view);

            // The listener fields are set by their field initializers, which run before the
            // constructor body calls init. They are therefore non-null here, even though they are
            // declared lower in the class.
            OpponentMessageView.this.messageImageView.setOnClickListener(OpponentMessageView.this.messageImageClickListener);
            OpponentMessageView.this.profileImageView.setOnClickListener(OpponentMessageView.this.userProfileClickListener);

            SizeUtilClass.getInstance().setViewSize(OpponentMessageView.this.profileImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (final Exception error) {
            DLog.e(OpponentMessageView.TAG, "init error", error);
        }
    }

    @Override
    public void setRecycledImageUtils(final IRecycleUtils recycleUtils) {
        // Each call wraps the argument in a new reference. Passing null gives a reference whose
        // get() is null, and updateBaseData treats that the same as having no loader.
        this.recycledUtils =  new WeakReference<IRecycleUtils>(recycleUtils);
    }

    @Override
    public void updateBaseData(final OpponentMessageData data) {
        // A null bind leaves the previously shown message, sender and layout unchanged.
        if (data == null) {
            return;
        }

        try {
            final Message message = data.getMessage();
            final PropertyActor targetUser = data.getTargetUser();

            this.targetUser = targetUser;

            this.messageData = message;

            // A missing sender gives a null URL, which is still handed to the loader along with
            // the default profile drawable.
            final String profileImageUrl = targetUser != null ? targetUser.getImage() : null;

            if (this.recycledUtils != null && this.recycledUtils.get() != null) {
                this.recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, profileImageUrl, this.profileImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
            }

            // A null message throws here. The outer catch logs it, and the view is left with the
            // new sender fields but the old text and layout.
            this.messageTextView.setText(message.getMessage());

            // Both date views always receive the message; only their visibility is decided by the
            // branch below.
            this.articleDateView.updateData(message);
            this.articleImageDateView.updateData(message);

            final ResourceObject resourceObject = message.getResourceObject();

            // The image layout is used only when a resource exists and its image UUID is
            // non-empty. A resource with an empty UUID falls through to the text-only layout.
            if (resourceObject != null && TextUtils.isEmpty(resourceObject.getImageResourceUuid()) == false) {
                final boolean isGif = resourceObject instanceof GifObject;

                if (this.messageImageLayout != null) {
                    this.messageImageLayout.setVisibility(View.VISIBLE);

                    // Sets the image view's layout params from the resource's width and height
                    // before the load is requested.
                    this.setImageLayoutSize(resourceObject.getMetadata());

                    if (this.recycledUtils != null && this.recycledUtils.get() != null) {
                        this.recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, isGif, resourceObject.getImageResourceUuid(), this.messageImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                    }
                }

                if (this.articleDateView != null) {
                    // INVISIBLE, unlike GONE, keeps the text date's space in the layout while the
                    // image is shown.
                    this.articleDateView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (this.messageImageLayout != null) {
                    this.messageImageLayout.setVisibility(View.GONE);
                }

                if (this.articleDateView != null) {
                    this.articleDateView.setVisibility(View.VISIBLE);
                }
            }
        } catch (final Exception error) {
            DLog.e(OpponentMessageView.TAG, "update data error", error);
        }
    }

    /**
     * Chooses a fit criterion by comparing aspect ratios against a 236x274 box. For example, a
     * 1000x500 image has a ratio of 2.0, which is at least the box's 0.86, so WIDTH_FULL with
     * maxWidth is used; a 300x600 image has a ratio of 0.5, which uses HEIGHT_FULL with maxHeight.
     * Null metadata leaves the params from any earlier bind. A null width or height fails while
     * unboxing and is logged. With float division, a zero height and positive width gives Infinity
     * (WIDTH_FULL), while 0/0 gives NaN, so the comparison is false and HEIGHT_FULL is used.
     */
    private void setImageLayoutSize(final ResourceMetadataObject metadata) {
        if (metadata == null) {
            return;
        }

        try {
            final Integer metadataWidth = metadata.getWidth();
            final Integer metadataHeight = metadata.getHeight();

            final int maxWidth = SizeUtilClass.getInstance().getDp(236);
            final int maxHeight = SizeUtilClass.getInstance().getDp(274);

            if ((float) metadataWidth / (float) metadataHeight >= (float) maxWidth / (float) maxHeight) {
                final SizeUtilClass.Size viewSize = SizeUtilClass.getInstance().getSizeByCriteria(metadataWidth, metadataHeight, maxWidth, SizeUtilClass.Criteria.WIDTH_FULL);

                this.messageImageView.getLayoutParams().width = (int) viewSize.getWidth();
                this.messageImageView.getLayoutParams().height = (int) viewSize.getHeight();
            } else {
                final SizeUtilClass.Size viewSize = SizeUtilClass.getInstance().getSizeByCriteria(metadataWidth, metadataHeight, maxHeight, SizeUtilClass.Criteria.HEIGHT_FULL);

                this.messageImageView.getLayoutParams().width = (int) viewSize.getWidth();
                this.messageImageView.getLayoutParams().height = (int) viewSize.getHeight();
            }
        } catch (final Exception error) {
            DLog.e(OpponentMessageView.TAG, "set image layout size error!!", error);
        }
    }

    /**
     * Opens the page for the message's own user UUID, not the stored targetUser, so it works even
     * when no sender object was bound.
     */
    private View.OnClickListener userProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                if (OpponentMessageView.this.messageData == null) {
                    return;
                }

                CommandOpenMyPageFakeActivity command = new CommandOpenMyPageFakeActivity(OpponentMessageView.this.getContext(), OpponentMessageView.this.messageData.getUserUuid());

                command.execute();
            } catch (final Exception error) {
                DLog.e(OpponentMessageView.TAG, "user profile click error", error);
            }
        }
    };

    /**
     * Opens the image viewer with the sender's nickname as title and the message time formatted as
     * yy.MM.dd as subtitle. Either one stays null when its source is missing.
     */
    private View.OnClickListener messageImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                if (OpponentMessageView.this.messageData == null) {
                    return;
                }

                final ResourceObject resourceObject = OpponentMessageView.this.messageData.getResourceObject();

                if (resourceObject == null) {
                    return;
                }

                String title = null;

                if (OpponentMessageView.this.targetUser != null) {
                    title = OpponentMessageView.this.targetUser.getNickname();
                }

                String subTitle = null;

                if (OpponentMessageView.this.messageData.getMessageAt() != null) {
                    subTitle = UtilityClass.getDateStringByCreatedAt(OpponentMessageView.this.messageData.getMessageAt(), "yy.MM.dd");
                }

                final CommandOpenDownloadableImageActivity command = new CommandOpenDownloadableImageActivity(OpponentMessageView.this.getContext(), resourceObject);

                command.setTitle(title);
                command.setSubtitle(subTitle);

                command.execute();
            } catch (final Exception error) {
                DLog.e(OpponentMessageView.TAG, "comment image click error", error);
            }
        }
    };

}
