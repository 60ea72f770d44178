/*
 * Runs the content step for writing a Talk post and adds a single category key to the shared
 * text-and-image step. Tapping the header opens a category selection activity seeded with the
 * current key. The chosen key comes back through onActivityResult, is shown in the header and is
 * saved as a draft. Drafts go to QoopicPreferences under the feed type, but only outside edit
 * mode. isValid accepts the key only if it names a TalkCategory constant, and only then runs the
 * base checks.
 */
package com.ui.monyapp.writer.stepfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenWriteArticleCategoryStepActivity;
import com.ui.monyapp.writer.view.CategoryHeaderView;

import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class TalkContentStepFragment extends ContentStepFragment<Talk> {
    private static final String TAG = "TalkContentStepFragment";

    /**
     * Built in getCustomHeaderView and null before that; methods that call it earlier throw and
     * only log.
     */
    private CategoryHeaderView headerView = null;
    /**
     * Holds the category as a string; it is checked against TalkCategory only in isValid.
     */
    private String categoryKey = null;

    @Override
    public void uiStart() {
        super.uiStart();

        // Hides the soft keyboard and clears focus on whatever view has it when this step starts.
        try {
            View focusedView = getActivity().getCurrentFocus();

            if (focusedView != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                focusedView.clearFocus();
            }
        } catch (Exception e) {
            DLog.e(TAG, "ui start error", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            DLog.d(TAG, "request code : " + requestCode + ", result code : " + resultCode);

            final int APPLY_CATEGORY_REQUEST_CODE = UnpaDef.REQUEST_CODE_SELECT_ARTICLE_CATEGORY;

            // Only a RESULT_OK result with the request code sent by openCategoryList is applied. A
            // missing extra sets the key to null, which clears the header and saves a null draft.
            if (Activity.RESULT_OK == resultCode) {
                if (APPLY_CATEGORY_REQUEST_CODE == requestCode) {
                    categoryKey = data.getStringExtra("DATA_KEY_SELECTED_CATEGORY_KEY");
                    headerView.setCategoryKeyString(categoryKey);
                    saveCategoryData();
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }
    }

    @Override
    protected View getCustomHeaderView() {
        try {

            // Unlike the review header, no value is applied here; refreshView, restoreReviewData
            // and onActivityResult set the category later.
            headerView = new CategoryHeaderView(getContext());
            headerView.setEnabled(true);

            headerView.setEventListener(new CategoryHeaderView.EventListener() {
                @Override
                public void onCategoryViewClick() {
                    openCategoryList();
                }
            });

            return headerView;
        } catch (Exception e) {
            DLog.e(TAG, "get custom header view error", e);
        }

        return null;
    }

    private void openCategoryList() {
        try {
            // The current key is passed on so the selection screen can start from it; the request
            // code must match onActivityResult.
            CommandOpenWriteArticleCategoryStepActivity command = new CommandOpenWriteArticleCategoryStepActivity(getContext(),
                    this, FeedType.talk);
            command.setCategoryString(categoryKey);

            command.setRequestCode(UnpaDef.REQUEST_CODE_SELECT_ARTICLE_CATEGORY);
            command.execute();
        } catch (Exception e) {
            DLog.e(TAG, "open category list error", e);
        }
    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_write_community_content_step_title;
    }

    @Override
    public void refreshView() {
        super.refreshView();

        try {
            headerView.setCategoryKeyString(categoryKey);
        } catch (Exception e) {
            DLog.e(TAG, "refresh view error", e);
        }
    }

    @Override
    public boolean isExistSavedData() {
        boolean result = false;

        try {
            String key = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CATEGORY_KEY);

            result = !TextUtils.isEmpty(key);
        } catch (Exception e) {
            DLog.e(TAG, "is exist saved data error", e);
        }

        return super.isExistSavedData() || result;
    }

    @Override
    public void restoreReviewData() {
        super.restoreReviewData();

        try {
            // Restores the key without checking it; a stale key is caught later by isValid.
            categoryKey = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CATEGORY_KEY);
            headerView.setCategoryKeyString(categoryKey);
        } catch (Exception e) {
            DLog.e(TAG, "restore review data error", e);
        }
    }

    @Override
    public void setArticleData(Talk article) {
        // A null article still reaches the base class but leaves categoryKey unchanged.
        super.setArticleData(article);

        if (null == article) {
            return;
        }

        try {
            categoryKey = article.getCategory();
        } catch (Exception e) {
            DLog.e(TAG, "set article data error", e);
        }
    }

    @Override
    public void getArticleData(Talk article) {
        // Fills the caller's Talk in place with the current key. Any exception here is ignored
        // without logging.
        super.getArticleData(article);

        try {
            article.setCategory(categoryKey);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean isValid() {
        try {
            if (TextUtils.isEmpty(categoryKey)) {
                //	카테고리를 선택해주세요.
                Toast.makeText(getContext(), R.string.empty_category_message, Toast.LENGTH_SHORT).show();
                return false;
            } else {
                boolean validCategory = false;

                try {
                    TalkCategory category = TalkCategory.valueOf(categoryKey);

                    DLog.d(TAG, "[WRITE] is valid category : " + category);
                    validCategory = true;
                } catch (Exception e) {
                    DLog.e(TAG, "is valid error", e);
                }

                if (!validCategory) {
                    //	카테고리를 선택해주세요.
                    Toast.makeText(getContext(), R.string.empty_category_message, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "is valid error", e);
        }

        return super.isValid();
    }

    @Override
    public boolean hasAnyData() {
        try {
            if (!TextUtils.isEmpty(categoryKey)) {
                return true;
            }
        } catch (Exception e) {
            DLog.e(TAG, "has any data error", e);
        }

        return super.hasAnyData();
    }

    @Override
    public void saveExistData() {
        super.saveExistData();

        saveCategoryData();
    }

    /**
     * Called after each selection and from saveExistData. A null key is stored as given, and
     * nothing is written in edit mode.
     */
    private void saveCategoryData() {
        try {
            if (!isEditMode()) {
                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CATEGORY_KEY, categoryKey);
            }
        } catch (Exception e) {
            DLog.e(TAG, "save category data error", e);
        }
    }

    @Override
    public void removeSavedData() {
        super.removeSavedData();

        try {
            if (!isEditMode()) {
                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CATEGORY_KEY, "");
            }
        } catch (Exception e) {
            DLog.e(TAG, "remove saved data error", e);
        }
    }

    @Override
    protected int getMinTitleLength() {
        return 0;
    }

    @Override
    protected int getTitleHintMessage() {
        return R.string.title_hint;
    }

    @Override
    protected int getMaxContentLength() {
        return 10000;
    }

    @Override
    protected int getMinContentLength() {
        return 1;
    }

    /**
     * Talk posts have no total-text minimum and take 0 to 7 images. Content must be 1 to 10000
     * characters.
     */
    @Override
    protected int getMinTotalTextLength() {
        return 0;
    }

    @Override
    protected int getFlexibleMinTotalTextLength() {
        return 0;
    }

    @Override
    protected int getMinSelectImage() {
        return 0;
    }

    @Override
    protected int getMaxSelectImage() {
        return 7;
    }

    @Override
    protected int getHintMessage() {
        return R.string.content_hint;
    }

}
