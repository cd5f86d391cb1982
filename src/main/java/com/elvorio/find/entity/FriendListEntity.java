/*
 * Holds a paged response: a text code and message around a DataBean with a total count, page
 * number, page size and a list of ListBean rows. Each row carries an integer friendId, a phone, a
 * remark, a relate time and an optional PositionBean with coordinates, a place name and an upload
 * time. Every value is stored and returned exactly as set, with no parsing or checks, so a missing
 * position stays null.
 */
package com.elvorio.find.entity;

import java.util.List;

public class FriendListEntity {

    /**
     * code is text here, unlike FriendBean's integer code, so comparisons must use string
     * equality.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * total is an int while pageNum and pageSize are text, so callers that do arithmetic with
         * the page values have to parse them first.
         */
        private int total;
        private String pageNum;
        private String pageSize;
        /**
         * Null until set; the getter returns the stored list itself.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public String getPageNum() {
            return pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ListBean {

            private String phone;
            /**
             * friendId is a primitive int and reads 0 when never set.
             */
            private int friendId;
            private String friendRemark;
            private String relateTime;
            /**
             * May be null, so callers should check it before reading coordinates.
             */
            private PositionBean position;

            public int getFriendId() {
                return friendId;
            }

            public String getFriendRemark() {
                return friendRemark;
            }

            public String getPhone() {
                return phone;
            }

            public PositionBean getPosition() {
                return position;
            }

            public String getRelateTime() {
                return relateTime;
            }

            public void setFriendId(int friendId) {
                this.friendId = friendId;
            }

            public void setFriendRemark(String friendRemark) {
                this.friendRemark = friendRemark;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPosition(PositionBean position) {
                this.position = position;
            }

            public void setRelateTime(String relateTime) {
                this.relateTime = relateTime;
            }

            public static class PositionBean {

                /**
                 * Coordinates are strings, so a caller needs Double.parseDouble or similar before
                 * using them as numbers. That parse throws on non-numeric text.
                 */
                private String longitude;
                private String latitude;
                private String locationName;
                private String uploadTime;

                public String getLatitude() {
                    return latitude;
                }

                public String getLocationName() {
                    return locationName;
                }

                public String getLongitude() {
                    return longitude;
                }

                public String getUploadTime() {
                    return uploadTime;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public void setLocationName(String locationName) {
                    this.locationName = locationName;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }

                public void setUploadTime(String uploadTime) {
                    this.uploadTime = uploadTime;
                }
            }
        }
    }
}
