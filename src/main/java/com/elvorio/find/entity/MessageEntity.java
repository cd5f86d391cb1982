/*
 * Response shape for one page of messages. It holds BaseResult's code and message, then a data
 * object with a total count and the page's items. Each item has a message id, the sender's id and
 * phone, and its type.
 */
package com.elvorio.find.entity;

import java.util.List;

/**
 * One page of the user's messages. messageType 0 is a friend request still to answer, 1 agreed,
 * 2 rejected and 3 a friend who deleted this user.
 */
public class MessageEntity extends BaseResult {

    /**
     * Null until setData is called, so check it before reading total or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int total; //消息总数
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int id; //消息ID
            private int friendId; //申请人ID
            private String phone;
            /**
             * A plain int with no check here, so a value outside 0 to 3 is stored as it comes.
             */
            private int messageType;

            public int getFriendId() {
                return friendId;
            }

            public int getId() {
                return id;
            }

            public int getMessageType() {
                return messageType;
            }

            public String getPhone() {
                return phone;
            }

            public void setFriendId(int friendId) {
                this.friendId = friendId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMessageType(int messageType) {
                this.messageType = messageType;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
