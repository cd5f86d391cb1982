package com.elvorio.find.entity;

/**
 * The server's plain answer. The code is a String: "00000" means success, and message is
 * "success" then; any other code comes with the server's message.
 * Answers that also carry data extend it.
 */
public class BaseResult {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
