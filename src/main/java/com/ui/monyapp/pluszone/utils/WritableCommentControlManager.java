package com.ui.monyapp.pluszone.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashMap;

import me.velmevex.library.entity.Comment;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 플러스 존 댓글 작성 컨트롤 매니저 (조율자)
 *   - 댓글 입력창, 키보드 이벤트, 답글 입력 이벤트 ... 등 전반적인 처리 수행
 *
 *   * 서로 다른 댓글 작성 공간이 존재하여 key(handle tag) 값을 이용하여 참조할 수 있도록 구성함
 */

public class WritableCommentControlManager {
    /** Tag **/
    private static final String TAG = "WritableCommentControlManager";

    /** Singleton Instance **/
    private static WritableCommentControlManager instance = null;

    /** Main Constructor **/
    private WritableCommentControlManager(){}

    /** 전역 맥락 상 사용될 Context **/
    private Context context = null;

    /** 동시에 사용가능한 CommentHandleData 데이터 맵 **/
    private HashMap<String, CommentHandleData> commentHandleDataHashMap = new HashMap<String, CommentHandleData>();

    /**************************************************************************
     * Static Method
     **************************************************************************/
    /**
     * get instance
     * @return WritableCommentControlManager
     */
    public static WritableCommentControlManager getInstance(){
        // Created lazily on the first call without locking. The one instance owns the tag map and
        // the single layout listener that every tag shares.
        if(instance == null){
            instance = new WritableCommentControlManager();
        }
        return instance;
    }

    /**************************************************************************
     * Attributes
     **************************************************************************/
    /** 현재까지 참조된 CommentHandleData **/
    private CommentHandleData handleData = null;

    /** Global layout Listener **/
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if(handleData == null){
                return;
            }

