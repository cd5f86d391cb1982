package com.elvorio.find.entity;

/**
 * data is null when the login fails; then message says why.
 */
public class Loginentity extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored as "userID" and sent back, encrypted in HeaderEntity, with every later request.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
