/*
 * Holds a response of a text code and message around DataDTO, which has a total count and a list
 * of ListDTO points. Each point keeps longitude, latitude, upload time and place name as text,
 * plus two int markers, isStart and isEnd. Values pass through the accessors unchanged. Only
 * ListDTO adds a toString, for printing a single point.
 */
package com.elvorio.find.entity;

import java.util.List;

public class LocationBean {
    private String code;
    private DataDTO data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataDTO {
        private List<ListDTO> list;
        /**
         * total is stored separately from the list and is not kept in step with its size here.
         */
        private int total;

        public List<ListDTO> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ListDTO {
            private String longitude;
            private String latitude;
            private String uploadTime;
            private String locationName;
            /**
             * Both markers are primitive ints with no range check, and they read 0 when absent.
             */
            private int isStart;
            private int isEnd;

            public int getIsEnd() {
                return isEnd;
            }

            public int getIsStart() {
                return isStart;
            }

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

            public void setIsEnd(int isEnd) {
                this.isEnd = isEnd;
            }

            public void setIsStart(int isStart) {
                this.isStart = isStart;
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

            @Override
            public String toString() {
                // Example: a point with longitude "1", isStart 1 and nothing else set prints as
                // ListDTO{longitude='1', latitude='null', uploadTime='null', locationName='null',
                // isStart=1, isEnd=0}.
                return "ListDTO{" +
                        "longitude='" + longitude + '\'' +
                        ", latitude='" + latitude + '\'' +
                        ", uploadTime='" + uploadTime + '\'' +
                        ", locationName='" + locationName + '\'' +
                        ", isStart=" + isStart +
                        ", isEnd=" + isEnd +
                        '}';
            }
        }
    }
}
