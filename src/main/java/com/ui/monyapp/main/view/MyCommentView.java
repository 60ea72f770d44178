/*
 * Renders one of the user's own comments as a list row: the trimmed comment text, an optional
 * thumbnail of an attached image, gif or emoticon, the comment date, and a line describing the
 * item that was commented on. The constructors inflate the layout and make the whole row tappable.
 * updateData fills every view and stores the response, which the tap handler later reads to open
 * the target through IssueOpenHelper. The host should pass an image loader through
 * setRecycledImageUtils before binding. Without one, the thumbnail slot is still shown but nothing
 * is loaded into it.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticleDateView;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.TypeConverter;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.object.EmoticonObject;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.PushType;
import me.velmevex.library.sns.comment.entity.ResponseComment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class MyCommentView extends RelativeLayout implements IItemView<ResponseComment>, IRecycleUtilsSetter {

    private static final String TAG = MyCommentView.class.getSimpleName();

    /**
     * Image loader given by the host. While null, updateData skips loading thumbnails but still
     * makes the image view visible.
     */
    private IRecycleUtils recycleUtils = null;

    private TextView titleTextView = null;

    private ArticleDateView commentDateView = null;

    private ImageView resourceImageView = null;

    private TextView targetTypeTextView = null;

    private TextView targetTitleTextView = null;

    /**
     * Response from the most recent updateData call, read by openCommentTarget when the row is
     * tapped. A row bound again therefore opens its newest target.
     */
    private ResponseComment commentData = null;

    public MyCommentView(Context context) {
        super(context);
        init(context);
    }

    public MyCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            // Inflating with this view as root attaches the layout to it and returns this view, so
            // the click listener covers the whole row.
            View view = LayoutInflater.from(context).inflate(R.layout.my_comment_view_layout, this);
            titleTextView = view.findViewById(R.id.comment_title_text_view);
            commentDateView = view.findViewById(R.id.comment_date_view);
            resourceImageView = view.findViewById(R.id.resource_image_view);
            targetTypeTextView = view.findViewById(R.id.target_type_text_view);
            targetTitleTextView = view.findViewById(R.id.target_title_text_view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommentTarget();
                }
            });;
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    private void openCommentTarget() {
        try {
            // A missing or empty target uuid is the same condition under which updateData shows
            // the deleted-target text, so such rows give a toast instead of opening anything.
            if (commentData == null || TextUtils.isEmpty(commentData.getTargetUuid())) {
                Toast.makeText(getContext(), R.string.alerady_removed_contents, Toast.LENGTH_SHORT).show();
                return;
            }
            // The connected type is passed by its enum name. A null type throws here, and the
            // exception is only logged.
            IssueOpenHelper.open(getContext(), commentData.getConnectedType().name(), commentData.getTargetUuid(), PushType.comment);
        } catch (Exception e) {
            DLog.e(TAG, "on click error", e);
        }
    }

    @Override
    public void updateData(ResponseComment response) {
        try {
            commentData = response;
            // Stays null when the response has no comment. Trimming turns whitespace-only text
            // into empty text, which then falls through to a placeholder below.
            String comment = null;
            if (response.getComment() != null) {
                comment = response.getComment().trim();
            }
            ResourceObject resourceObject = response.getResourceObject();
            // Only an image, gif or emoticon resource that also has a non-empty image uuid gets a
            // thumbnail. Every other case hides it, so a view bound again never keeps an earlier
            // thumbnail slot or line count.
            if (resourceObject != null && !TextUtils.isEmpty(resourceObject.getImageResourceUuid())) {
                // 이미지
                if (resourceObject instanceof ImageObject || resourceObject instanceof GifObject || resourceObject instanceof EmoticonObject) {
                    if (recycleUtils != null) {
                        recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.small, resourceObject.getImageResourceUuid(), resourceImageView, SizeUtilClass.Criteria.VIEW_RECT,
                                R.color.background_color));
                    }
                    resourceImageView.setVisibility(VISIBLE);
                    // Two minimum lines keep the text block as tall as the thumbnail. The other
                    // branches reset this to one.
                    titleTextView.setMinLines(2);
                    // An attachment with no text gets a type-specific placeholder: emoticons get
                    // their own message, and images and gifs share the image message.
                    if (TextUtils.isEmpty(comment)) {
                        if (resourceObject instanceof EmoticonObject) {
                            comment = getResources().getString(R.string.only_emoticon_added_text_message);
                        } else {
                            comment = getResources().getString(R.string.only_image_added_text_message);
                        }
                    }
                } else {
                    resourceImageView.setVisibility(GONE);
                    titleTextView.setMinLines(1);
                }
            } else {
                resourceImageView.setVisibility(GONE);
                titleTextView.setMinLines(1);
            }
            // Last fallback, reached only when there is neither text nor an attachment
            // placeholder, for example a null comment with no resource.
            if (TextUtils.isEmpty(comment)) {
                comment = getResources().getString(R.string.empty_comment_text_message);
            }
            titleTextView.setText(comment);
            commentDateView.updateData(response);

            if (!TextUtils.isEmpty(response.getTargetUuid())) {
                targetTypeTextView.setVisibility(VISIBLE);
                String connectedType = TypeConverter.getConnectedTypeString(getContext(), response.getConnectedType());
                targetTypeTextView.setText(connectedType);

                // A null count shows as 0 in the formatted text instead of failing to unbox.
                int commentCount = 0;
                if (response.getTargetCommentCount() != null) {
                    commentCount = response.getTargetCommentCount();
                }
                // The format resource receives the target title and the count, for example a title
                // and 3 comments.
                String targetTitleString = getResources().getString(R.string.target_info_text_format, response.getTargetTitle(), commentCount);
                targetTitleTextView.setText(targetTitleString);
            } else {
                // No target uuid: the type label is hidden and the title is replaced with the
                // deleted-target message. This matches the toast shown on tap.
                targetTypeTextView.setVisibility(GONE);
                targetTitleTextView.setText(R.string.target_deleted_text);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycleUtils = recycleUtils;
    }
}
