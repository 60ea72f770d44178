/*
 * Presents a fade-in chooser of article kinds and opens the writing screen for the kind picked.
 * onCreate reads an optional target product from the launch command and wires the buttons. When a
 * product is present, it hides the question, beauty tip and talk choices so only the two review
 * kinds remain. A choice maps its view id to a FeedType, launches a
 * CommandOpenArticleWriteActivity that carries the product when set, and finishes this popup;
 * background taps, cancel and back all leave through onBackPressed with a fade-out.
 */
package com.ui.monyapp.writer.button;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWritePopupActivity;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleWritePopupActivity extends BaseActivity {
    private static final String TAG = ArticleWritePopupActivity.class.getSimpleName();

    /**
     * Set only from the launch command; null means every choice is shown and no product is sent
     * onward.
     */
    private Product targetProduct = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            overridePendingTransition(R.anim.anim_fade_in_fast, 0);
            setContentView(R.layout.popup_activity_layout);

            final Intent intent = getIntent();

            if (intent != null) {
                // The command is read under its class simple name, so the sender must use that
                // same key or no product is picked up.
                final CommandOpenArticleWritePopupActivity command = intent.getParcelableExtra(CommandOpenArticleWritePopupActivity.class.getSimpleName());

                if (command != null) {
                    targetProduct = command.getTargetProduct();
                }
            }

            final View rootView = findViewById(R.id.popup_activity_layout);

            // A tap on the root layout outside the child buttons closes the popup just like the
            // back key.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            final TextView qnaButton = (TextView) findViewById(R.id.qna_write_button);
            final TextView powerReviewButton = (TextView) findViewById(R.id.power_review_write_button);
            final TextView miniReviewButton = (TextView) findViewById(R.id.mini_review_write_button);
            final TextView beautyTipButton = (TextView) findViewById(R.id.beauty_tip_write_button);
            final TextView talkButton = (TextView) findViewById(R.id.talk_write_button);
            final View cancelButton = findViewById(R.id.cancel_button);

            // Each label is underlined by OR-ing the underline flag into its current paint flags,
            // so flags already set are kept.
            qnaButton.setPaintFlags(qnaButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            powerReviewButton.setPaintFlags(powerReviewButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            miniReviewButton.setPaintFlags(miniReviewButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            beautyTipButton.setPaintFlags(beautyTipButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            talkButton.setPaintFlags(talkButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            qnaButton.setOnClickListener(onClickListener);
            powerReviewButton.setOnClickListener(onClickListener);
            miniReviewButton.setOnClickListener(onClickListener);
            beautyTipButton.setOnClickListener(onClickListener);
            talkButton.setOnClickListener(onClickListener);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onBackPressed();
                    } catch (Exception ex) {
                        DLog.e(TAG, "on click error", ex);
                    }
                }
            });

            // With a product, only the power review, mini review and cancel controls stay visible.
            qnaButton.setVisibility((targetProduct != null) ? View.GONE : View.VISIBLE);
            beautyTipButton.setVisibility((targetProduct != null) ? View.GONE : View.VISIBLE);
            talkButton.setVisibility((targetProduct != null) ? View.GONE : View.VISIBLE);
        } catch (Exception ex) {
            DLog.e(TAG, "on create error !!", ex);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The fade-out override follows the default back handling and mirrors the fade-in set at
        // creation.
        overridePendingTransition(0, R.anim.anim_fade_out_fast);

        finish();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                FeedType type = null;

                switch (v.getId()) {
                    case R.id.qna_write_button:
                        type = FeedType.question;
                        break;
                    case R.id.power_review_write_button:
                        type = FeedType.powerreview;
                        break;
                    case R.id.mini_review_write_button:
                        type = FeedType.minireview;
                        break;
                    case R.id.beauty_tip_write_button:
                        type = FeedType.beautytip;
                        break;
                    case R.id.talk_write_button:
                        type = FeedType.talk;
                        break;
                }

                // Any other view id leaves type null and the click is ignored, so the popup stays
                // open.
                if (type == null) return;

                final CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(ArticleWritePopupActivity.this, type);

                if (targetProduct != null) {
                    command.setTargetProduct(targetProduct);
                }
                command.setRequestCode(UnpaDef.ARTICLE_WRITE_ACTIVITY);
                command.execute();

                // The popup finishes right after the launch and, unlike onBackPressed, without the
                // fade-out override, so it does not remain under the writing screen.
                finish();
            } catch (Exception ex) {
                DLog.e(TAG, "on click error !!", ex);
            }
        }
    };
}
