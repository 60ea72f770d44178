/*
 * Author header for one goods comment. It shows the commenter's profile image, an optional label
 * badge, nickname, date, and skin type and tone. It also offers a drop-down menu with
 * put-into-pouch, report and, on the user's own comments, modify. updateData caches the
 * GoodsComment and its actor, and every click handler reads those cached fields, so clicks before
 * the first update return early. The menu is a single PopupWindow built in init and reused on
 * every open, and each menu handler dismisses it before acting. Tapping elsewhere on the view
 * opens the author's page by uuid.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.etc.SkinInfoConverter;
import com.ui.monyapp.article.view.ArticleDateView;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.mypage.view.UserLabelImageView;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.pouch.PutIntoPouchDialog;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsEvaluationUserView extends RelativeLayout implements IItemView<GoodsComment> {

    private static final String TAG = "GoodsEvaluationUserView" ;

    private View rootView                     = null ;
    private RecyclingRoundedImageView userImageView = null ;
    private UserLabelImageView labelImageView = null ;
    private TextView userNickName             = null ;
    private ArticleDateView dateView          = null ;
    private ImageView moreActionImage = null ;
    private TextView userSkinType     = null ;
    private TextView userSkinTone     = null ;
    /**
     * Content of the drop-down menu. It is inflated separately and is never a child of this
     * layout.
     */
    private View moreActionLayout     = null ;
    private TextView putPouchText     = null ;
    private TextView reportText       = null ;
    private TextView modifyText       = null ;
    /**
     * Built once in init and reused for every open of the menu.
     */
    private PopupWindow popup         = null ;

    private IRecycleUtils iRecycleUtils   = null ;
    /**
     * The last comment passed to updateData and its actor, replaced on every call. The click
     * handlers read these fields, so a handler always acts on the most recently bound comment.
     */
    private GoodsComment goodsCommentData = null ;
    private PropertyActor propertyActorData = null ;

    public GoodsEvaluationUserView(Context context) {
        super(context);
        init();
    }

    public GoodsEvaluationUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsEvaluationUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        this.iRecycleUtils = iRecycleUtils;
    }

    private void init(){

        try{

            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_evaluation_user_view, this) ;

            userImageView = (RecyclingRoundedImageView)rootView.findViewById(R.id.profile_image) ;
            // This calls the view's own findViewById rather than rootView's. Because inflating
            // with this as root returns this, both search the same tree.
            labelImageView = (UserLabelImageView)findViewById(R.id.user_label_view);
            userNickName    = (TextView)rootView.findViewById(R.id.user_nick_name) ;
            dateView        = (ArticleDateView)rootView.findViewById(R.id.date_view) ;
            moreActionImage = (ImageView)rootView.findViewById(R.id.more_action_image) ;
            userSkinType    = (TextView)rootView.findViewById(R.id.user_skin_type) ;
            userSkinTone    = (TextView)rootView.findViewById(R.id.user_skin_tone) ;
            // Inflated with a null parent because it becomes the popup's content. Without a
            // parent, its root layout attributes are ignored, which is why the PopupWindow is
            // given WRAP_CONTENT sizes explicitly.
            moreActionLayout = LayoutInflater.from(getContext()).inflate(R.layout.goods_comment_more_action_view, null);
            putPouchText = (TextView)moreActionLayout.findViewById(R.id.put_pouch_text) ;
            putPouchText.setOnClickListener(putPouchClickListener);
            reportText = (TextView)moreActionLayout.findViewById(R.id.report_text) ;
            reportText.setOnClickListener(reportClickListener);
            modifyText = (TextView)moreActionLayout.findViewById(R.id.modify_text) ;
            modifyText.setOnClickListener(modifyClickListener);
            // The fourth argument makes the popup focusable, so it receives input while shown.
            popup = new PopupWindow(moreActionLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            moreActionImage.setOnClickListener(moreImageClickListener);

            // A tap on the view's body opens the author's page. The more image has its own
            // listener, so taps on it open the menu instead.
            setOnClickListener(onClickListener);

        }catch(Exception e){
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(GoodsComment goodsComment) {
        if(goodsComment == null) return ;

        try{

            goodsCommentData = goodsComment ;
            // If the actor is null, the next dereference throws. The catch logs it, and the
            // remaining fields keep their earlier content.
            propertyActorData = goodsComment.getActor() ;

            // The profile image loads only if image utilities were set before this call; otherwise
            // the image view keeps what it showed before. img_profile_s_default is passed as the
            // request's default drawable.
            if(iRecycleUtils != null){
                iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.thumbnail, propertyActorData.getImage(),
                        userImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));  ;
            }

            // The badge shows only when the label list contains unpa_cc. A null list or any other
            // labels hide it with GONE, which also frees its space.
            if(propertyActorData.getLabels() != null &&
                    propertyActorData.getLabels().contains(LabelType.unpa_cc)){
                labelImageView.setVisibility(View.VISIBLE);
                labelImageView.updateData("UNPA_CC_LABEL");
            } else {
                labelImageView.setVisibility(View.GONE);
            }

            userNickName.setText(propertyActorData.getNickname());
            dateView.updateData(goodsComment);

            // The text is always set through the converters, but visibility is then decided from
            // the raw values. An empty or null value becomes INVISIBLE rather than GONE, so it
            // still holds its space and the neighbouring views do not shift.
            userSkinType.setText(SkinInfoConverter.convertToSkinTypeString(getContext(), propertyActorData.getSkinType()));
            userSkinTone.setText(SkinInfoConverter.convertToSkinToneString(getContext(), propertyActorData.getSkinTone()));

            if(TextUtils.isEmpty(propertyActorData.getSkinType())) userSkinType.setVisibility(View.INVISIBLE);
            else                                                userSkinType.setVisibility(View.VISIBLE);

            if(TextUtils.isEmpty(propertyActorData.getSkinTone())) userSkinTone.setVisibility(View.INVISIBLE);
            else                                                userSkinTone.setVisibility(View.VISIBLE);

            // getIsMine is compared against null first, so a missing flag counts as not mine and
            // hides the modify entry instead of failing on unboxing.
            if(goodsCommentData.getIsMine() != null && goodsCommentData.getIsMine()){
                modifyText.setVisibility(View.VISIBLE);
            }else{
                modifyText.setVisibility(View.GONE);
            }

        }catch(Exception e){
            UserLog.e(TAG, "update data object error !!", e);
        }
    }

    /** 더보기 클릭 **/
    private View.OnClickListener moreImageClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            try{

                // Outside-touch and the background are set again on every open. The popup is then
                // anchored below the more image.
                popup.setOutsideTouchable(true);
                popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_no_radius_gray_d5d5d5));
                popup.showAsDropDown(moreActionImage);

            }catch(Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }

        }
    } ;

    /** 파우치에 넣기 클릭 **/
    private View.OnClickListener putPouchClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try{
                // The menu is closed before any action, so it does not stay over the dialog or the
                // login screen.
                if( popup!= null && popup.isShowing())
                    popup.dismiss();

                if(goodsCommentData == null) return ;

                // Pouch requires login. The dialog receives the image utilities only if they were
                // set, and it gets the whole comment as its data.
                if(LoginProcessHelper.isLogin()){
                    AbstractSlidingUpPanelDialog dialog = new PutIntoPouchDialog(getContext());
                    if(iRecycleUtils != null) dialog.setRecycledImageUtils(iRecycleUtils);
                    dialog.updateData(goodsCommentData);
                    dialog.show();
                }else{
                    LoginProcessHelper.openStartScreenWithDialog(view.getContext());
                }

            }catch(Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    } ;

    /** 신고하기 클릭 **/
    private View.OnClickListener reportClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try{

                if( popup!= null && popup.isShowing())
                    popup.dismiss();
                if(goodsCommentData == null) return ;

                // Reporting also requires login; otherwise the start screen dialog opens.
                if(LoginProcessHelper.isLogin()){
                    UtilityClass.report(view.getContext(), goodsCommentData);
                }else{
                    LoginProcessHelper.openStartScreenWithDialog(view.getContext());
                }

            }catch(Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    } ;

    /** 수정하기 클릭 **/
    private View.OnClickListener modifyClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            try{

                if( popup!= null && popup.isShowing())
                    popup.dismiss();
                if(goodsCommentData == null) return ;

                // There is no login check here. The entry is only visible when updateData found
                // the comment marked as mine. The editor opens in edit mode with this comment and
                // the request code UnpaDef.ARTICLE_WRITE_ACTIVITY.
                CommandOpenArticleWriteActivity activity = new CommandOpenArticleWriteActivity(view.getContext(),
                        FeedType.goodscomment) ;
                activity.setIsEditMode(true) ;
                activity.setFeedToEdit(goodsCommentData);
                activity.setRequestCode(UnpaDef.ARTICLE_WRITE_ACTIVITY);
                activity.execute();

            }catch(Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }

        }
    } ;

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try{

                // Needs an actor with a non-empty uuid. A null actor, or a null or empty uuid,
                // makes the tap do nothing.
                if(propertyActorData == null || TextUtils.isEmpty(propertyActorData.getUuid())) return ;
                new CommandOpenMyPageFakeActivity(getContext(), propertyActorData.getUuid()).execute();

            }catch(Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    } ;
}
