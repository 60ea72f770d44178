/*
 * Bottom bar of like, comment or answer, and scrap buttons for a Feed. Construction inflates the
 * layout and looks up the buttons; updateData then refreshes the like state and rebinds every
 * click listener to the given feed, so calling updateData again reuses the bar for another feed.
 * The comment button opens an answer editor for a Question and the comment screen for other
 * commentable feeds. Answer and scrap taps first send logged-out users to the start screen, and
 * the weakly held recycle utils are passed only to the scrap dialog.
 */
package com.ui.monyapp.article.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.pouch.PutIntoPouchDialog;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.LikeView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class ArticleBottomImgButtonLayout extends FrameLayout implements IItemView<Feed> {
    
    private final String TAG = ArticleBottomImgButtonLayout.class.getSimpleName();
    
    private LikeView likeView = null;
    private TextView commentText = null;
    
    private RelativeLayout likeButton = null;
    private RelativeLayout commentButton = null;
    private RelativeLayout scrapButton = null;
    
    /**
     * Weak so this view does not keep the utils' owner alive; it is null until
     * setRecycledImageUtils runs and may be cleared later, which the scrap handler checks for.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;
    
    /**
     * Because inflate is given this as parent, it attaches the layout here and returns this view,
     * so root is this layout itself.
     */
    protected View root = null;
    /**
     * Read when the comment button is tapped, not when updateData runs, so setAnonymousMode takes
     * effect on the next tap even after binding.
     */
    private boolean isAnonymous = false;
    
    public ArticleBottomImgButtonLayout(Context context) {
        super(context);
        
        init();
    }
    
    public ArticleBottomImgButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }
    
    public ArticleBottomImgButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }
    
    /**
     * Called from every constructor; a subclass may override it to inflate a different layout, but
     * it must then call setView so the button fields are filled. A failure is logged and leaves
     * the fields null, and updateData's own catch then absorbs the resulting exceptions.
     */
    protected void init() {
        try {
            root = LayoutInflater.from(getContext()).inflate(R.layout.article_bottom_img_button_layout, this);
            setView();
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }
    
    public void setRecycledImageUtils (IRecycleUtils recycledImageUtils) {
        mRecycledUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
    }
    
    /**
     * Every id looked up here must exist in whichever layout init inflated; a missing id leaves
     * that field null.
     */
    protected void setView() {
        try {
            likeButton = (RelativeLayout) root.findViewById(R.id.like_button);
            likeView = (LikeView) root.findViewById(R.id.like_view);
            
            commentText = (TextView) root.findViewById(R.id.comment_text);
            commentButton = (RelativeLayout) root.findViewById(R.id.comment_button);
            
            scrapButton = (RelativeLayout) root.findViewById(R.id.scrap_button);
        } catch (Exception e) {
            UserLog.e(TAG, " setView()", e);
        }
    }
    
    @Override
    public void updateData (final Feed data) {
        try {
            // Feeds that are not ILikable leave the LikeView showing whatever state it had before.
            if (data instanceof ILikable) {
                likeView.updateData((ILikable) data);
            }
            
            // The whole button area forwards its tap to the LikeView, so tapping anywhere in it
            // behaves like tapping the like icon.
            likeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick (View v) {
                    likeView.onClick(v);
                }
            });
            
            // For a Question the button is relabelled and opens the answer editor instead of the
            // comment screen.
            if (data instanceof Question) {
                // 답변
                commentText.setText(getResources().getString (R.string.sns_detailed_question_fragment_bottom_menu_answer_));

                commentButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if(!LoginProcessHelper.isLogin()) {
                                LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                            } else {
                                // 답변달기
                                CommandOpenArticleWriteActivity commandOpenArticleWriteActivity
                                        = new CommandOpenArticleWriteActivity(getContext(), FeedType.answer);
                                // The question's uuid and title identify which question the new
                                // answer belongs to.
                                commandOpenArticleWriteActivity.setQuestionUuidAndTitle(data.getUuid(), ((Question) data).getTitle());
                                commandOpenArticleWriteActivity.setRequestCode(UnpaDef.ARTICLE_WRITE_ACTIVITY);
                                commandOpenArticleWriteActivity.execute();
                            }
                        } catch(Exception e) {
                            UserLog.e(TAG, " updateData()", e);
                        }
                        
                    }
                });
            } else {
                commentButton.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        // Comments open only from an Activity context and only for ICommentable
                        // feeds; otherwise the tap does nothing.
                        if (ArticleBottomImgButtonLayout.this.getContext() instanceof Activity) {
                            try {
                                // 댓글
                                if (data instanceof ICommentable) {
                                    CommandOpenCommentActivity commandOpenCommentActivity
                                            = new CommandOpenCommentActivity(getContext(), (ICommentable) data);
                                    commandOpenCommentActivity.setIsAnonymous(isAnonymous);
                                    // Records the class of the activity that BaseActivity reports
                                    // as current as the origin of the comment screen.
                                    commandOpenCommentActivity.setFrom(BaseActivity.getCurrentActivity().getClass());
                                    commandOpenCommentActivity.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
                                    commandOpenCommentActivity.execute();
                                }
                            } catch (Exception e) {
                                UserLog.e(TAG, " commentButton.onClick()", e);
                            }
                        }
                    }
                });
            }
            
            scrapButton.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    try {
                        // 스크랩 버튼
                        if(!LoginProcessHelper.isLogin()) {
                            LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                        } else {
                            AbstractSlidingUpPanelDialog dialog
                                    = new PutIntoPouchDialog(ArticleBottomImgButtonLayout.this.getContext());

                            // The utils are passed on only while the weak reference is set and
                            // still alive; the dialog is shown either way.
                            if (mRecycledUtils != null && mRecycledUtils.get() != null)
                                dialog.setRecycledImageUtils(mRecycledUtils.get());

                            dialog.updateData(data);
                            dialog.show();
                        }
                    } catch (Exception e) {
                        UserLog.e(TAG, " scrapButton.onClick()", e);
                    }
                }
            });
        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }
    
    public void setAnonymousMode(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }
    
}
