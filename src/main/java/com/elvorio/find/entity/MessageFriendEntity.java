package com.elvorio.find.entity;

/**
 * One page of a list: pages start at 1.
 */
public class MessageFriendEntity {

    private int pageNum;
    private int pageSize;

    public MessageFriendEntity(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
