/*
 * Renders one poll entry of a feed list and handles voting on it. updateData binds a PollObject to
 * a title, a remaining-time or finished label, a participant count, one sub view per poll item,
 * and the participate/reset and force-end buttons. Taps on sub views toggle the selection flag on
 * each PollItem in place, one at a time unless the poll allows several. The participation button
 * either submits the selected positions or, after a confirm dialog, resets participation; the
 * force-end button asks to finish the poll. Each request runs in an AsyncTask that captures the
 * poll and feed uuid when it starts, edits that captured poll on success, and re-renders only if
 * the view still shows it.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.article.view.subview.ArticlePollSubItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.object.PollObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.poll.entity.PollItem;
import me.velmevex.library.sns.poll.manager.PollManager;
import me.velmevex.library.sns.poll.request.RequestSelectPoll;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * <pre>
 * 피드목록 아이템 뷰
 * poll 타입의 아티클정보가 등록된 경우 아이템 뷰로 사용
 * </pre>
 */
public class ArticlePollTypeView extends RelativeLayout implements IItemView<ResourceObject>, IRecycleUtilsSetter {
    /**
     * Used as the DLog tag for every error logged here, including those inside the listeners and
     * the request tasks.
     */
    private static final String TAG = ArticlePollTypeView.class.getSimpleName();


    /**
     * Held weakly so this view does not keep the utilities alive; updateData hands the current
     * referent, or null when unset or collected, to each new sub item view.
     */
    private WeakReference<IRecycleUtils> recycleUtilsRef = null;

    /*
    UI 선언 부
     */
    private TextView titleTextView = null;
    /**
     * Emptied and refilled by updateData with one ArticlePollSubItemView per PollItem; the sub
     * item click listener walks its children to clear other selections.
     */
    private LinearLayout pollItemListLayout = null;

    /**
     * Shows either the finish message or the remaining time as minutes, hours or days; it is
     * hidden for an open poll with no deadline.
     */
    private TextView dDayTextView = null;
    private TextView participationCountTextView = null;

    /**
     * Its text switches between participate and reset; the divider and force-end button below are
     * always shown or hidden together.
     */
    private TextView pollParticipationButton = null;
    private View buttonDivider = null;
    private View forceEndButton = null;

    /**
     * 해당 poll에 대한 parent feed uuid 값
     */
    private String parentFeedUuid = null;

    /**
     * 내 피드 여부
     */
    private boolean isMine = false;

    /**
     * poll 정보
     */
    private PollObject pollData = null;

    /**
     * Each constructor calls init after super, so a view built in code and one inflated from XML
     * get the same children and listeners.
     */
    public ArticlePollTypeView(Context context) {
        super(context);

        init(context);
    }

    public ArticlePollTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ArticlePollTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * 생성자 공용 UI 설정작업
     * @param context
     */
    private void init(Context context) {
        // Inflating with this as root attaches the layout under this RelativeLayout, so the
        // lookups below search this view's own children. If inflation fails the fields stay null;
        // later uses throw inside their own try blocks and are only logged.
        try {
            View contentView = LayoutInflater.from(context).inflate(R.layout.article_poll_type_view_layout, this);

            titleTextView = contentView.findViewById(R.id.poll_title_text_view);

            dDayTextView = contentView.findViewById(R.id.poll_d_day_text_view);
            participationCountTextView = contentView.findViewById(R.id.participation_count_text_view);

            pollItemListLayout = contentView.findViewById(R.id.poll_item_list_layout);

            pollParticipationButton = contentView.findViewById(R.id.poll_participation_button);
            buttonDivider = contentView.findViewById(R.id.poll_force_end_divider);
            forceEndButton = contentView.findViewById(R.id.poll_force_end_button);

            // The two listener fields are set by field initializers, which run after super returns
            // and before init, so both buttons receive non-null listeners here. One listener
            // serves both buttons and branches on the view id.
            pollParticipationButton.setOnClickListener(buttonClickListener);
            forceEndButton.setOnClickListener(buttonClickListener);
        }
        catch (Exception e) {
            DLog.e(TAG, "inflate error !!", e);
        }
    }

