/*
 * Shows a screen of up to ten underlined toggle buttons, labels them from the string list in the
 * launching intent and checks the requested default. A tap broadcasts the chosen index and label
 * locally, then closes the screen. ArticleCategoryManager starts this screen with its intent
 * extras and listens for the ARTICLE_CATEGORY_ACTION broadcast that selectCategory sends. The
 * index stored as each button's tag is the position reported, and the close button leaves without
 * broadcasting.
 */
package com.ui.monyapp.filter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;

import java.util.ArrayList;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleCategoryActivity extends BaseActivity {

    private static final String TAG = "ArticleCategoryActivity";

    /**
     * Holds the controller built in onCreate for the life of the screen.
     */
    private CompoundButtonGroupController articleCategoryButtonGroup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any failure while building the screen, such as an absent category list extra, is logged
        // instead of propagating, and setup stops at that point.
        try {
            super.onCreate(savedInstanceState);
            // Fades in on enter with no exit animation for the previous screen; onBackPressed
            // plays the matching fade-out.
            overridePendingTransition(R.anim.anim_fade_in_fast, 0);

            setContentView(R.layout.article_category_activity_layout);

            View closeButton = findViewById(R.id.cancel_button);

            // Two parallel lists: entry i of the button list pairs with group number i, and each
            // button gets its own group number from 0 to 9.
            ArrayList<CompoundButton> categoryButtonList = new ArrayList<>();
            ArrayList<Integer> buttonGroupNumberList = new ArrayList<>();

            ToggleButton button1 = (ToggleButton)findViewById(R.id.category_button_1);
            setCategoryButtonStyle(button1);
            categoryButtonList.add(button1);
            buttonGroupNumberList.add(0);

            ToggleButton button2 = (ToggleButton)findViewById(R.id.category_button_2);
            setCategoryButtonStyle(button2);
            categoryButtonList.add(button2);
            buttonGroupNumberList.add(1);

            ToggleButton button3 = (ToggleButton)findViewById(R.id.category_button_3);
            setCategoryButtonStyle(button3);
            categoryButtonList.add(button3);
            buttonGroupNumberList.add(2);

            ToggleButton button4 = (ToggleButton)findViewById(R.id.category_button_4);
            setCategoryButtonStyle(button4);
            categoryButtonList.add(button4);
            buttonGroupNumberList.add(3);

            ToggleButton button5 = (ToggleButton)findViewById(R.id.category_button_5);
            setCategoryButtonStyle(button5);
            categoryButtonList.add(button5);
            buttonGroupNumberList.add(4);

            ToggleButton button6 = (ToggleButton)findViewById(R.id.category_button_6);
            setCategoryButtonStyle(button6);
            categoryButtonList.add(button6);
            buttonGroupNumberList.add(5);

            ToggleButton button7 = (ToggleButton)findViewById(R.id.category_button_7);
            setCategoryButtonStyle(button7);
            categoryButtonList.add(button7);
            buttonGroupNumberList.add(6);

            ToggleButton button8 = (ToggleButton)findViewById(R.id.category_button_8);
            setCategoryButtonStyle(button8);
            categoryButtonList.add(button8);
            buttonGroupNumberList.add(7);

            ToggleButton button9 = (ToggleButton)findViewById(R.id.category_button_9);
            setCategoryButtonStyle(button9);
            categoryButtonList.add(button9);
            buttonGroupNumberList.add(8);

            ToggleButton button10 = (ToggleButton)findViewById(R.id.category_button_10);
            setCategoryButtonStyle(button10);
            categoryButtonList.add(button10);
            buttonGroupNumberList.add(9);

            // Extras written by ArticleCategoryManager.showArticleCategoryDialog; without the
            // position extra the first button is the default.
            Intent parentIntent = getIntent();
            ArrayList<String> categoryItemList = parentIntent.getStringArrayListExtra(ArticleCategoryManager.ARRAY_LIST_CATEGORY_ITEM_LIST);
            int defaultSelectedPosition = parentIntent.getIntExtra(ArticleCategoryManager.INT_DEFAULT_SELECTED_POSITION, 0);

            // Only the first min(list size, 10) buttons get a label, a tag and VISIBLE. For
            // example, 7 items fill buttons 1 to 7, while buttons 8 to 10 keep the layout's
            // visibility and get no tag.
            int visibleButtonSize = categoryItemList.size() < categoryButtonList.size() ? categoryItemList.size() : categoryButtonList.size();
            for (int index = 0; index < visibleButtonSize; ++index) {
                // Text, off text and on text all get the same label, so toggling never changes
                // what the button shows.
                categoryButtonList.get(index).setText(categoryItemList.get(index));
                ((ToggleButton)categoryButtonList.get(index)).setTextOff(categoryItemList.get(index));
                ((ToggleButton)categoryButtonList.get(index)).setTextOn(categoryItemList.get(index));
                // The boxed index stored here is what buttonClickListener reads back as the
                // selected position.
                categoryButtonList.get(index).setTag(index);
                categoryButtonList.get(index).setVisibility(View.VISIBLE);
            }

            // A default position of 10 or more falls back to the first button.
            if (defaultSelectedPosition >= categoryButtonList.size()) {
                defaultSelectedPosition = 0;
            }

            // The controller receives all ten buttons, including any left untagged, with their
            // group numbers and the clamped default.
            articleCategoryButtonGroup = new CompoundButtonGroupController.Builder(10)
                    .setCompoundType(CompoundButtonGroupController.CompoundType.filter)
                    .setCompoundButtons(categoryButtonList)
                    .setButtonGroupNumbers(buttonGroupNumberList)
                    .setDefault(defaultSelectedPosition)
                    .build();

            // The default is checked after build(), so the controller already holds every button
            // when this one turns on.
            categoryButtonList.get(defaultSelectedPosition).setChecked(true);

            // Closing this way sends no broadcast, so the manager's listener is not told of any
            // choice.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ArticleCategoryActivity.this.onBackPressed();
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    /**
     * Applies the bold Roboto face and attaches the shared click listener. The underline flag is
     * ORed into the existing paint flags so the other flags stay set.
     */
    private void setCategoryButtonStyle(ToggleButton button) {
        // findViewById yields null when an id is absent from the layout, and such a button is
        // skipped here.
        if (button == null) {
            return;
        }

        try {
            button.setTypeface(TypefaceUtil.getRobotoBoldTypeface(this));
            button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            button.setOnClickListener(buttonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "set category button style error", e);
        }
    }

    /**
     * Initialised with the instance, before onCreate runs, so it is already non-null when
     * setCategoryButtonStyle attaches it.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Only the toggle buttons carry the tag and label this handler reports.
                if (v == null || v instanceof ToggleButton == false) {
                    return;
                }

                // Unboxes the Integer tag set in onCreate; a button without a tag throws here and
                // the error is logged.
                int position = (int)v.getTag();
                String categoryText = ((ToggleButton)v).getText().toString();

                selectCategory(position, categoryText);
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Runs the base back handling, then plays the fade-out and finishes the screen;
        // selectCategory also closes the screen through here.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.anim_fade_out_fast);
        finish();
    }

    /**
     * Packs the position and label into a Bundle under BUNDLE_RESULT_INFO, using the keys
     * ArticleCategoryManager.onReceive reads, and sends it with ARTICLE_CATEGORY_ACTION.
     */
    private void selectCategory(int selectedPosition, String categoryText) {
        try {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(ArticleCategoryManager.ARTICLE_CATEGORY_ACTION);
            Bundle resultData = new Bundle();
            resultData.putInt(ArticleCategoryManager.INT_SELECTED_POSITION, selectedPosition);
            resultData.putString(ArticleCategoryManager.STRING_CATEGORY_TEXT, categoryText);
            broadcastIntent.putExtra(ArticleCategoryManager.BUNDLE_RESULT_INFO, resultData);

            // LocalBroadcastManager delivers asynchronously on the main thread, so the listener
            // runs only after this method, including the close below, has returned.
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
            onBackPressed();
        } catch (Exception e) {
            DLog.e(TAG, "close pop up error !!", e);
        }
    }
}
