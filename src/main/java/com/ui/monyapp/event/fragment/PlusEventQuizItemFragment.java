/*
 * Shows one quiz question and checks the user's selected answers. The caller must call setData
 * before the view is created. onCreateView inflates the layout, then setQuestionData fills in the
 * title, queues the question image and adds one CheckBox per example, each tagged with its index,
 * into a RadioGroup. isQuizAnswer is called from outside, for example by the quiz pager. It
 * collects the checked boxes in child order and compares them with the quiz's answer list. Because
 * the children are CheckBoxes, more than one can be checked at a time.
 */
package com.ui.monyapp.event.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.sns.plusevent.entity.module.quiz.Quiz;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class PlusEventQuizItemFragment extends RecycledImageFragment {
    private final String TAG ="PlusEventQuizFragment";
    /**
     * Held only in this field, not in the arguments, so setData must run before onCreateView or
     * the page shows an empty layout.
     */
    private Quiz quiz = null;
    private TextView questionTitleText =null;
    private RecyclingImageView questionImageView =null;
    private RadioGroup exampleGroup = null;

    public void setData(Quiz quiz){
        this.quiz = quiz;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            View quizFragmentView = inflater.inflate(R.layout.plus_event_quiz_fragment,container,false);
            questionTitleText = quizFragmentView.findViewById(R.id.plus_event_question_title);
            questionImageView = quizFragmentView.findViewById(R.id.plus_event_question_image);
            exampleGroup =quizFragmentView.findViewById(R.id.answer_radio_group);
            setQuestionData();
            return quizFragmentView;
        }catch (Exception e){
            UserLog.e(TAG , "on create view error !!" ,e);
            return null;
        }
    }

    private void setQuestionData(){
        try{
            if (quiz == null){
                UserLog.d(TAG ,"quiz data is null");
                return;
            }
            questionTitleText.setText(quiz.getQuestion());

            // Queues the question image by its uuid through the base class's mRecycleUtils, with
            // the view-rect criteria and the product_background drawable.
            mRecycleUtils.add(new PhotoToLoad(ImageCacheTag.mid, quiz.getImageUuid(), questionImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            // Example: three examples give three boxes, each 35dp tall, with top margins of 0, 12
            // and 12dp.
            for (int i=0;i<quiz.getExamples().size();i++){
                CheckBox checkBox = new CheckBox(getContext());
                RadioGroup.LayoutParams params =new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,SizeUtilClass.getInstance().getDp(35));

                if (i>0){
                    params.setMargins(0,SizeUtilClass.getInstance().getDp(12),0,0);
                }

                // The tag is the example's index as an Integer; isQuizAnswer compares it with the
                // quiz's answer IDs.
                checkBox.setTag(i);
                checkBox.setLayoutParams(params);
                checkBox.setText((CharSequence) quiz.getExamples().get(i));
                checkBox.setTextColor(getResources().getColor(R.color.gray_777777));
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,getActivity().getResources().getDimension(R.dimen.text_size_small));
                checkBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.plus_event_quiz_box_selector));
                // A transparent button drawable hides the check mark, so only the selector
                // background and the text color show the state.
                checkBox.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setOnCheckedChangeListener(checkedChangeListener);

                exampleGroup.addView(checkBox);
            }

        }catch (Exception e){
            UserLog.e(TAG , "set question data error !!" ,e);
        }
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Checked boxes get white text and unchecked ones gray, to contrast with the selector
            // background.
            if (isChecked){
                compoundButton.setTextColor(getResources().getColor(R.color.white));
            }else{
                compoundButton.setTextColor(getResources().getColor(R.color.gray_777777));
            }
            compoundButton.setChecked(isChecked);
        }
    };

    public boolean isQuizAnswer(){
        try{
            // Boxes were added in index order, so this list holds the checked indices in ascending
            // order.
            List<CheckBox> userAnswerList =new ArrayList<>();
            for (int i=0;i<exampleGroup.getChildCount();i++){
                if (((CheckBox)exampleGroup.getChildAt(i)).isChecked()){
                    userAnswerList.add(((CheckBox)exampleGroup.getChildAt(i)));
                }
            }

            // No selection at all gets its own message instead of the incorrect-answer toast.
            if (userAnswerList.isEmpty()){
                Toast.makeText(getContext(),getResources().getString(R.string.non_select_answer_message),Toast.LENGTH_SHORT).show();
                return false;
            }

            // A count mismatch is wrong no matter which boxes are checked. Example: the answers
            // are {1,3} and only box 1 is checked.
            if (userAnswerList.size() != quiz.getAnswers().size()){
                Toast.makeText(getContext(),getResources().getString(R.string.incorrect_answer_message),Toast.LENGTH_SHORT).show();
                return false;
            }

            if (userAnswerList.size() == quiz.getAnswers().size()){
                List<Integer> answerIdList =  quiz.getAnswers();
                // Pairs the answers by position, so the order of the answer list matters and not
                // only its contents.
                for (int i=0;i<userAnswerList.size();i++){
                    if (userAnswerList.get(i).getTag() != answerIdList.get(i)){
                        Toast.makeText(getContext(),getResources().getString(R.string.incorrect_answer_message),Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                return true;
            }
        }catch (Exception e){
            // A failure, such as quiz being null after setData was skipped, falls through to
            // return false.
            UserLog.e(TAG,"is quiz answer error !!",e);
        }
        return false;
    }


}