    /**
     * poll 참여 button 이벤트 처리
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks do nothing until updateData has bound a PollObject.
            try {
                if(pollData == null) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.poll_participation_button: {
                        // A null participation flag counts as not participated, so the button
                        // submits a selection instead of offering the reset dialog.
                        if(pollData.getIsParticipated() != null && pollData.getIsParticipated()) {
                            showResetPollDialog();
                        }
                        else {
                            participationButtonClick();
                        }
                    }
                    break;
                    // The force-end button is only visible for the user's own unfinished poll, as
                    // set in updateData, so this branch only runs in that state.
                    case R.id.poll_force_end_button: {
                        showForceFinishPollDialog();
                    }
                    break;
                }
            }
            catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }

        }
    };

    /**
     * poll 참여 button click 이벤트 처리
     */
    private void participationButtonClick() {
        // Collects the list indexes of selected items, in list order; the request carries these
        // indexes rather than item ids. For items [A, B selected, null, D selected] the result is
        // [1, 3]: the null entry is skipped but still takes an index.
        try {
            List<PollItem> pollItemList = pollData.getPollItems();
            List<Integer> selectedPositionList = new ArrayList<>();
            if(pollItemList != null) {
                PollItem item;
                for(int i = 0 ; i < pollItemList.size() ; i++) {
                    item = pollItemList.get(i);
                    if(item == null) {
                        continue;
                    }

                    if(item.getIsSelected() != null && item.getIsSelected()) {
                        selectedPositionList.add(i);
                    }
                }
            }

            // With no item selected a toast is shown and no request is sent.
            if(selectedPositionList.size() <= 0) {
                Toast.makeText(getContext(), R.string.empty_poll_item_error_message_format, Toast.LENGTH_SHORT).show();
                return;
            }

            requestPollSelection(selectedPositionList);
        }
        catch (Exception e) {
            DLog.e(TAG, "participation button click error", e);
        }
    }

    /**
     * poll 을 소유한 피드와의 정보 설정
     * @param feedUuid 부모피드 uuid 값
     * @param isMine 부모피드의 작성자가 사용자자신인지 여부
     */
    public void setParentInfo(String feedUuid, boolean isMine) {
        // isMine is read only in updateData, to show the force-end controls, and the uuid is read
        // when each request task is created, so this should be called before updateData for the
        // row.
        this.parentFeedUuid = feedUuid;
        this.isMine = isMine;
    }

    /**
     * recycler view 내부의 이미지 처리를 위해 선언한 interface
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        // Replaced on every call; sub views created later get the new referent, while sub views
        // already built keep the one they were given.
        recycleUtilsRef = new WeakReference<>(recycledImageUtils);
    }

    @Override
    public void updateData(ResourceObject data) {
        try {
            // Any other resource type is ignored, leaving the previously bound poll on screen.
            if(!(data instanceof PollObject)) {
                return;
            }

            /*
            poll setting 처리부
             */
            pollData = (PollObject) data;

            titleTextView.setText(pollData.getDesc());

            // Null flags from the poll are read as false here and in the counts below.
            boolean isParticipation = false;
            if(pollData.getIsParticipated() != null) {
                isParticipation = pollData.getIsParticipated();
            }
            boolean isFinish = false;
            if(pollData.getIsFinish() != null) {
                isFinish = pollData.getIsFinish();
            }

