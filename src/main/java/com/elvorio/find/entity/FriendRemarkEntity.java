/*
 * Pairs a friend id with the remark text to set for it. Both values come in through the
 * constructor and can be changed later through setters.
 */
package com.elvorio.find.entity;

/**
 * 介绍：设置备注
 */
public class FriendRemarkEntity {

    private int friendId; //好友ID
    private String friendRemark;//备注

    public FriendRemarkEntity(int friendId, String friendRemark) {
        this.friendId = friendId;
        this.friendRemark = friendRemark;
    }

    public int getFriendId() {
        return friendId;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }
}
