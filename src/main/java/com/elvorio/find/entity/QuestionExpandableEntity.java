/*
 * Builds the FAQ list when the object is constructed, by reading two string arrays from the
 * resources and pairing them by index.
 */
package com.elvorio.find.entity;

import android.content.Context;

import com.elvorio.find.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题数据：问题与答案成对读自 res/values/faq.xml
 */
public class QuestionExpandableEntity {

    public List<QuestionEntity> list = new ArrayList<>();

    public QuestionExpandableEntity(Context context) {
        String[] questions = context.getResources().getStringArray(R.array.faq_question);
        String[] answers = context.getResources().getStringArray(R.array.faq_answer);
        // The question array sets the length, and question i takes answer i. The answer array must
        // be at least as long, or answers[i] throws ArrayIndexOutOfBoundsException; extra answers
        // are ignored.
        for (int i = 0; i < questions.length; i++) {
            list.add(new QuestionEntity(questions[i], answers[i]));
        }
    }

    /**
     * Returns the live list, so a caller's changes show in this object.
     */
    public List<QuestionEntity> getList() {
        return list;
    }

    /**
     * 一个问题及其答案
     */
    public static class QuestionEntity {

        public String question;
        public String answer;

        public QuestionEntity(String question, String answer) {
            this.question = question;
            this.answer = answer;
        }
    }
}