            // poll finish 상태 구분
            if(isFinish) {
                dDayTextView.setVisibility(View.VISIBLE);
                dDayTextView.setText(R.string.poll_finish_message);
                dDayTextView.setTextColor(getResources().getColor(R.color.gray_500));
            }
            else {
                // untilAt is compared with System.currentTimeMillis, so it is an epoch time in
                // milliseconds; a null or zero value hides the label.
                long untilAt = 0L;
                if(pollData.getUntilAt() != null) {
                    untilAt = pollData.getUntilAt();
                }

                // d-day 처리 ((untilAt-currentTimeMillis)/(86,400,000) = 일 단위 / (3,600,000) = 시 단위
                if(untilAt > 0) {
                    dDayTextView.setVisibility(View.VISIBLE);
                    dDayTextView.setTextColor(getResources().getColor(R.color.orange_500));
                    // The unit is picked from the whole hours left. With 30 minutes left d_hour is
                    // 0, so 30 minutes are shown; with 90 minutes left d_hour is 5,400,000 /
                    // 3,600,000 = 1 and one hour is shown; with 50 hours left days are shown,
                    // 180,000,000 / 86,400,000 = 2.
                    int d_hour = getDHourCount(untilAt);

                    if (d_hour < 1){
                        int ddayCount = getDMinCount(untilAt);
                        dDayTextView.setText(getResources().getString(R.string.poll_d_min_message_format, ddayCount));
                    }
                    else if (d_hour < 24){
                        dDayTextView.setText(getResources().getString(R.string.poll_d_hour_message_format, d_hour));
                    }
                    else {
                        int ddayCount = getDdayCount(untilAt);
                        dDayTextView.setText(getResources().getString(R.string.d_day_string, ddayCount));
                    }
                }
                else {
                    dDayTextView.setVisibility(View.GONE);
                }
            }

            int participationCount = 0;
            if(pollData.getParticipationCount() != null) {
                participationCount = pollData.getParticipationCount();
            }

            // poll finish 상태 구분
            if(isFinish){
                // Only the string format differs between finished and open polls; the same count
                // fills both.
                participationCountTextView.setText(getResources().getString(R.string.poll_participation_count_finish_format, participationCount));
            }
            else {
                participationCountTextView.setText(getResources().getString(R.string.poll_participation_count_format, participationCount));
            }

            // 내부 poll item sub view 구성
            pollItemListLayout.removeAllViews();
            // The layout was cleared just above, so a recycled row does not keep the previous
            // poll's items. If getPollItems returns null the loop throws, the error is logged, and
            // the button states below are left as they were.
            for(PollItem subData : pollData.getPollItems()) {
                ArticlePollSubItemView subView = new ArticlePollSubItemView(getContext());
                // The tag is how subItemClickListener finds the PollItem behind a tapped view.
                subView.setTag(subData);
                subView.setRecycledImageUtils(recycleUtilsRef != null ? recycleUtilsRef.get() : null);
                subView.setOnClickListener(subItemClickListener);
                // A disabled view does not report clicks, so items can be picked only while the
                // poll is open and the user has not taken part.
                subView.setEnabled(!isFinish && !isParticipation);

                pollItemListLayout.addView(subView);

                subView.updateData(subData);
            }

