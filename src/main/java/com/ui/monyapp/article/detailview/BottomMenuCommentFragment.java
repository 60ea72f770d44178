/*
 * Provides the comment input bar under an article: a user-tag text field, an image attachment, a
 * sticker picker, and a status view that switches between new comment, reply and edit.
 * onCreateView binds the views, reads the target and types from the arguments, and registers the
 * text field and a reply/edit listener with WritableCommentControlManager so the comment list can
 * drive this bar. The confirm button picks edit (put) or create (post) from the status view. Each
 * request runs in an AsyncTask that builds the attached resource in the background, then on the UI
 * thread notifies EventListener, clears the input and hides the keyboard.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.pluszone.utils.WritableCommentControlManager;
import com.ui.monyapp.pluszone.view.CommentStatusMessageView;
import com.ui.monyapp.pluszone.view.CommentStickerLayoutView;
import com.ui.monyapp.pluszone.view.subview.CommentSelectedStickerLayoutView;
import com.ui.monyapp.tag.utils.AutoCompleteData;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;
import com.ui.monyapp.tag.view.UserTagEditTextView;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.TagMatcher;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.takeimage.ImageTaker;
import com.ui.monyapp.utils.weblink.WebLinkManager;
import com.ui.monyapp.utils.youtube.YoutubeManager;
import com.ui.monyapp.view.InsertImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.object.EmoticonObject;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.LinkObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.request.RequestComment;
import me.velmevex.library.entity.request.type.RequestGetUsers;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.manager.CommentManager;
import me.velmevex.library.network.manager.FileManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 하단 댓글 관리 fragment
 */
public class BottomMenuCommentFragment extends RecycledImageFragment {

    /**
     * Log tag for every DLog call in this fragment.
     */
    private static final String TAG = BottomMenuCommentFragment.class.getSimpleName();

    /**
     * Argument keys read once in onCreateView: the default comment target uuid, the comment and
     * feed types as parcelables, and whether to open the keyboard right after the view is created.
     */
    public static final String KEY_STRING_MAIN_TARGET_UUID = "KEY_STRING_MAIN_TARGET_UUID";
    public static final String KEY_PARCELABLE_MAIN_COMMENT_TYPE = "KEY_PARCELABLE_MAIN_COMMENT_TYPE";
    public static final String KEY_PARCELABLE_MAIN_FEED_TYPE = "KEY_PARCELABLE_MAIN_FEED_TYPE";
    public static final String KEY_BOOL_IS_KEYBOARD_OPEN = "KEY_BOOL_IS_KEYBOARD_OPEN";

    /**
     * One shared instance, so the progress bar shown in a task's onPreExecute is the same one
     * toggled with an empty message in onPostExecute.
     */
    private UtilityClass utilClass = new UtilityClass();
    /**
     * Default target for a new top-level comment; also compared with the actual target to tell
     * whether a created comment was a reply for the Adjust event.
     */
    private String mainTargetUuid = null;
    /**
     * Sent as the comment type for top-level comments (replies use CommentType.comment instead);
     * its name labels the GA write event, or "unknown" when null.
     */
    private CommentType mainCommentType = null;
    /**
     * The Adjust event after a successful create is sent only when this is non-null.
     */
    private FeedType mainFeedType = null;

    // layout
    private TextView confirmText = null;
    /**
     * The same instance is handed to WritableCommentControlManager, so text set from elsewhere
     * lands here.
     */
    private UserTagEditTextView editTextView = null;
    /**
     * Holds the attached image as a path; isServerImage() tells whether that path is a server uuid
     * or a local file.
     */
    private InsertImageView insertImageView = null;
    /**
     * Tracks the mode: a non-empty edit target uuid means edit, a non-empty reply target uuid
     * means reply, and neither means a new comment.
     */
    private CommentStatusMessageView commentStatusMessageView = null;
    private ImageView stickerButton = null;
    /**
     * The sticker picker list; its visibility is mirrored by the selected state of stickerButton.
     */
    private CommentStickerLayoutView stickerLayout = null;
    /**
     * Holds the one chosen sticker; its uuid becomes an EmoticonObject when no image is attached.
     */
    private CommentSelectedStickerLayoutView selectedStickerLayout = null;

