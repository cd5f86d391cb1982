package com.elvorio.find.entity;

/**
 * A friend request pushed over the socket: the applicant's id and phone.
 */
public class WebSocketEntity {

    private int id;
    private String phone;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
