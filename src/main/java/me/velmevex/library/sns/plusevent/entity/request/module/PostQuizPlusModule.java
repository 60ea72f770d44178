/*
 * Request module for a quiz plus event: it passes PlusModuleType.solve_quiz to PostPlusModule and
 * carries the quizzes to submit as a plain bean property.
 */
package me.velmevex.library.sns.plusevent.entity.request.module;

import java.util.List;

import me.velmevex.library.sns.plusevent.entity.request.PostPlusModule;
import me.velmevex.library.sns.plusevent.entity.request.module.quiz.PostQuiz;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

public class PostQuizPlusModule extends PostPlusModule {
    /**
     * Null until setPostQuizzes is called; the setter stores the caller's list reference as given.
     */
    private List<PostQuiz> postQuizzes;

    public PostQuizPlusModule() {
        // The type is fixed here, and callers have no way to change it.
        super(PlusModuleType.solve_quiz);
    }

    public List<PostQuiz> getPostQuizzes() {
        return postQuizzes;
    }

    public void setPostQuizzes(List<PostQuiz> postQuizzes) {
        this.postQuizzes = postQuizzes;
    }
}
