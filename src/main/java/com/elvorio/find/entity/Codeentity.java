package com.elvorio.find.entity;

/**
 * Answer to a request for an SMS code. The code field is the result code, not the SMS code.
 */
public class Codeentity {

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
