/*
 * Pairs an applicant id with a handling type, both plain ints set in the constructor and
 * changeable through setters. The meaning of each dealType value is not fixed here.
 */
package com.elvorio.find.entity;

/**
 * 处理好友请求实体类
 */
public class DisposeFriendEntity {

    private int friendId; //申请人ID
    private int dealType;//处理方式

    public DisposeFriendEntity(int friendId, int dealType) {
        this.friendId = friendId;
        this.dealType = dealType;
    }

    public int getDealType() {
        return dealType;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }
}