    // event listener
    private EventListener eventListener = null;
    /**
     * When the user dismisses the reply or edit status, the whole input is discarded, so text
     * loaded for editing does not carry over into a new comment.
     */
    private CommentStatusMessageView.EventListener commentStatusEventListener = new CommentStatusMessageView.EventListener() {
        @Override
        public void onClearStatus() {
            clearAllViewData();
            hideKeyboard();
        }
    };
    /**
     * Registered with WritableCommentControlManager in onCreateView; called when the user picks
     * reply or modify on a comment elsewhere on screen.
     */
    private WritableCommentControlManager.EventListener commentEventListener = new WritableCommentControlManager.EventListener() {
        @Override
        public void onCommentReplySelected(String targetCommentUuid,String targetUserName) {
            try {
                // A reply only sets the target; any text already typed is kept.
                commentStatusMessageView.setReplyCommentData(targetCommentUuid, targetUserName);
            }catch (Exception e){
                DLog.e(TAG, "on comment reply selected error", e);
            }
        }

        @Override
        public void onCommentModifySelected(Comment comment) {
            try {
                // The old content is loaded first, and the edit uuid then makes the next confirm
                // call editCommentTask instead of createCommentTask.
                resetCommentEditText(comment);
                commentStatusMessageView.setEditCommentData(comment.getUuid());
            }catch (Exception e){
                DLog.e(TAG, "on comment modify selected error", e);
            }
        }
    };

    /**
     * A picked sticker replaces the image attachment, so only one of them is sent; otherwise
     * getCommentResourceAndUploadImage would send the image and ignore the sticker.
     */
    private CommentStickerLayoutView.StickerEventListener stickerEventListener = new CommentStickerLayoutView.StickerEventListener() {
        @Override
        public void onStickerSelected(String stickerImageUuid) {
            try {
                selectedStickerLayout.selectSticker(stickerImageUuid);
                insertImageView.clear();
            } catch (Exception e) {
                DLog.e(TAG, "on sticker selected error", e);
            }
        }
    };

    private CommentSelectedStickerLayoutView.SelectedStickerEventListener selectedStickerEventListener = new CommentSelectedStickerLayoutView.SelectedStickerEventListener() {
        @Override
        public void onStickerDeleted(String uuid) {
            try{
                // Clears whatever sticker is selected, whatever the uuid argument is.
                selectedStickerLayout.clearSticker();
            } catch (Exception e) {
                DLog.e(TAG, "on sticker deleted error", e);
            }
        }
    };