            // A finished poll disables the participation button and hides the owner controls
            // whatever isMine says.
            if(isFinish) {
                pollParticipationButton.setEnabled(false);
                buttonDivider.setVisibility(View.GONE);
                forceEndButton.setVisibility(View.GONE);
            }
            else {
                pollParticipationButton.setEnabled(true);
                if(isMine) {
                    buttonDivider.setVisibility(View.VISIBLE);
                    forceEndButton.setVisibility(View.VISIBLE);
                }
                else {
                    buttonDivider.setVisibility(View.GONE);
                    forceEndButton.setVisibility(View.GONE);
                }

                // After participation the same button opens the reset dialog, matching the branch
                // in buttonClickListener.
                if(isParticipation) {
                    pollParticipationButton.setText(R.string.poll_reset_participation_button_text);
                }
                else {
                    pollParticipationButton.setText(R.string.poll_participation_button_text);
                }
            }
        }
        catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * Remaining milliseconds are divided by 86,400,000 in long arithmetic, which truncates, and
     * then cast to int; 2.9 days left gives 2.
     */
    private int getDdayCount(long untilAt){
        try {
            int d_day = (int) ((untilAt - System.currentTimeMillis()) / (1000 * 60 * 60 * 24));
            return d_day;
        }
        catch (Exception e) {
            DLog.e(TAG, "get d day count error", e);
            return 0;
        }
    }

    /**
     * Same as getDdayCount with 3,600,000 ms per hour; 1 hour 59 minutes left gives 1.
     */
    private int getDHourCount(long untilAt){
        try {
            int d_Hour = (int) ((untilAt - System.currentTimeMillis()) / (1000 * 60 * 60));
            return d_Hour;
        }
        catch (Exception e) {
            DLog.e(TAG, "get d hour count error", e);
            return 0;
        }
    }

    /**
     * Same with 60,000 ms per minute; 90 seconds left gives 1.
     */
    private int getDMinCount(long untilAt){
        try {
            int d_Min = (int) ((untilAt - System.currentTimeMillis()) / (1000 * 60));
            return d_Min;
        }
        catch (Exception e) {
            DLog.e(TAG, "get d hour count error", e);
            return 0;
        }
    }

    /**
     * poll item sub view의 click 이벤트 처리
     */
    private View.OnClickListener subItemClickListener = new View.OnClickListener() {
        // Flips the tapped item's selection flag on both the PollItem and its view. In a
        // single-choice poll, selecting a new item first clears all others: with A selected,
        // tapping B clears A and selects B, and tapping B again just deselects it. A null
        // isMultiple counts as single choice. participationButtonClick later reads the flags set
        // here.
        @Override
        public void onClick(View view) {
            try {
                Object tag = view.getTag();
                if(!(tag instanceof PollItem)) {
                    return;
                }

                // A null selection flag counts as not selected.
                boolean isSelect = ((PollItem) tag).getIsSelected() != null ? ((PollItem) tag).getIsSelected() : false;
                if((pollData.getIsMultiple() == null ? true : !pollData.getIsMultiple()) && !isSelect) {
                    View otherItemView;
                    Object other;
                    // The model flag and the view's selected state are cleared together so the
                    // display matches what participationButtonClick will collect.
                    for(int i = 0, childCount = pollItemListLayout.getChildCount() ; i < childCount ; i++) {
                        otherItemView = pollItemListLayout.getChildAt(i);
                        other = otherItemView.getTag();
                        if(other instanceof PollItem) {
                            ((PollItem) other).setIsSelected(false);
                            otherItemView.setSelected(false);
                        }
                    }
                }


                ((PollItem) tag).setIsSelected(!isSelect);
                view.setSelected(!isSelect);

            }
            catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    /**
     * poll 아이템 선택시 서버와의 통신부
     * @param selectedPosition
     */
    private void requestPollSelection(final List<Integer> selectedPosition) {
        // Shows a progress bar, sends the selected positions from a background thread, then on the
        // UI thread updates the captured poll and re-renders it.
        try {
            new AsyncTask<Void, Void, Boolean>(){
                // Each task builds its own UtilityClass and uses it both to show and to hide the
                // progress bar.
                private UtilityClass utilityClass = new UtilityClass();

                // The poll and feed bound when the task starts. These hide the view's fields, so
                // the request and its result stay with this poll if the row is rebound meanwhile.
                private final PollObject pollData = ArticlePollTypeView.this.pollData;
                private final String parentFeedUuid = ArticlePollTypeView.this.parentFeedUuid;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        if(utilityClass != null) {
                            utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                        }
                    }
                    catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected Boolean doInBackground(Void... voids) {
                    // Null stands for any failure: every caught exception leaves it null, and
                    // onPostExecute treats null the same as false.
                    Boolean isSuccess = null;

                    try {
                        Token token = BasicDataManager.getInstance().getToken();

                        RequestSelectPoll requestSelectPoll = new RequestSelectPoll();
                        requestSelectPoll.setSelectedPoll(selectedPosition);

                        // Runs on the AsyncTask background thread, so the network call does not
                        // block the UI.
                        isSuccess = PollManager.getInstance().selectPoll(token, parentFeedUuid, pollData.getUuid(), requestSelectPoll);
                    }
                    catch (NetworkErrorException e) {
                        DLog.e(TAG, "select poll NetworkErrorException error", e);
                    }
                    catch (ValidateTokenException e) {
                        DLog.e(TAG, "select poll ValidateTokenException error", e);
                    }
                    catch (NotFoundException e) {
                        DLog.e(TAG, "select poll NotFoundException error", e);
                    }
                    catch (UnauthorizedException e) {
                        DLog.e(TAG, "select poll UnauthorizedException error", e);
                    }
                    catch (BadRequestException e) {
                        DLog.e(TAG, "select poll BadRequestException error", e);
                    }
                    catch (Exception e) {
                        DLog.e(TAG, "select poll error", e);
                    }

                    return isSuccess;
                }

                @Override
                protected void onPostExecute(Boolean isSuccess) {
                    super.onPostExecute(isSuccess);

                    try {
                        if(utilityClass != null) {
                            utilityClass.toggleProgressBar("", null);
                        }

                        // poll 선택 안된 경우 처리
                        if(isSuccess == null || !isSuccess) {
                            // On failure the poll data and the selections made in the sub views
                            // are left untouched.
                            Toast.makeText(getContext(), R.string.select_poll_error_message_format, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The success path mirrors the change locally instead of reloading the
                        // poll: participation is set, the participant count goes up by one, and
                        // each submitted item is marked selected with its count raised by one.
                        pollData.setIsParticipated(true);

                        int participationCount = pollData.getParticipationCount() != null ? pollData.getParticipationCount() : 0;
                        participationCount += 1;

                        pollData.setParticipationCount(participationCount);

                        // poll item에 카운트 정보 업데이트
                        List<PollItem> pollItemList = pollData.getPollItems();
                        PollItem item;
                        int itemCount = 0;
                        // Null positions are skipped. Positions index the same list they were
                        // collected from, so counts [3, 5] with position 0 submitted become [4,
                        // 5].
                        for(Integer position : selectedPosition) {
                            if(position == null) {
                                continue;
                            }

                            item = pollItemList.get(position);
                            item.setIsSelected(true);

                            itemCount = item.getCount() != null ? item.getCount() : 0;
                            item.setCount(itemCount + 1);
                        }

                        /*
                        item count의 최대값 구해서 per를 update함
                         */
                        int totalCount = pollData.getMaxCount();

                        // Each item's percentage is its count over totalCount times 100, truncated
                        // by the int cast. With counts [4, 5] and a totalCount of 5 this gives 80
                        // and 100; 2 of 3 gives 66. A totalCount of zero or less sets every
                        // percentage to 0.
                        for(PollItem updateItem : pollItemList) {
                            if(updateItem == null) {
                                continue;
                            }
                            itemCount = updateItem.getCount() != null ? updateItem.getCount() : 0;
                            int per = 0;
                            double bufCount;
                            if(totalCount > 0){
                                bufCount = ((double) itemCount / (double) totalCount) * 100;
                                per = (int) bufCount;
                            }

                            updateItem.setPer(per);
                        }

                        // Re-renders from the edited pollData with participation now true, if the
                        // row still shows it. The sub items become disabled and the button turns
                        // into the reset button.
                        if(pollData == ArticlePollTypeView.this.pollData) {
                            updateData(pollData);
                        }
                    }
                    catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();
        }
        catch (Exception e) {
            DLog.e(TAG, "request poll selection error", e);
        }
    }

    /**
     * poll 초기화 dialog
     */
    private void showResetPollDialog() {
        // Only the positive button starts the reset request; the negative one just closes the
        // dialog.
        try {
            UtilityClass utilityClass = new UtilityClass();
            utilityClass.showAlertDialog(getResources().getString(R.string.reset_poll_dialog_message)
                    , new UtilityClass.IAlertFunction() {
                        @Override
                        public void positiveFunc() {
                            requestResetPoll();
                        }

                        @Override
                        public void negativeFunc() {

                        }
                    }, getContext());
        }
        catch (Exception e) {
            DLog.e(TAG, "show reset poll dialog error", e);
        }
    }

    /**
     * poll 선택 종료 dialog
     */
    private void showForceFinishPollDialog() {
        // Only the positive button starts the finish request; the negative one does nothing.
        try {
            UtilityClass utilityClass = new UtilityClass();
            utilityClass.showAlertDialog(getResources().getString(R.string.force_finish_poll_dialog_message)
                    , new UtilityClass.IAlertFunction() {
                        @Override
                        public void positiveFunc() {
                            requestForceFinishPoll();
                        }

                        @Override
                        public void negativeFunc() {

                        }
                    }, getContext());
        }
        catch (Exception e) {
            DLog.e(TAG, "show force finish poll dialog error", e);
        }
    }

    /**
     * poll 초기화 작업부 서버통신
     */
    private void requestResetPoll() {
        // Same flow as requestPollSelection, but calls initPoll and on success undoes the
        // participation locally.
        try {
            new AsyncTask<Void, Void, Boolean>(){
                private UtilityClass utilityClass = new UtilityClass();

                // The poll and feed bound when the task starts, as in requestPollSelection.
                private final PollObject pollData = ArticlePollTypeView.this.pollData;
                private final String parentFeedUuid = ArticlePollTypeView.this.parentFeedUuid;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        if(utilityClass != null) {
                            utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                        }
                    }
                    catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected Boolean doInBackground(Void... voids) {
                    // As in requestPollSelection, every caught failure leaves this null.
                    Boolean isSuccess = null;

                    try {
                        Token token = BasicDataManager.getInstance().getToken();

                        isSuccess = PollManager.getInstance().initPoll(token, parentFeedUuid, pollData.getUuid());
                    }
                    catch (NetworkErrorException e) {
                        DLog.e(TAG, "init poll NetworkErrorException error", e);
                    }
                    catch (ValidateTokenException e) {
                        DLog.e(TAG, "init poll ValidateTokenException error", e);
                    }
                    catch (NotFoundException e) {
                        DLog.e(TAG, "init poll NotFoundException error", e);
                    }
                    catch (UnauthorizedException e) {
                        DLog.e(TAG, "init poll UnauthorizedException error", e);
                    }
                    catch (BadRequestException e) {
                        DLog.e(TAG, "init poll BadRequestException error", e);
                    }
                    catch (Exception e) {
                        DLog.e(TAG, "init poll error", e);
                    }

                    return isSuccess;
                }

                @Override
                protected void onPostExecute(Boolean isSuccess) {
                    super.onPostExecute(isSuccess);

                    try {
                        if(utilityClass != null) {
                            utilityClass.toggleProgressBar("", null);
                        }

                        // poll 초기화 안된 경우 처리
                        if(isSuccess == null || !isSuccess) {
                            Toast.makeText(getContext(), R.string.init_poll_error_message_format, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // On success the participant count drops by one, and each item still
                        // flagged selected is unflagged and loses one from its count; counts [4,
                        // 5] with item 0 selected become [3, 5].
                        pollData.setIsParticipated(false);

                        int participationCount = pollData.getParticipationCount() != null ? pollData.getParticipationCount() : 0;
                        participationCount -= 1;

                        pollData.setParticipationCount(participationCount);

                        // poll item에 카운트 정보 업데이트
                        List<PollItem> pollItemList = pollData.getPollItems();
                        int itemCount = 0;
                        for(PollItem item : pollItemList) {
                            if(item == null) {
                                continue;
                            }

                            // Only items whose flag is true are changed; a null flag counts as
                            // unselected.
                            if(item.getIsSelected() == null || !item.getIsSelected()) {
                                continue;
                            }

                            // 초기화시 해당 값들 다 초기화
                            item.setIsSelected(false);
                            itemCount = item.getCount() != null ? item.getCount() : 0;
                            item.setCount(itemCount - 1);
                        }

                        /*
                        item count의 최대값 구해서 per를 update함
                         */
                        int totalCount = pollData.getMaxCount();

                        // Percentages are rebuilt from the lowered counts with the same formula as
                        // after a selection.
                        for(PollItem updateItem : pollItemList) {
                            if(updateItem == null) {
                                continue;
                            }
                            itemCount = updateItem.getCount() != null ? updateItem.getCount() : 0;
                            int per = 0;
                            double bufCount;
                            if(totalCount > 0){
                                bufCount = ((double) itemCount / (double) totalCount) * 100;
                                per = (int) bufCount;
                            }

                            updateItem.setPer(per);
                        }

                        // Re-renders with isParticipated false, if the row still shows this poll.
                        // This enables the sub items again and restores the participation button
                        // text.
                        if(pollData == ArticlePollTypeView.this.pollData) {
                            updateData(pollData);
                        }
                    }
                    catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();
        }
        catch (Exception e) {
            DLog.e(TAG, "request reset poll error", e);
        }
    }

    /**
     * poll 선택 종료 서버 통신부
     */
    private void requestForceFinishPoll() {
        // Same flow as the other requests, but calls finishPoll; on success only the finish flag
        // changes locally and item counts are left as they are.
        try {
            new AsyncTask<Void, Void, Boolean>(){
                private UtilityClass utilityClass = new UtilityClass();

                // The poll and feed bound when the task starts, as in requestPollSelection.
                private final PollObject pollData = ArticlePollTypeView.this.pollData;
                private final String parentFeedUuid = ArticlePollTypeView.this.parentFeedUuid;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        if(utilityClass != null) {
                            utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                        }
                    }
                    catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected Boolean doInBackground(Void... voids) {
                    Boolean isSuccess = null;

                    try {
                        Token token = BasicDataManager.getInstance().getToken();

                        // The feed and poll uuids come from the values captured when the task was
                        // created.
                        isSuccess = PollManager.getInstance().finishPoll(token, parentFeedUuid, pollData.getUuid());
                    }
                    catch (NetworkErrorException e) {
                        DLog.e(TAG, "finish poll NetworkErrorException error", e);
                    }
                    catch (ValidateTokenException e) {
                        DLog.e(TAG, "finish poll ValidateTokenException error", e);
                    }
                    catch (NotFoundException e) {
                        DLog.e(TAG, "finish poll NotFoundException error", e);
                    }
                    catch (UnauthorizedException e) {
                        DLog.e(TAG, "finish poll UnauthorizedException error", e);
                    }
                    catch (BadRequestException e) {
                        DLog.e(TAG, "finish poll BadRequestException error", e);
                    }
                    catch (Exception e) {
                        DLog.e(TAG, "finish poll error", e);
                    }

                    return isSuccess;
                }

                @Override
                protected void onPostExecute(Boolean isSuccess) {
                    super.onPostExecute(isSuccess);

                    try {
                        if(utilityClass != null) {
                            utilityClass.toggleProgressBar("", null);
                        }

                        // poll 종료 안된 경우 처리
                        if(isSuccess == null || !isSuccess) {
                            // On failure the poll stays open and the view is not re-rendered.
                            Toast.makeText(getContext(), R.string.finish_poll_error_message_format, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Setting the flag on the captured poll also affects any other holder of
                        // the same object, even when this row has moved on to another poll.
                        pollData.setIsFinish(true);

                        // With isFinish true, the re-render shows the finish message, if the row
                        // still shows this poll. It disables the participation button and sub
                        // items and hides the force-end controls.
                        if(pollData == ArticlePollTypeView.this.pollData) {
                            updateData(pollData);
                        }
                    }
                    catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();
        }
        catch (Exception e) {
            DLog.e(TAG, "request reset poll error", e);
        }
    }
}
