/*
 * Shows the sub-categories of one feed type as radio buttons, pre-checks the current choice, and
 * returns the choice the user taps. onCreate reads the feed type and current category key from a
 * CommandOpenWriteArticleCategoryStepActivity parcelable in the intent. initView then fills the
 * group and applies the pre-selection before it attaches the change listener. Checking a button
 * stores that button's tag (an enum name) as the result under DATA_KEY_SELECTED_CATEGORY_KEY, then
 * closes the screen with a fade.
 */
package com.ui.monyapp.writer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenWriteArticleCategoryStepActivity;
import com.ui.monyapp.utils.TypeConverter;
import com.ui.monyapp.writer.view.ArticleCategoryRadioButton;

import me.velmevex.library.entity.type.BeautyShotCategory;
import me.velmevex.library.entity.type.BeautyTipCategory;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class WriteArticleCategoryStepActivity extends BaseActivity {
    private static final String TAG = WriteArticleCategoryStepActivity.class.getSimpleName();

    private RadioGroup categoryRadioGroup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            // Fade-in on entry, matched by the fade-out set in onBackPressed.
            overridePendingTransition(R.anim.anim_fade_in_fast, 0);
            setContentView(R.layout.write_article_category_step_activity_layout);

            categoryRadioGroup = (RadioGroup)findViewById(R.id.category_radio_group);

            findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });

            FeedType feedType = null;
            String categoryKey = null;

            Intent intent = getIntent();
            if (intent != null) {
                // The extra is keyed by the command class's simple name. If it is missing, the
                // getter calls below throw, the catch logs the error, and initView never runs.
                CommandOpenWriteArticleCategoryStepActivity connectCommand = intent.getParcelableExtra(CommandOpenWriteArticleCategoryStepActivity.class.getSimpleName());
                feedType = connectCommand.getFeedType();
                categoryKey = connectCommand.getCategoryString();
            }

            initView(feedType, categoryKey);
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }

    }

    /**
     * A null or unlisted feed type leaves the group as the layout defined it, and the key search
     * then runs over those children.
     */
    private void initView(FeedType feedType, String category) {
        try {
            // 피드 타입별로 카테고리 세팅 후 카테고리 선택
            if (FeedType.beautytip.equals(feedType)) {
                setBeautytipSubCategory();
            }
            else if (FeedType.beautyshot.equals(feedType)) {
                setBeautyshotSubCategory();
            }
            else if (FeedType.talk.equals(feedType)) {
                setTalkSubCategory();
            }

            // The listener is detached so that the setChecked call below does not trigger
            // selectCategory and close the screen right away.
            categoryRadioGroup.setOnCheckedChangeListener(null);

            int count = categoryRadioGroup.getChildCount();
            int selectedChild = -1;

            // Finds the first child whose tag equals the key. Example: the beautytip list with key
            // "nail" matches index 3. Children without a String tag are skipped.
            if (!TextUtils.isEmpty(category) && count > 0) {
                for (int i = 0; i < count; i++) {
                    Object child = categoryRadioGroup.getChildAt(i).getTag();

                    if (child instanceof String && category.equals(child)) {
                        selectedChild = i;
                        break;
                    }
                }
            }

            // 선택
            if (selectedChild > -1) {
                ((ArticleCategoryRadioButton)categoryRadioGroup.getChildAt(selectedChild)).setChecked(true);
            }

            // Attached only after the pre-selection, so only user taps return a result.
            categoryRadioGroup.setOnCheckedChangeListener(categoryChangeListener);

        } catch (Exception e) {
            DLog.e(TAG, "init view error", e);
        }
    }

    /**
     * The call order sets the display order. Each tag is the enum's name(), which is the value
     * returned as the result.
     */
    private void setBeautytipSubCategory() {
        try {
            categoryRadioGroup.removeAllViews();

            addSubCategory(BeautyTipCategory.makeup.name(), getString(R.string.spinner_make_up));
            addSubCategory(BeautyTipCategory.skincare.name(), getString(R.string.spinner_skin_care));
            addSubCategory(BeautyTipCategory.hairAndBody.name(), getString(R.string.spinner_hair_body));
            addSubCategory(BeautyTipCategory.nail.name(), getString(R.string.spinner_nail));
            addSubCategory(BeautyTipCategory.etc.name(), getString(R.string.spinner_etc));
        } catch (Exception e) {
            DLog.e(TAG, "set beauty tip sub category error", e);
        }
    }

    private void setBeautyshotSubCategory() {
        try {
            categoryRadioGroup.removeAllViews();

            addSubCategory(BeautyShotCategory.makeup.name(), getString(R.string.spinner_make_up));
            addSubCategory(BeautyShotCategory.nail.name(), getString(R.string.spinner_nail));
            addSubCategory(BeautyShotCategory.hair.name(), getString(R.string.spinner_hair));
            addSubCategory(BeautyShotCategory.pouch.name(), getString(R.string.spinner_open_pouch));
        } catch (Exception e) {
            DLog.e(TAG, "set beauty tip sub category error", e);
        }
    }

    private void setTalkSubCategory() {
        try {
            categoryRadioGroup.removeAllViews();

            // The talk list and its labels both come from TypeConverter; null entries are skipped.
            for (TalkCategory data : TypeConverter.getTalkCategoryList(false)) {
                if (data != null) {
                    addSubCategory(data.name(), TypeConverter.getTalkCategoryString(this, data));
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "set talk sub category error", e);
        }
    }

    /**
     * Stores the key in the tag and shows the label as text; the change listener reads the tag
     * back.
     */
    private void addSubCategory(String key, String translation) {
        try {
            ArticleCategoryRadioButton radio = new ArticleCategoryRadioButton(this);
            radio.setText(translation);
            radio.setTag(key);
            categoryRadioGroup.addView(radio);
        } catch (Exception e) {
            DLog.e(TAG, "add sub category error", e);
        }
    }

    /**
     * Only the key goes into the result intent. The result is set before onBackPressed finishes
     * the activity, so the caller receives it.
     */
    private void selectCategory(String key, String translation) {
        // 카테고리 선택 후 현재 창을 종료한다 (데이터를 전달하고)
        try {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("DATA_KEY_SELECTED_CATEGORY_KEY", key);

            setResult(Activity.RESULT_OK, resultIntent);

            onBackPressed();
        } catch (Exception e) {
            DLog.e(TAG, "select category error", e);
        }
    }

    /**
     * Closes with a fade-out in place of the default exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.anim_fade_out_fast);
        finish();
    }

    private RadioGroup.OnCheckedChangeListener categoryChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                    // Looks up the checked button by id and casts its tag to String, which holds
                    // for buttons added by addSubCategory.
                    RadioButton checkedButton = (RadioButton) group.findViewById(checkedId);
                    String tagValue = (String) checkedButton.getTag();
                    String translation = checkedButton.getText().toString();

                    selectCategory(tagValue, translation);
            } catch (Exception e) {
                DLog.e(TAG, "on checked change error", e);
            }
        }
    };
}