    /**
     * Colors user tags near the cursor while typing: onTextChanged records whether text was added
     * and a window around the edit point, and afterTextChanged searches only that window for tag
     * matches.
     */
    private TextWatcher editTextChangedListener = new TextWatcher() {
        
        // True when the last change added no characters, in which case no recoloring is done.
        private boolean isDeleting = false;
        // Window bounds handed to Matcher.region in afterTextChanged.
        private int startIndex = 0;
        private int endIndex = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // count is the number of characters inserted, so 0 means a pure deletion.
                if (count == 0) {
                    isDeleting = true;
                } else {
                    isDeleting = false;
                }

                // The window spans about 20 characters on each side of the edit. With start 50 in
                // a 100-char text: startIndex 30 and endIndex 69. With start 5: startIndex clamps
                // to 0. With start 90: 110 > 100, so endIndex becomes 99.
                int checkStartIndex = start - 20;
                if (checkStartIndex < 0) {
                    startIndex = 0;
                } else {
                    startIndex = checkStartIndex;
                }
                if (start + 20 > s.length()) {
                    endIndex = s.length() - 1;
                } else {
                    endIndex = start + 19;
                }
            } catch (Exception e) {
                DLog.e(TAG, "on text changed error", e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after a tag from taking
            // its color.
            if (!isDeleting) {
                Matcher matcher = TagMatcher.getUserTagMatcher(s);
                matcher.region(startIndex, endIndex);
                while (matcher.find()) {
                    s.setSpan(
                            new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.orange_ff5400)),
                            matcher.start(),
                            matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }
    };

    /**
     * Supplies the tag autocomplete with users from the server, 10 per page, keeping a paging
     * cursor between calls.
     */
    private IUpdateCompleteFunction updateCompletedFunction = new IUpdateCompleteFunction() {
        // Paging cursor from the last successful page; empty means the paging has not started or
        // there is no further page.
        String cursor = null;

        @Override
        public List<AutoCompleteData> onUpdate(String str, int count, boolean refresh) {
            ArrayList<AutoCompleteData> retList = new ArrayList<AutoCompleteData>();
            try {
                Map<RequestGetUsers, Object> parameters = new HashMap<>();
                parameters.put(RequestGetUsers.limit, 10);
                // An empty search string is left out of the request, so the server gets no search
                // filter.
                if (!TextUtils.isEmpty(str)) {
                    parameters.put(RequestGetUsers.search, str);
                }
                if (!refresh) {
                    if (TextUtils.isEmpty(cursor)) {
                        return null;
                    } else {
                        parameters.put(RequestGetUsers.cursor, cursor);
                    }
                } else {
                    cursor = null;
                }
                // A blocking network call made on whatever thread invokes onUpdate.
                GetResult<User> getResult = AccountManager.getInstance().getUsers(BasicDataManager.getInstance().getToken(), parameters);
                if (getResult == null) {
                    return null;
                }
                List<User> users = getResult.getEntities();
                if (users == null) {
                    return null;
                }
                for (int i = 0; i < users.size(); i++) {
                    retList.add(new AutoCompleteData(users.get(i).getNickname(), users.get(i).getImage()));
                }//end for
                // The previous cursor from this page is what the next non-refresh call sends to
                // continue paging.
                cursor = getResult.getPreviousCursor();
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "network error", e);
            } catch (ValidateTokenException e) {
                DLog.e(TAG, "get user error", e);
            } catch (Exception e) {
                DLog.e(TAG, "on update error", e);
            }
            return retList;
        } // end onUpdate
    };

