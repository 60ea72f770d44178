/*
 * Wraps the quiz list of a solve_quiz plus module for passing through an Android Parcel.
 * writeToParcel adds the list after the PlusModule base fields. The Parcel constructor, used by
 * CREATOR, rebuilds the base part and then fills a fresh list with the Quiz entries.
 */
package me.velmevex.library.sns.plusevent.entity.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.sns.plusevent.entity.PlusModule;
import me.velmevex.library.sns.plusevent.entity.module.quiz.Quiz;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

public class QuizPlusModule extends PlusModule {


    private List<Quiz> quizzes;

    public QuizPlusModule() {
        super(PlusModuleType.solve_quiz);
    }

    public List<Quiz> getQuizzes() {
        return quizzes;
    }

    public void setQuizzes(List<Quiz> quizzes) {
        this.quizzes = quizzes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores the list size and then each element, so Quiz entries must be types a
        // Parcel can write.
        dest.writeList(this.quizzes);
    }

    protected QuizPlusModule(Parcel in) {
        super(in);
        // readList appends into a list it is given and does not allocate one, so the list must
        // exist before the call.
        this.quizzes = new ArrayList<Quiz>();
        // Quiz's class loader lets the Parcel resolve the element class when it rebuilds each
        // entry.
        in.readList(this.quizzes, Quiz.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuizPlusModule> CREATOR = new Parcelable.Creator<QuizPlusModule>() {
        @Override
        public QuizPlusModule createFromParcel(Parcel source) {
            return new QuizPlusModule(source);
        }

        @Override
        public QuizPlusModule[] newArray(int size) {
            return new QuizPlusModule[size];
        }
    };
}
