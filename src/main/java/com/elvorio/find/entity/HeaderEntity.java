package com.elvorio.find.entity;

/**
 * The "token" header before encryption: the login token and the time it was made, in ms.
 */
public class HeaderEntity {

    private String token;
    private String timestamp;

    public HeaderEntity(String token, String timestamp) {
        this.token = token;
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }
}
