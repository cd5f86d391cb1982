/*
 * Request body that holds only the other user's phone number; it is set in the constructor and has
 * no setter.
 */
package com.elvorio.find.entity;

/**
 * 添加好友实体类
 */
public class AddFriendBean {

    private String phone; //对方手机号

    public AddFriendBean(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