            try {
                View rootView = handleData.getRootView();
                if(rootView == null){
                    return;
                }

                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                // The keyboard is detected by height: the gap between the root view's height and
                // the bottom of the visible frame. With a 1920 px root and a visible bottom of
                // 1100, the gap is 820, which is above 15% (288), so the keyboard counts as shown.
                double heightDiff = rootView.getRootView().getHeight() - r.bottom;
                double displayHeight = (double)rootView.getRootView().getHeight();

                if (heightDiff > displayHeight * 0.15) {
                    // Scroll only on the hide-to-show change, not on every layout pass while the
                    // keyboard stays open.
                    if(!handleData.isShow()){
                        DLog.d(TAG, "keyboard state change (hide-->show)");

                        // 키보드 오픈 시 스크롤
                        scrollToTargetPosition();
                    }
                    handleData.setIsShow(true);
                }else {
                    // Focus is cleared once, on the show-to-hide change.
                    if(handleData.isShow()){
                        DLog.d(TAG, "keyboard state change (show-->hide)");

                        // 키보드 Hide시 포커스 제거
                        if(handleData.getInputEditText() != null){
                            handleData.getInputEditText().clearFocus();
                        }
                    }
                    handleData.setIsShow(false);
                }
            }catch (Exception e){
                DLog.e(TAG, "on global layout error", e);
            }
        }
    };

    /**************************************************************************
     * Control Method
     **************************************************************************/
    /**
     * Init
     * @param context - 사용될 Context 인스턴스
     * @param tag - 사용될 handle tag
     */
    public void init(Context context, String tag, View rootView){
        // Stored before the tag check and replaced by every call, so the keyboard helpers use the
        // context from the latest init.
        this.context = context;

        if(TextUtils.isEmpty(tag)){
            return;
        }

        // add data
        CommentHandleData handleData = commentHandleDataHashMap.get(tag);
        // A repeated tag keeps its first entry and root view, while the listener is still added to
        // the root view passed now.
        if(handleData == null){
            handleData = new CommentHandleData(tag, rootView);
            commentHandleDataHashMap.put(tag, handleData);
        }

        // set root view layout listener
        if(rootView != null){
            // The same listener instance is added to every root view, and destroy removes it using
            // the entry's stored root view.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Input Edit Text 등록
     *   - 유저가 실제 텍스트를 입력할 수 있는 EditText 레퍼런스를 등록
     * @param tag - 사용될 handle tag
     * @param editText - 댓글 입력 Edit Text 객체
     */
    public void setInputEditText(String tag, EditText editText){
        CommentHandleData handleData = getCommentHandleData(tag);
        if(handleData == null){
            return;
        }

        handleData.setInputEditText(editText);
    }

    /**
     * Comment Event Listener 등록
     * @param tag - 사용될 handle tag
     * @param eventListener - EventListener 인터페이스의 구현체 인스턴스
     */
    public void setCommentEventListener(String tag, EventListener eventListener){
        CommentHandleData handleData = getCommentHandleData(tag);
        if(handleData == null){
            return;
        }

        handleData.setEventListener(eventListener);
    }

    /**
     * Target List Position 등록
     * @param tag - 사용될 handle tag
     * @param targetListView - 목록 스크롤 이동 시킬 ListView 객체
     * @param targetClass - 목록 스크롤 이동 시킬 목표 객체의 Class
     */
    public void setTargetListPosition(String tag, ListView targetListView, Class<?> targetClass){
        CommentHandleData handleData = getCommentHandleData(tag);
        if(handleData == null){
            return;
        }

        handleData.setTargetListPosition(targetListView, targetClass);
    }

    /**
     * Destroy
     * @param tag - 사용될 handle tag
     */
    public void destroy(String tag){
        CommentHandleData handleData = getCommentHandleData(tag);
        if(handleData == null){
            return;
        }

        // destroy layout listener
        View view =  handleData.getRootView();
        // removeOnGlobalLayoutListener exists only from API 16, so below that the listener stays
        // attached after destroy.
        if(view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        // The lookup above made this entry current, and it stays current after removal until
        // another tag is looked up.
        commentHandleDataHashMap.remove(tag);
    }

    /**
     * Current Keyboard State
     *   - Show & Hide
     * @param tag - 사용될 handle tag
     * @return boolean
     */
    public boolean isShow(String tag){
        CommentHandleData handleData = getCommentHandleData(tag);
        if(handleData == null){
            return false;
        }

        return handleData.isShow();
    }

    /**
     * select comment for reply
     * @param tag - 사용될 handle tag
     * @param commentUuid
     * @param userName
     */
    public void selectCommentReply(String tag, String commentUuid, String userName){
        try {
            CommentHandleData handleData = getCommentHandleData(tag);
            if(handleData == null){
                return;
            }

            EventListener eventListener = handleData.getEventListener();
            if (eventListener != null) {
                eventListener.onCommentReplySelected(commentUuid, userName);
            }
        }catch (Exception e){
            DLog.e(TAG, "select comment reply error", e);
        }
    }

    /**
     * comment modify select
     * @param tag - 사용될 handle tag
     * @param comment
     */
    public void selectCommentModify(String tag, Comment comment){
        try {
            CommentHandleData handleData = getCommentHandleData(tag);
            if(handleData == null){
                return;
            }

            // Unlike reply selection, modify selection also focuses the input, opens the keyboard
            // and scrolls.
            EventListener eventListener = handleData.getEventListener();
            if (eventListener != null) {
                eventListener.onCommentModifySelected(comment);
            }

            // 입력 텍스트 Enable
            clickInputEditText();
        }catch (Exception e){
            DLog.e(TAG, "select comment modify error", e);
        }
    }

    /**
     * add comment reply
     * @param tag - 사용될 handle tag
     * @param userName
     */
    public void addUserNameToInputText(String tag, String userName) {
        try {
            CommentHandleData handleData = getCommentHandleData(tag);
            if(handleData == null){
                return;
            }

            // With no EditText or an empty name nothing is appended, but the input is still
            // focused.
            if (handleData.getInputEditText() != null && !TextUtils.isEmpty(userName)) {
                String inputText = handleData.getInputEditText().getText().toString();
                // A space goes before the mention only when needed: "hi" becomes "hi @name ", "hi
                // " becomes "hi @name ", and empty text becomes "@name ". A trailing space always
                // follows.
                if (inputText.length() > 0) {
                    char lastChar = inputText.charAt(inputText.length() - 1);
                    if (lastChar == ' ') {
                        handleData.getInputEditText().append("@" + userName + " ");
                    } else {
                        handleData.getInputEditText().append(" @" + userName + " ");
                    }
                } else {
                    handleData.getInputEditText().append("@" + userName + " ");
                }
            }

            // 입력 텍스트 Enable
            clickInputEditText();
        }catch (Exception e){
            DLog.e(TAG, "addUserNameToInputText error", e);
        }
    }

    /**
     * get handle data
     * @param tag - 사용될 handle tag
     * @return CommentHandleData
     */
    private CommentHandleData getCommentHandleData(String tag){
        if(TextUtils.isEmpty(tag)){
            return null;
        }

        CommentHandleData handleData = commentHandleDataHashMap.get(tag);
        if(handleData == null){
            DLog.d(TAG, "comment manager handler data error");
            return null;
        }

        // Every successful lookup makes this entry current. The shared layout listener, the scroll
        // and keyboard helpers and writeComment all act on the tag looked up last, not on the view
        // whose layout changed.
        this.handleData = handleData;
        return handleData;
    }

    /**
     * 동일한 아이템 데이터의 위치로 스크롤 이동
     */
    private void scrollToTargetPosition(){
        try {
            if (handleData == null) {
                return;
            }

            // null pointer exception check
            if (handleData.getListView() == null) {
                return;
            }

            if (handleData.getTargetClass() == null) {
                return;
            }

            // 목표 포지션 확보
            if (handleData.getTargetPosition() < 0) {
                // 해당 아이템 포지션 타겟 설정
                ListAdapter adapter = handleData.getListView().getAdapter();
                // The search runs only while the position is -1. Once found, the position is
                // reused until setTargetListPosition resets it. If nothing matches, it stays -1
                // and the search repeats on the next call.
                if (adapter != null) {
                    int count = adapter.getCount();
                    for (int idx = 0; idx < count; idx++) {
                        Object target = adapter.getItem(idx);
                        if (target == null) {
                            continue;
                        }

                        // Target Class 확인
                        if (target.getClass().equals(handleData.getTargetClass())) {
                            // The class must match exactly through equals, so subclasses do not
                            // count, and the first matching row wins.
                            handleData.setTargetPosition(idx);
                            break;
                        }
                    }
                }
            }

            // 타겟 포지션을 찾았으면 -- 해당 위치로 스크롤 이동
            if (handleData.getTargetPosition() > -1) {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. The delayed task reads handleData when it runs, which may be a
                // different entry by then.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleData.getListView().setSelection(handleData.getTargetPosition());
                        } catch (Exception e) {
                            DLog.e(TAG, "set selection error", e);
                        }
                    }
                }, 200);
            }
        }catch (Exception e){
            DLog.e(TAG, "scroll to target position error", e);
        }
    }

    /**
     * EditText Click
     *   - 클릭과 함께 키보드로 입력 포커스 이동 및 스크롤 이동
     */
    private void clickInputEditText(){
        try {
            // Focus and keyboard come first, then the scroll. The scroll is posted at 200 ms and
            // the keyboard at 300 ms.
            keyboardEnable();

            scrollToTargetPosition();
        }catch (Exception e){
            DLog.e(TAG, "click input edit text error", e);
        }
    }

    /**
     * EditText Focus Change
     *   - make EditText Enable
     */
    private void keyboardEnable(){
        try {
            if (handleData == null) {
                return;
            }

            if (handleData.getInputEditText() == null) {
                return;
            }

            // force focus EditView
            handleData.getInputEditText().requestFocus();

            // Focus is requested at once, and the soft keyboard is shown 300 ms later with
            // SHOW_FORCED.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (handleData.getInputEditText() == null) {
                            return;
                        }

                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(handleData.getInputEditText(), InputMethodManager.SHOW_FORCED);
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard show error", e);
                    }
                }
            }, 300);
        }catch (Exception e){
            DLog.e(TAG, "keyboard enable error", e);
        }
    }

    /**
     * EditText Focus Off
     *   - make EditText Disable
     */
    private void keyboardDisable(){
        try {
            if (handleData == null) {
                return;
            }

            if (handleData.getInputEditText() == null) {
                return;
            }

            // The keyboard is hidden and focus is then cleared, both 300 ms later, and the window
            // token is read at that moment.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (handleData.getInputEditText() == null) {
                            return;
                        }

                        // 강제 드랍다운 키보드 이벤트
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(handleData.getInputEditText().getWindowToken(), 0);

                        // 입력창 포커스 종료
                        handleData.getInputEditText().clearFocus();
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            }, 300);
        }catch (Exception e){
            DLog.e(TAG, "keyboard disable error", e);
        }
    }

    /************************************************
     *
     * Comment Data Management
     *
     ************************************************/
    /**
     * write comment
     * @param commentData
     */
    public void writeComment(Comment commentData) {
        try {
            // Acts on the current entry, the tag looked up last, and commentData is not read. The
            // text is cleared at once, and the keyboard is hidden after a delay.
            if (handleData == null) {return;}

            if (handleData.getInputEditText() != null) {
                //clear editor
                handleData.getInputEditText().setText("");
            }

            //키보드 드랍다운
            keyboardDisable();
        }catch (Exception e){
            DLog.e(TAG, "write comment error", e);
        }
    }

    /**
     * remove comment
     *   - does nothing
     * @param commentData
     */
    public void removeComment(Comment commentData) {
    }

    /**************************************************************************
     * ENUM and Interface
     **************************************************************************/
    public interface EventListener{
        /** 답글 선택 시 발생 이벤트 **/
        public void onCommentReplySelected(String commentUuid, String userName);

        /** 수정 선택 시 발생 이벤트 **/
        public void onCommentModifySelected(Comment comment);
    }

    /**************************************************************************
     * Data Class
     **************************************************************************/
    private static class CommentHandleData{
        /** Comment Handle Tag **/
        private String handleTag = null;

        /** Root view **/
        private View rootView = null;

        /** 데이터 입력용 Edit Text **/
        private EditText inputEditText = null;

        /**
         * 스크롤 타겟
         **/
        private ListView listView = null;
        /**
         * -1 means not yet found, and scrollToTargetPosition fills it in.
         */
        private int targetPosition = -1;
        private Class<?> targetClass = null;

        /** 키보드 현재 상태 **/
        private boolean isShow = false;

        /** Comment Event Listener **/
        private EventListener eventListener = null;

        public CommentHandleData(String handleTag, View rootView){
            this.handleTag = handleTag;
            this.rootView = rootView;
        }

        public void setInputEditText(EditText inputEditText) {
            this.inputEditText = inputEditText;
        }

        public EditText getInputEditText() {
            return inputEditText;
        }

        /**
         * Changing the list or class resets the position, so the next scroll searches again.
         */
        public void setTargetListPosition(ListView listView, Class<?> targetClass) {
            this.listView = listView;
            this.targetClass = targetClass;

            // init target position
            this.targetPosition = -1;
        }

        public void setTargetPosition(int position) {
            this.targetPosition = position;
        }

        public Class<?> getTargetClass(){
            return targetClass;
        }

        public int getTargetPosition() {
            return targetPosition;
        }

        public ListView getListView() {
            return listView;
        }

        public String getHandleTag() {
            return handleTag;
        }

        public View getRootView() {
            return rootView;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public boolean isShow() {
            return isShow;
        }

        public EventListener getEventListener() {
            return eventListener;
        }

        public void setEventListener(EventListener eventListener) {
            this.eventListener = eventListener;
        }
    }
}
