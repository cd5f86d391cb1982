/*
 * Request body that pairs a feedback type number with its text; both values are set only in the
 * constructor and have no setters.
 */
package com.elvorio.find.entity;

/**
 * 意见反馈实体类
 */
public class FeedbackEntity {

    private int feedbackType; //反馈类型
    private String content; //反馈内容

    public FeedbackEntity(int feedbackType, String content) {
        this.feedbackType = feedbackType;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getFeedbackType() {
        return feedbackType;
    }
}
