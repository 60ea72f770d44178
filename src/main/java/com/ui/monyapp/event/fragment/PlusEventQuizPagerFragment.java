/*
 * Runs a quiz-type plus event as a sequence of question pages. onCreateView reads the PlusEvent
 * from the arguments and treats its module as a QuizPlusModule. It builds one
 * PlusEventQuizItemFragment per quiz and hands them to a FragmentStatePagerAdapter. The step
 * button checks the current page's answer. If correct, it either advances the pager and the
 * toolbar title or, on the last page, notifies the completion listener. checkIsLastQuiz relabels
 * the button from the current page and questionItemCount, which is set once in onCreateView.
 */
package com.ui.monyapp.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.event.iface.IEventCompletionListener;
import com.ui.monyapp.event.iface.IEventCompletionSetter;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.module.QuizPlusModule;
import me.velmevex.library.sns.plusevent.entity.module.quiz.Quiz;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventQuizPagerFragment extends RecycledImageFragment implements IGAScreenNameSender, IEventCompletionSetter {

    private final String TAG = PlusEventQuizPagerFragment.class.getSimpleName();
    protected TextView stepTextView =null;
    private ViewPager quizPager =null;
    private QuizPagerAdapter quizPagerAdapter =null;
    /**
     * Stays -1 until onCreateView sets it to the number of quizzes; checkIsLastQuiz and
     * plusEventNextStep compare page indices against it.
     */
    private int questionItemCount =-1;
    private PlusEvent plusEvent = null;
    private IEventCompletionListener completionListener =null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            if (getArguments()!=null&&getArguments().containsKey(PlusEvent.class.getSimpleName())) {
                plusEvent = getArguments().getParcelable(PlusEvent.class.getSimpleName());
            }

            if (plusEvent == null){
                DLog.d(TAG , "plus event data is null");
                return null;
            }

            View quizPagerView = inflater.inflate(R.layout.plus_event_quiz_pager_fragment,container,false);

            stepTextView = quizPagerView.findViewById(R.id.step_text_view);
            stepTextView.setOnClickListener(onClickListener);

            // A module of another type makes this cast throw; the catch below then returns a null
            // view.
            QuizPlusModule quizPlusModule = (QuizPlusModule) plusEvent.getPlusModule();
            List<Quiz>  quizList =  quizPlusModule.getQuizzes();
            questionItemCount = quizList.size();

            List<Fragment> quizFragmentList =new ArrayList<>();
            // Item fragments are created up front and given their quiz through setData, not
            // through arguments.
            for (int i=0;i<questionItemCount;i++){
                PlusEventQuizItemFragment quizFragment =new PlusEventQuizItemFragment();
                quizFragment.setData(quizList.get(i));
                quizFragmentList.add(quizFragment);
            }

            quizPager =quizPagerView.findViewById(R.id.quiz_pager);
            // The child fragment manager keeps the question pages nested inside this fragment.
            quizPagerAdapter = new QuizPagerAdapter(getChildFragmentManager(), quizFragmentList);
            quizPager.setAdapter(quizPagerAdapter);
            quizPager.setCurrentItem(0);

            // The title uses 1-based numbering. Example: on the first page of three, the format
            // receives 1 and 3.
            if (getActivity() != null && getActivity() instanceof BaseActivity){
                ((BaseActivity)getActivity()).getToolbarPopup().setToolbarTitle(
                        String.format(getString(R.string.plus_event_quiz_mission_title), quizPager.getCurrentItem()+1, questionItemCount));
            }

            // With a single quiz the first page is also the last, so the button starts with the
            // join text.
            checkIsLastQuiz();

            return quizPagerView;
        }catch (Exception e){
            DLog.e(TAG , "on create view error !!",e);
            return null;
        }
    }

    private void checkIsLastQuiz(){
        try{
            if (stepTextView == null){
                return;
            }

            // Uses >= so that an empty quiz list, where count-1 is -1, still shows the join text.
            if (quizPager!= null&&quizPager.getCurrentItem()>=(questionItemCount-1)){
                stepTextView.setText(R.string.event_button_join_text);
            }else{
                stepTextView.setText(R.string.fragment_review_write_menu_next);
            }
        }catch (Exception e){
            DLog.e(TAG,"check is last quiz error",e);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                plusEventNextStep();
            }catch (Exception e){
                DLog.e(TAG , "on click error !!",e);
            }
        }
    };


    private void plusEventNextStep(){
        try{
            if (quizPager!= null && quizPagerAdapter != null){
                // instantiateItem returns the fragment the pager currently holds for that page,
                // so the answer check runs on that page's selections.
                PlusEventQuizItemFragment  currQuestion = (PlusEventQuizItemFragment)quizPagerAdapter.instantiateItem(quizPager, quizPager.getCurrentItem());
                if (currQuestion.isQuizAnswer()){
                    // On the last page a correct answer completes the event; the pager and the
                    // title stay unchanged.
                    if ((questionItemCount-1) == quizPager.getCurrentItem()){
                        if (completionListener != null){
                            completionListener.onEventCompletion(plusEvent);
                        }
                    }else{
                        // The title is updated before setCurrentItem, so the next question is
                        // current index + 2. Example: leaving page index 0 shows question 2.
                        if (getActivity() != null && getActivity() instanceof BaseActivity){
                            ((BaseActivity)getActivity()).getToolbarPopup().setToolbarTitle(
                                    String.format(getString(R.string.plus_event_quiz_mission_title), quizPager.getCurrentItem()+2, questionItemCount));
                        }
                        quizPager.setCurrentItem(quizPager.getCurrentItem()+1,true);
                    }
                }
                // Runs even after a wrong answer, when the label simply stays the same; after
                // advancing it switches to the join text on the last page.
                checkIsLastQuiz();
            }else{
               DLog.d(TAG , "pager view or pager adapter is null");
            }
        }catch (Exception e){
            DLog.e(TAG , "plus event next step is null" , e);
        }
    }


    @Override
    public void sendScreenName() {
        UserLog.sendCurrentScreenName(getActivity(), "PlusQuizModuleScreen");
    }

    @Override
    public void setEventCompletionListener(IEventCompletionListener completionListener) {
        this.completionListener = completionListener;
    }



    /**
     * Returns the prebuilt fragments passed in instead of creating them, so the list's order and
     * size define the pages.
     */
    public static class QuizPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList = null;

        public QuizPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }


}
