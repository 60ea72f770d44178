/*
 * Runs the content step of the question writer. It sets fixed limits for the base content step and
 * adds a header view that lists the question's tags. Tags picked in a dialog are appended to
 * tagsAsList, and the delete button removes one. After each change the header is redrawn, the list
 * is saved to the draft store in preferences unless in edit mode, and a message view is shown when
 * no tags remain. Drafts, the article and the header exchange the list through restoreReviewData,
 * setArticleData and getArticleData.
 */
package com.ui.monyapp.writer.stepfragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.writer.utility.QuestionTagsDialog;
import com.ui.monyapp.writer.view.QuestionTagsHeaderView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Question;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class QuestionContentStepFragment extends ContentStepFragment<Question> {
	private static final String TAG = "QuestionContentStepFragment";

	private static final String DIALOG_QUESTION_TAG = "DIALOG_QUESTION_TAG";

	private QuestionTagsHeaderView headerView = null;
	/**
	 * Stays null until tags are picked, restored or loaded. Null and empty both count as no tags.
	 */
	private List<String> tagsAsList = null;

	@Override
	protected int getHintMessage() {
		return R.string.fragment_write_question_hint_text;
	}

	@Override
	protected int getTitleHintMessage() {
		return R.string.question_title_hint;
	}

	@Override
	protected int getMaxContentLength() {
		return 10000;
	}

	@Override
	protected int getMinContentLength() {
		return 1;
	}

	@Override
	protected int getMinTitleLength() {
		return 5;
	}

	@Override
	protected int getMaxSelectImage() {
		return 7;
	}

	@Override
	protected int getMinSelectImage() {
		return 0;
	}

	@Override
	protected int getMinTotalTextLength() {
		return 0;
	}
	@Override
	protected int getFlexibleMinTotalTextLength() {
		return 10;
	}

	@Override
	public int getStepTitleResource() {
		return R.string.fragment_write_question_content_step_title;
	}

	@Override
	public void uiStart() {
		super.uiStart();

		try {
			// Hides the soft keyboard and clears focus if some view holds it when this step
			// starts. Failures are only logged.
			View view = getActivity().getCurrentFocus();

			if (view != null) {

				InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

				view.clearFocus();
			}
		} catch (Exception e) {
			DLog.e(TAG, "ui start error", e);
		}
	}

	@Override
	protected View getCustomHeaderView() {
		try {
			// Builds a new header on each call without tags. The list reaches it later through
			// refreshView or restoreReviewData. A null return on failure makes later header calls
			// throw and log.
			headerView = new QuestionTagsHeaderView(getContext());

			headerView.setEventListener(new QuestionTagsHeaderView.EventListener() {
				@Override
				public void onMoreTagButtonClick() {
					openMoreTagsDialog();
				}

				@Override
				public void onTagDeleteButtonClick(String tag) {
					deleteQuestionTag(tag);
				}
			});

			return headerView;
		}catch (Exception e) {
			DLog.e(TAG, "get custom header view error", e);
			return null;
		}
	}

	//태그를 삭제한다.
	private void deleteQuestionTag(String input) {
		try {
			if(null != tagsAsList) {
				// remove(Object) drops only the first equal entry, so a tag present twice still
				// appears once afterwards.
				tagsAsList.remove(input);
			}

			headerView.setTagAsList(tagsAsList);

			saveTagsData();

			checkAndShowMessage();
		}catch (Exception e) {
			DLog.e(TAG, "delete question tag error", e);
		}
	}

	//태그 더 선택하기
	private void openMoreTagsDialog() {
		try {
			QuestionTagsDialog dialog = new QuestionTagsDialog();
			dialog.setEventListener(tagsDialogEventListener);

			// Shown in the child fragment manager under a fixed tag. Picked tags come back through
			// tagsDialogEventListener.
			dialog.show(getChildFragmentManager(), DIALOG_QUESTION_TAG);
		}catch (Exception e) {
			DLog.e(TAG, "open more tags dialog error", e);
		}
	}

	//추가된 문구를 보여줄지 결정한다.
	private void checkAndShowMessage() {
		try {
			if(null != getQuestionTagMessageView()) {
				// The message shows only when the list is null or empty, and it hides as soon as
				// one tag exists.
				getQuestionTagMessageView().showMessage(null == tagsAsList || tagsAsList.size() <= 0);
			}
		}catch (Exception e) {
			DLog.e(TAG, "check and show message error", e);
		}
	}

	private QuestionTagsDialog.EventListener tagsDialogEventListener = new QuestionTagsDialog.EventListener() {
		@Override
		public void onTagSelected(List<String> tagList) {
			try {
				if(null == tagsAsList) {
					tagsAsList = new ArrayList<>();
				}

				if(null != tagList) {
					// Appends with no duplicate check. For example, ["a"] plus a pick of ["a","b"]
					// gives ["a","a","b"].
					tagsAsList.addAll(tagList);
				}

				headerView.setTagAsList(tagsAsList);

				saveTagsData();

				checkAndShowMessage();
			}catch (Exception e) {
				DLog.e(TAG, "on tag selected error", e);
			}
		}
	};

	@Override
	public void refreshView() {
		super.refreshView();

		try {
			headerView.setTagAsList(tagsAsList);

			checkAndShowMessage();
		}catch (Exception e) {
			DLog.e(TAG, "refresh view error", e);
		}
	}

	@Override
	public boolean isExistSavedData() {
		boolean existTags = false;

		try {
			// As a side effect, this replaces the in-memory tags with the stored draft's list,
			// even when that list is null.
			tagsAsList = QoopicPreferences.getWriteInfoList(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_QUESTION_TAGS);

			existTags = null != tagsAsList && tagsAsList.size() > 0;
		}catch (Exception e) {
			DLog.e(TAG, "is exist saved data error", e);
		}

		return super.isExistSavedData() || existTags;
	}

	@Override
	public void restoreReviewData() {
		super.restoreReviewData();

		try {
			// Assigns the stored list to both the field and the local that is passed to the
			// header.
			List<String> tags = tagsAsList = QoopicPreferences.getWriteInfoList(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_QUESTION_TAGS);

			headerView.setTagAsList(tags);
		}catch (Exception e) {
			DLog.e(TAG, "restore review data error", e);
		}
	}

	@Override
	public void setArticleData(Question information) {
		super.setArticleData(information);

		if(null == information) return;

		try {
			tagsAsList = information.getTagsAsList();
		}catch (Exception e) {
			DLog.e(TAG, "set article data error", e);
		}
	}

	@Override
	public void getArticleData(Question information) {
		super.getArticleData(information);

		try {
			information.setTagsAsList(tagsAsList);
		}catch (Exception e) {
			DLog.e(TAG, "get article data error", e);
		}
	}

	@Override
	public boolean isValid() {
		// Tags add no rule of their own, so only the base checks apply.
		return super.isValid();
	}

	@Override
	public boolean hasAnyData() {
		try {
			if(null != tagsAsList && tagsAsList.size() > 0) {
				return true;
			}
		}catch (Exception e) {
			DLog.e(TAG, "has any data error", e);
		}

		return super.hasAnyData();
	}

	@Override
	public void saveExistData() {
		super.saveExistData();

		saveTagsData();
	}

	private void saveTagsData() {
		try {
			//수정 모드에서는 임시 저장하지 않는다.
			if(!isEditMode()) {
				// The list is stored as it is, including null or empty.
				QoopicPreferences.setWriteInfoList(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_QUESTION_TAGS, tagsAsList);
			}
		} catch (Exception e) {
			DLog.e(TAG, "save tags data error", e);
		}
	}

	@Override
	public void removeSavedData() {
		super.removeSavedData();

		try {
			if(!isEditMode()) {
				// Storing null clears the saved tags. Edit mode is skipped, as it is for saving.
				QoopicPreferences.setWriteInfoList(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_QUESTION_TAGS, null);
			}
		}catch (Exception e) {
			DLog.e(TAG, "remove saved data error", e);
		}
	}
}
