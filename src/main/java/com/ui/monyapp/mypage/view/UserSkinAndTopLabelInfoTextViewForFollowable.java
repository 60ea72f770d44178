/*
 * Shows a user's skin type, skin tone and one top-rank label as a single line of text, joined by "
 * · ". Each constructor calls init to set the font and gray color. updateData reads the raw values
 * from a PropertyActor or a User and turns the skin codes into display strings with
 * SkinInfoConverter. It then picks at most one top label and leaves out any empty part. Null
 * input, other IFollowable types and exceptions all leave the text as it was.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ui.monyapp.R;
import com.ui.monyapp.account.etc.SkinInfoConverter;
import com.ui.monyapp.utils.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.android.IFollowable;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 메이커의 피부 타입, 피부 톤, 자신이 속하게 되는 Top 라벨 정보를 보여주기 위한 TextView
 *
 */
public class UserSkinAndTopLabelInfoTextViewForFollowable extends AppCompatTextView implements IItemView<IFollowable> {

    private static final String TAG = "UserSkinAndTopLabelInfoTextViewForFollowable";

    public UserSkinAndTopLabelInfoTextViewForFollowable(Context context) {
        super(context);

        init();
    }

    public UserSkinAndTopLabelInfoTextViewForFollowable(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public UserSkinAndTopLabelInfoTextViewForFollowable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Errors here are logged, not thrown, so the view is still built with the default typeface and
     * color if the font or color lookup fails.
     */
    private void init() {
        try {
            setTypeface(TypefaceUtil.getNotoSansMediumTypeface(getContext()));
            setTextColor(getResources().getColor(R.color.gray_500));
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(IFollowable data) {
        // Returning early keeps whatever text the view already had, so a reused view keeps showing
        // the previous user's line.
        if (data == null) {
            return;
        }

        try {
            String skinType = null;
            String skinTone = null;
            List<LabelType> labelTypeList = null;
            // Only these two types supply skin and label data. Any other IFollowable returns below
            // without changing the text.
            if (data instanceof PropertyActor) {
                skinType = ((PropertyActor) data).getSkinType();
                skinTone = ((PropertyActor) data).getSkinTone();
                labelTypeList = ((PropertyActor) data).getLabels();
            } else if (data instanceof User) {
                skinType = ((User) data).getSkinType();
                skinTone = ((User) data).getSkinTone();
                labelTypeList = ((User) data).getLabels();
            } else {
                return;
            }

            // The raw codes are replaced by display strings. If the converter yields an empty
            // result, that part is dropped further down.
            skinType = SkinInfoConverter.convertToSkinTypeString(getContext(), skinType);
            skinTone = SkinInfoConverter.convertToSkinToneString(getContext(), skinTone);

            String topLabel = null;
            // The checks run in a fixed order and stop at the first match, so only one label is
            // shown and the smallest rank wins. For example, [top100, top3] shows the top3 string.
            // Labels other than top1 to top10 and top100 give no label.
            if (labelTypeList != null && !labelTypeList.isEmpty()) {
                if (labelTypeList.contains(LabelType.top1)) {
                    topLabel = getResources().getString(R.string.user_label_top1);
                } else if (labelTypeList.contains(LabelType.top2)) {
                    topLabel = getResources().getString(R.string.user_label_top2);
                } else if (labelTypeList.contains(LabelType.top3)) {
                    topLabel = getResources().getString(R.string.user_label_top3);
                } else if (labelTypeList.contains(LabelType.top4)) {
                    topLabel = getResources().getString(R.string.user_label_top4);
                } else if (labelTypeList.contains(LabelType.top5)) {
                    topLabel = getResources().getString(R.string.user_label_top5);
                } else if (labelTypeList.contains(LabelType.top6)) {
                    topLabel = getResources().getString(R.string.user_label_top6);
                } else if (labelTypeList.contains(LabelType.top7)) {
                    topLabel = getResources().getString(R.string.user_label_top7);
                } else if (labelTypeList.contains(LabelType.top8)) {
                    topLabel = getResources().getString(R.string.user_label_top8);
                } else if (labelTypeList.contains(LabelType.top9)) {
                    topLabel = getResources().getString(R.string.user_label_top9);
                } else if (labelTypeList.contains(LabelType.top10)) {
                    topLabel = getResources().getString(R.string.user_label_top10);
                } else if (labelTypeList.contains(LabelType.top100)) {
                    topLabel = getResources().getString(R.string.user_label_top100);
                }
            }

            // Only non-empty parts are collected, so the separator never appears twice in a row or
            // at either end.
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(skinType)) {
                list.add(skinType);
            }
            if (!TextUtils.isEmpty(skinTone)) {
                list.add(skinTone);
            }
            if (!TextUtils.isEmpty(topLabel)) {
                list.add(topLabel);
            }

            StringBuilder builder = new StringBuilder();
            // A separator follows every part except the last. With only skin type and label this
            // gives "type · label". With no parts the text becomes empty, which clears the
            // previous line.
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i));

                if (i < list.size() - 1) {
                    builder.append(" · ");
                }
            }
            setText(builder.toString());
        } catch (Exception e) {
            // If anything fails, the error is only logged and the text from before this call stays
            // on screen.
            DLog.e(TAG, "update date error", e);
        }
    }

}
