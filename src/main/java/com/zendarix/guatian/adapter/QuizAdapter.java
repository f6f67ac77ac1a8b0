/*
 * Single-column question list that reuses QuestionAdapter as is, passing the list straight to the
 * parent constructor.
 */
package com.zendarix.guatian.adapter;

import java.util.List;

import zenvavik.bean.Question;

/**
 * 问题（提问）的单列列表，即 QuestionAdapter：我的收藏、个人的提问列表用这个名字。
 */
public class QuizAdapter extends QuestionAdapter {

    public QuizAdapter(List<Question> list) {
        super(list);
    }
}