    /**
     * Gaining focus hides the sticker list because the keyboard takes its place. Losing focus
     * shows the list only when the sticker button asked for it, and then only after 300 ms so the
     * keyboard can close first.
     */
    private View.OnFocusChangeListener editTextFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                if (hasFocus) {
                    stickerLayout.hideStickerListView();
                    stickerButton.setSelected(false);
                } else if (showStickerAfterFocusChangedFlag) {
                    stickerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                stickerLayout.showStickerListView();
                                stickerButton.setSelected(true);
                            } catch (Exception e) {
                                DLog.e(TAG, "show sticker list view error", e);
                            }
                        }
                    }, 300);
                }
                // Reset on every focus change, so a deferred sticker request is honored at most
                // once.
                showStickerAfterFocusChangedFlag = false;
            } catch (Exception e) {
                DLog.e(TAG, "on focus change error", e);
            }
        }
    };

    /**
     * Set by the sticker button when the text field still has focus; the next focus change
     * consumes it.
     */
    private boolean showStickerAfterFocusChangedFlag = false;
    /**
     * Requires login, otherwise it opens the login dialog. When the text field has focus, showing
     * the list is deferred: hideKeyboard clears focus after 300 ms, the focus listener sees the
     * flag, and it posts the show another 300 ms later.
     */
    private View.OnClickListener stickerButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (LoginProcessHelper.isLogin()) {
                    if (stickerLayout.isShow()) {
                        stickerLayout.hideStickerListView();
                        stickerButton.setSelected(false);
                    } else {
                        if (editTextView.isFocused()) {
                            showStickerAfterFocusChangedFlag = true;
                        } else {
                            stickerLayout.showStickerListView();
                            stickerButton.setSelected(true);
                        }
                        // Runs in both show branches; in the focused case it is what causes the
                        // focus loss the deferred show waits for.
                        hideKeyboard();
                    }
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                }
            } catch (Exception e) {
                DLog.e(TAG, "sticker button click error", e);
            }
        }
    };

    /**
     * Requires login. The request is rejected with a hint toast only when both the text and the
     * sticker are empty, so an image with no text gets the hint as well.
     */
    private View.OnClickListener confirmButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (LoginProcessHelper.isLogin()) {
                    if (TextUtils.isEmpty(editTextView.getText().toString()) && TextUtils.isEmpty(selectedStickerLayout.getSelectedStickerUuid())) {
                        Toast.makeText(getContext(),
                                R.string.product_comment_hint,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        String commentString = editTextView.getText().toString();
                        // Either a local file path or, when isServerImage() is true, the uuid of
                        // an image already on the server.
                        String resourceString = insertImageView.getImagePath();
                        String stickerUuid = selectedStickerLayout.getSelectedStickerUuid();
                        // Edit mode wins over reply; an edit keeps the comment's original target
                        // and type.
                        if (!TextUtils.isEmpty(commentStatusMessageView.getEditTargetCommentUuid())) {
                            editCommentTask(commentString, commentStatusMessageView.getEditTargetCommentUuid(), resourceString, insertImageView.isServerImage(), stickerUuid);
                        } else {
                            // A reply is posted on the parent comment: for example, replying to
                            // comment "C" under article "A" sends target "C" with type comment
                            // instead of "A" with mainCommentType.
                            String targetUuid = mainTargetUuid;
                            CommentType commentType = mainCommentType;
                            if (!TextUtils.isEmpty(commentStatusMessageView.getReplyTargetCommentUuid())) {
                                targetUuid = commentStatusMessageView.getReplyTargetCommentUuid();
                                commentType = CommentType.comment;
                            }
                            createCommentTask(commentString, targetUuid, commentType, resourceString, stickerUuid);
                        }
                    }
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                }
            } catch (Exception e) {
                DLog.e(TAG, "on create view confirm button on click error", e);
            }
        }
    };

    /**
     * Tapping the bar's background closes the keyboard.
     */
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                hideKeyboard();
            } catch (Exception e) {
                DLog.e(TAG, "root view click error", e);
            }
        }
    };

    /**
     * With no listener set, successful requests still clear the input but nobody is told of the
     * new or changed comment.
     */
    public void setEventListener(final EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Binds the views and wires the listeners. Any exception is logged and null is returned,
     * leaving the fragment without a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            ViewGroup bottomMenuView = (ViewGroup) inflater.inflate(R.layout.bottom_menu_comment_view_layout, container, false);
            if (bottomMenuView == null) {
                return null;
            }
            editTextView = (UserTagEditTextView) bottomMenuView.findViewById(R.id.comment_text);
            confirmText = (TextView) bottomMenuView.findViewById(R.id.confirm);
            insertImageView = (InsertImageView) bottomMenuView.findViewById(R.id.insertimageview);
            stickerButton = (ImageView) bottomMenuView.findViewById(R.id.sticker_button);
            stickerLayout = (CommentStickerLayoutView) bottomMenuView.findViewById(R.id.sticker_layout);
            selectedStickerLayout = (CommentSelectedStickerLayoutView) bottomMenuView.findViewById(R.id.selected_sticker_layout);
            commentStatusMessageView = (CommentStatusMessageView) bottomMenuView.findViewById(R.id.comment_status_message_view);
            View loginCheckView = bottomMenuView.findViewById(R.id.login_check_view);

            // Without arguments the target and types stay null and the keyboard stays closed.
            Bundle bundle = getArguments();
            boolean isKeyboardOpen = false;
            if (bundle != null) {
                mainTargetUuid = bundle.getString(KEY_STRING_MAIN_TARGET_UUID);
                mainCommentType = bundle.getParcelable(KEY_PARCELABLE_MAIN_COMMENT_TYPE);
                mainFeedType = bundle.getParcelable(KEY_PARCELABLE_MAIN_FEED_TYPE);
                isKeyboardOpen = bundle.getBoolean(KEY_BOOL_IS_KEYBOARD_OPEN, false);
            }

            if (insertImageView != null) {
                // Lets the image view start activities through this fragment; the results come
                // back via onActivityResult below.
                insertImageView.setFragment(this);
            }

            if (stickerLayout != null) {
                // The sticker views load their images through this fragment's recycled image
                // handling.
                stickerLayout.setRecycledImageUtils(this);
                stickerLayout.setFragmentManager(getFragmentManager());
                stickerLayout.setStickerEventListener(stickerEventListener);
            }

            if (selectedStickerLayout != null) {
                selectedStickerLayout.setRecycledImageUtils(this);
                selectedStickerLayout.setSelectedStickerEventListener(selectedStickerEventListener);
            }

            if (commentStatusMessageView != null) {
                commentStatusMessageView.setEventListener(commentStatusEventListener);
            }

            editTextView.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            // Sets up the tag autocomplete with updateCompletedFunction as its data source.
            editTextView.init(getActivity(), updateCompletedFunction, false);
            editTextView.setRecycledImageUtils(this);
            editTextView.addTextChangedListener(editTextChangedListener);
            editTextView.setOnFocusChangeListener(editTextFocusChangeListener);
            bottomMenuView.setOnClickListener(rootViewClickListener);
            stickerButton.setOnClickListener(stickerButtonClickListener);
            confirmText.setOnClickListener(confirmButtonClickListener);
            // When not logged in, this overlay is shown and any tap on it opens the login dialog.
            // Its visibility is decided only here, when the view is created.
            if (loginCheckView != null) {
                if (!LoginProcessHelper.isLogin()) {
                    loginCheckView.setVisibility(View.VISIBLE);
                    loginCheckView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                        }
                    });
                } else {
                    loginCheckView.setVisibility(View.GONE);
                }
            }

            // The same string key is used for both registrations so the manager pairs this text
            // field with commentEventListener.
            WritableCommentControlManager.getInstance().setInputEditText("PLUS_EVENT_COMMENT_CONTROL_TAG", editTextView);
            WritableCommentControlManager.getInstance().setCommentEventListener("PLUS_EVENT_COMMENT_CONTROL_TAG", commentEventListener);

            // Opens the keyboard after setup when the caller asked for it in the arguments.
            if (isKeyboardOpen) {
                showKeyboard();
            }

            return bottomMenuView;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return null;
    }

    /**
     * Loads an existing comment into the input for editing: the text, then either its image as a
     * server uuid or its sticker. Other resource types are not restored; on save, a link or video
     * is rebuilt from the text by getCommentResourceAndUploadImage.
     */
    private void resetCommentEditText(Comment comment) {
        try {
            editTextView.setText(comment.getComment());
            // Both attachments are cleared first, so nothing from a previous draft stays next to
            // the loaded comment.
            insertImageView.clear();
            selectedStickerLayout.clearSticker();

            ResourceObject resourceObject = comment.getResourceObject();
            if (resourceObject != null) {
                if (resourceObject instanceof ImageObject) {
                    String resourceUuid = resourceObject.getImageResourceUuid();
                    // Stored as a server uuid; when the image view reports a server image,
                    // editCommentTask passes it on as an ImageObject without uploading again.
                    insertImageView.setServerImageUuid(resourceUuid);
                } else if (resourceObject instanceof EmoticonObject) {
                    String resourceUuid = resourceObject.getImageResourceUuid();
                    selectedStickerLayout.selectSticker(resourceUuid);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "reset comment edit text error", e);
        }
    }

    /**
     * Focus is requested at once, but the keyboard is shown 300 ms later through a main-thread
     * Handler.
     */
    private void showKeyboard() {
        try {
            editTextView.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (editTextView == null) {
                            return;
                        }
                        // Uses getContext() inside the delayed run, so it needs the fragment to
                        // still be attached 300 ms later; an exception is only logged.
                        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editTextView, InputMethodManager.SHOW_FORCED);
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard show error", e);
                    }
                }
            }, 300);
        } catch (Exception e) {
            DLog.e(TAG, "show keyboard error", e);
        }
    }

    /**
     * After 300 ms, hides the keyboard and clears focus. Clearing focus fires
     * editTextFocusChangeListener, which is how a deferred sticker list gets shown.
     */
    private void hideKeyboard() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (editTextView == null) {
                            return;
                        }
                        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editTextView.getWindowToken(), 0);
                        editTextView.clearFocus();
                    } catch (Exception e) {
                        DLog.w(TAG, "keyboard hide error", e);
                    }
                }
            }, 300);
        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }

    /**
     * Forwards every result to the image view for picked images, then clears the sticker so an
     * image replaces it. This runs for any request code or result, including a cancelled pick, and
     * super is called last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (insertImageView != null) {
                insertImageView.onActivityResult(requestCode, resultCode, data);
            }

            if (selectedStickerLayout != null) {
                selectedStickerLayout.clearSticker();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a changed comment. onPreExecute shows the progress bar and disables confirm to block a
     * second submit. doInBackground builds the resource and sends the put. onPostExecute reports,
     * resets the input and re-enables confirm.
     */
    private void editCommentTask(final String comment, final String commentUuid, final String imagePath, final boolean isServerImage, final String stickerUuid) {
        try {
            new AsyncTask<Void, Void, Comment>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        utilClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext());
                        confirmText.setEnabled(false);
                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected Comment doInBackground(Void... params) {
                    try {
                        Token token = BasicDataManager.getInstance().getToken();
                        RequestComment requestEntity = new RequestComment();
                        requestEntity.setComment(comment);
                        // isServerImage keeps an unchanged server image from being uploaded again;
                        // a new local image is uploaded here.
                        ResourceObject resourceObject = getCommentResourceAndUploadImage(comment, imagePath, isServerImage, stickerUuid);
                        // An attached image that could not be uploaded fails the edit.
                        if (resourceObject == null && !TextUtils.isEmpty(imagePath)) {
                            return null;
                        }
                        requestEntity.setResourceObject(resourceObject);
                        // Every exception below becomes a null result, which onPostExecute turns
                        // into the fail toast.
                        Comment putResult = CommentManager.getInstance().put(token, commentUuid, requestEntity);
                        if (putResult == null) {
                            DLog.d(TAG, "comment put fail!!");
                        }
                        return putResult;
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "network error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "do in background BadRequestException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "do in background ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "do in background UnauthorizedException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "do in background error", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Comment putResult) {
                    super.onPostExecute(putResult);
                    try {
                        if (putResult != null) {
                            // The listener is told before clearAllViewData resets the status view.
                            if (eventListener != null) {
                                eventListener.onCommentModified(putResult);
                            }

                            clearAllViewData();
                            hideKeyboard();
                            Toast.makeText(getContext(),
                                    R.string.product_comment_success,
                                    Toast.LENGTH_SHORT).show();

                            // Edits are logged under the same "Comment"/"Write" event as new
                            // comments.
                            UserLog.logEventIncreaseValueForGA(
                                    "Comment",
                                    "Write",
                                    (mainCommentType != null) ? mainCommentType.name() : "unknown",
                                    false);
                        } else {
                            Toast.makeText(getContext(),
                                    R.string.product_comment_fail,
                                    Toast.LENGTH_SHORT).show();
                        }

                        // Runs on both success and failure, so the progress bar is always hidden
                        // and confirm always re-enabled.
                        if (utilClass != null) {
                            utilClass.toggleProgressBar("", null);
                        }

                        if (confirmText != null) {
                            confirmText.setEnabled(true);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "put comment task error", e);
        }
    }

    /**
     * Posts a new top-level comment or reply, with the same progress, disable and re-enable steps
     * as editCommentTask.
     */
    private void createCommentTask(final String comment, final String targetUuid, final CommentType commentType, final String imagePath, final String stickerUuid) {
        try {
            new AsyncTask<Void, Void, Comment>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        utilClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext());
                        confirmText.setEnabled(false);
                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected Comment doInBackground(Void... params) {
                    try {
                        Token token = BasicDataManager.getInstance().getToken();
                        RequestComment requestEntity = new RequestComment();
                        requestEntity.setTarget_uuid(targetUuid);
                        requestEntity.setCommentType(commentType);
                        requestEntity.setComment(comment);
                        // Passes false for isServerImage, so any image path goes through
                        // saveResourceObject.
                        ResourceObject resourceObject = getCommentResourceAndUploadImage(comment, imagePath, false, stickerUuid);
                        // An attached image that could not be uploaded fails the comment.
                        if (resourceObject == null && !TextUtils.isEmpty(imagePath)) {
                            return null;
                        }
                        requestEntity.setResourceObject(resourceObject);
                        Comment putResult = CommentManager.getInstance().post(token, requestEntity);
                        if (putResult == null) {
                            DLog.d(TAG, "comment post fail!!");
                        }
                        return putResult;
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "network error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "do in background BadRequestException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "do in background ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "do in background UnauthorizedException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "do in background error", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Comment postResult) {
                    super.onPostExecute(postResult);
                    try {
                        if (postResult != null) {
                            if (eventListener != null) {
                                // The reply target is read from the status view here, before
                                // clearAllViewData clears it; reversing those two steps would
                                // always report no reply target.
                                eventListener.onCommentCreated(postResult, commentStatusMessageView.getReplyTargetCommentUuid());
                            }

                            clearAllViewData();
                            hideKeyboard();
                            Toast.makeText(getContext(),
                                    R.string.product_comment_success,
                                    Toast.LENGTH_SHORT).show();

                            UserLog.logEventIncreaseValueForGA(
                                    "Comment",
                                    "Write",
                                    (mainCommentType != null) ? mainCommentType.name() : "unknown",
                                    false);

                            // Example: with mainTargetUuid "A" and a reply posted on comment "C",
                            // targetUuid is "C", so is_comment_reply is "1"; a top-level comment
                            // has target "A" and sends "0".
                            if (mainFeedType != null) {
                                boolean isCommentReply = false;
                                if (mainTargetUuid != null && !mainTargetUuid.equals(targetUuid)) {
                                    isCommentReply = true;
                                }
                                AdjustManager.getInstance().sendAdjustEvent("p2i698", new AdjustManager.ParameterBuilder()
                                        .addParameter("is_comment_reply", String.valueOf(isCommentReply ? 1 : 0))
                                        .addParameter("article_uuid", mainTargetUuid)
                                        .addParameter("article_type", (mainFeedType != null) ? mainFeedType.name() : null)
                                        .build());
                            }
                        } else {
                            Toast.makeText(getContext(),
                                    R.string.product_comment_fail,
                                    Toast.LENGTH_SHORT).show();
                        }

                        if (utilClass != null) {
                            utilClass.toggleProgressBar("", null);
                        }
                        if (confirmText != null) {
                            confirmText.setEnabled(true);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "post comment task error", e);
        }
    }

    /**
     * Returns the bar to an empty new-comment state after a successful request or a dismissed
     * status. Each view is null-checked because this can run from callbacks.
     */
    private void clearAllViewData() {
        try {
            if (insertImageView != null) {
                insertImageView.clear();
            }
            if (selectedStickerLayout != null) {
                selectedStickerLayout.clearSticker();
            }
            if (editTextView != null) {
                editTextView.setText(null);
            }
            if (stickerLayout != null) {
                stickerLayout.hideStickerListView();
            }
            if (stickerButton != null) {
                stickerButton.setSelected(false);
            }
            if (commentStatusMessageView != null) {
                // Clears any reply or edit target, so the next confirm posts a new top-level
                // comment.
                commentStatusMessageView.clearStatus();
            }
        } catch (Exception e) {
            DLog.e(TAG, "clear all view data error", e);
        }
    }

    /**
     * This runs on the background thread because it may upload a file or fetch link metadata. The
     * priority is image first, then sticker, then the first web link in the text. A link becomes a
     * video only if a video id is found and its thumbnail check passes. Otherwise it becomes a
     * link with metadata. The result is null when nothing applies or any step throws; the comment
     * is then sent without a resource, unless an image was attached.
     */
    private ResourceObject getCommentResourceAndUploadImage(String comment, String imagePath, boolean isServerImage, String stickerUuid) {
        try {
            // An attached image takes priority over the sticker and over any link in the text.
            if (!TextUtils.isEmpty(imagePath)) {
                if (isServerImage) {
                    // A server image is already uploaded, so its uuid is wrapped directly.
                    return new ImageObject(imagePath);
                } else {
                    return saveResourceObject(imagePath);
                }
            } else if (!TextUtils.isEmpty(stickerUuid)) {
                return new EmoticonObject(stickerUuid);
            } else if (WebLinkManager.checkHasWebLink(comment)) {
                String webLinkUrl = WebLinkManager.getFirstWebLinkUrl(comment);
                if (!TextUtils.isEmpty(webLinkUrl)) {
                    if (YoutubeManager.isYoutubeUrl(webLinkUrl)) {
                        YoutubeManager youtubeManager = new YoutubeManager();
                        String videoId = youtubeManager.getVideoIdFromURL(webLinkUrl);
                        if (!TextUtils.isEmpty(videoId)) {
                            // When no video id is found or the thumbnail check fails, nothing else
                            // is tried and null is returned; no link metadata is fetched for a
                            // video URL.
                            if (youtubeManager.checkThumbnail(videoId)) {
                                return new VideoObject(videoId);
                            }
                        }
                    } else {
                        WebLinkManager.Metadata metaData = WebLinkManager.getMetadataFromUrl(webLinkUrl);
                        if (metaData != null) {
                            // Metadata url, title, image and description are copied into the link
                            // object; a null metadata result returns no resource.
                            LinkObject linkObject = new LinkObject(metaData.getUrl());
                            linkObject.setTitle(metaData.getTitle());
                            linkObject.setImageUrl(metaData.getImageUrl());
                            linkObject.setDesc(metaData.getDescription());
                            return linkObject;
                        }
                    }
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "get comment resource and upload image error", e);
        }
        return null;
    }

    /**
     * Uploads a local image and wraps the returned uuid as a GIF or image object. A resourcePath
     * that parses as a UUID is not uploaded, and resourceObject stays null.
     */
    private ResourceObject saveResourceObject(String resourcePath) {
        if (!TextUtils.isEmpty(resourcePath)) {
            UUID imageUuid = null;
            try {
                if (!TextUtils.isEmpty(resourcePath)) {
                    // UUID.fromString throws on anything not in UUID form, which leaves imageUuid
                    // null and marks the path as a local file.
                    imageUuid = UUID.fromString(resourcePath);
                }
            } catch (Exception e) {
                // not a UUID, treated as a local file path
            }

            try {
                ResourceObject resourceObject = null;
                if (imageUuid == null && !TextUtils.isEmpty(resourcePath)) {
                    String uuid = FileManager.getInstance().uploadFile(resourcePath);
                    // uploadFile gives null when the upload fails, e.g. on a network error.
                    if (TextUtils.isEmpty(uuid)) {
                        return null;
                    }

                    // The MIME type is read before the file may be deleted below, because the
                    // lookup needs the file's URL.
                    File imageFile = new File(resourcePath);
                    String mimeType = ImageTaker.getMimeType(imageFile.toURI().toURL());

                    File imageDir = ImageTaker.getResourceDir();
                    // Only files under the app's resource directory are removed; a file picked
                    // from elsewhere is left alone. A failed delete is only logged.
                    if (imageDir != null && imageFile.getAbsolutePath().startsWith(imageDir.getAbsolutePath())) { // 리소스 폴더 안의 파일이면 삭제
                        if (imageFile.delete()) {
                            DLog.d(TAG, "delete success : " + resourcePath);
                        } else {
                            DLog.d(TAG, "delete fail : " + resourcePath);
                        }
                    }

                    // Example: "image/gif" gives a GifObject; "image/jpeg" or a null type gives an
                    // ImageObject.
                    if (mimeType != null && mimeType.toLowerCase().contains("gif")) {
                        resourceObject = new GifObject(uuid);
                    } else {
                        resourceObject = new ImageObject(uuid);
                    }
                }

                return resourceObject;
            } catch (Exception e) {
                DLog.e(TAG, "save resource object error", e);
            }
        }
        return null;
    }

    /**
     * Implemented by the host screen. onCommentCreated gets the reply target uuid read from the
     * status view (empty for a top-level comment); onCommentModified gets the comment returned by
     * the put.
     */
    public interface EventListener {
        void onCommentCreated(Comment postResult, String replyTargetUuid);
        void onCommentModified(Comment putResult);
    }
}
