/*
 * Shows a user's nickname, skin type, skin tone and an optional label badge, and opens that user's
 * page when the view is tapped. Each constructor runs init, which inflates the layout into this
 * FrameLayout and then calls setView to find the child views and attach the click listener; both
 * methods are protected, so a subclass can override them. updateData stores the PropertyActor in
 * propertyActorData, and the click listener reads that field, so taps do nothing until data has
 * been bound.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.account.etc.SkinInfoConverter;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.mypage.view.UserLabelImageView;

import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCUserSimpleProfileView extends FrameLayout implements IItemView<PropertyActor> {

    private final String TAG = "PlusEventUserProfileView";

    /**
     * Protected so subclasses can reach the inflated layout; inflate returns the root passed to
     * it, so this is the view itself.
     */
    protected View view = null;

    private TextView userNickName = null;
    private TextView userSkinType = null;
    private TextView userSkinTone = null;

    private UserLabelImageView labelImageView = null;

    private PropertyActor propertyActorData = null;

    public CCUserSimpleProfileView(Context context) {
        super(context);

        init();
    }

    public CCUserSimpleProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CCUserSimpleProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    protected void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.cc_user_simple_profile_view, this);

            // setView needs view to be set, so it runs only after inflation; a failed inflate
            // skips it through the catch.
            setView();
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }

    protected void setView() {
        try {
            userNickName = (TextView) view.findViewById(R.id.user_nickname);
            userSkinType = (TextView) view.findViewById(R.id.user_skin_type);
            userSkinTone = (TextView) view.findViewById(R.id.user_skin_tone);

            // Looked up on this view directly rather than through view; both search the same
            // children, because view is this.
            labelImageView = (UserLabelImageView) findViewById(R.id.user_label_view);

            setOnClickListener(rootViewClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, " set view error !!", e);
        }
    }

    @Override
    public void updateData(PropertyActor data) {

        // A null actor is ignored, so the previous user and click target stay in place.
        if (data == null) {
            return;
        }

        try {
            propertyActorData = data;

            // The badge shows only when the actor's labels include LabelType.unpa_cc; a null label
            // list hides it.
            if (data.getLabels() != null && data.getLabels().contains(LabelType.unpa_cc)) {
                labelImageView.setVisibility(VISIBLE);
                labelImageView.updateData("UNPA_CC_LABEL");
            } else {
                labelImageView.setVisibility(GONE);
            }

            userNickName.setText(data.getNickname());
            // The converted text is set even for an empty skin type, but the view is then made
            // INVISIBLE rather than GONE, so it still takes its space in the layout.
            userSkinType.setText(SkinInfoConverter.convertToSkinTypeString(getContext(), data.getSkinType()));
            if (TextUtils.isEmpty(data.getSkinType())) {
                userSkinType.setVisibility(View.INVISIBLE);
            } else {
                userSkinType.setVisibility(View.VISIBLE);
            }

            // Same rule as the skin type: set the converted text, then hide the view without
            // freeing its space when the tone is empty.
            userSkinTone.setText(SkinInfoConverter.convertToSkinToneString(getContext(), data.getSkinTone()));
            if (TextUtils.isEmpty(data.getSkinTone())) {
                userSkinTone.setVisibility(View.INVISIBLE);
            } else {
                userSkinTone.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            UserLog.e(TAG, " update data error !!", e);
        }
    }

    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                // Taps before any non-null updateData do nothing.
                if (propertyActorData == null) {
                    return;
                }

                CommandOpenMyPageFakeActivity commandOpenMyPageFakeActivity = new CommandOpenMyPageFakeActivity(getContext(), propertyActorData.getUuid());
                commandOpenMyPageFakeActivity.execute();

            } catch (Exception e) {
                UserLog.e(TAG, "set on click listener error !!", e);
            }
        }
    };
}
