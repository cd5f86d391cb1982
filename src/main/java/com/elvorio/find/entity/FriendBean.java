/*
 * Holds a response made of an integer code, a message and a list of DataBean entries, each built
 * from six text fields. Values are only read and written through plain accessors; nothing is
 * checked or converted.
 */
package com.elvorio.find.entity;

import java.util.List;

public class FriendBean {

    private int code;
    private String msg;
    /**
     * Null until set; getData returns the stored list itself.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // data is rendered through the list's toString. DataBean defines none, so each entry
        // prints in the default Object form.
        return "FriendBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Built only through its six-argument constructor, which takes the values in the same order as
     * the fields.
     */
    public static class DataBean {

        private String beinvitedUid;
        private String nickname;
        private String headUrl;
        /**
         * time is kept as text, and no format is enforced.
         */
        private String time;
        private String beinvitedPhone;
        private String placeName;

        public DataBean(String beinvitedUid, String nickname, String headUrl, String time, String beinvitedPhone, String placeName) {
            this.beinvitedUid = beinvitedUid;
            this.nickname = nickname;
            this.headUrl = headUrl;
            this.time = time;
            this.beinvitedPhone = beinvitedPhone;
            this.placeName = placeName;
        }

        public String getBeinvitedPhone() {
            return beinvitedPhone;
        }

        public String getBeinvitedUid() {
            return beinvitedUid;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getTime() {
            return time;
        }

        public void setBeinvitedPhone(String beinvitedPhone) {
            this.beinvitedPhone = beinvitedPhone;
        }

        public void setBeinvitedUid(String beinvitedUid) {
            this.beinvitedUid = beinvitedUid;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
