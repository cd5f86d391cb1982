/*
 * Holds a fixed list of four PhoneEntity entries built in the constructor, each pairing a display
 * name with four version labels. getList and setList expose that list directly, without copying
 * it.
 */
package com.elvorio.find.entity;

import java.util.ArrayList;
import java.util.List;

public class CourseExpandableEntity {

    /**
     * Filled by the constructor. getList hands out this same list, and setList replaces it with
     * the caller's list rather than a copy.
     */
    public List<PhoneEntity> list = new ArrayList<>();

    public CourseExpandableEntity() {


        List<String> listPhoneA = new ArrayList<>();
        listPhoneA.add("7.0");
        listPhoneA.add("8.0");
        listPhoneA.add("9.0");
        listPhoneA.add("鸿蒙");

        List<String> listPhoneB = new ArrayList<>();
        listPhoneB.add("7.0");
        listPhoneB.add("8.0");
        listPhoneB.add("9.0");
        listPhoneB.add("10.0");

        List<String> listPhoneC = new ArrayList<>();
        listPhoneC.add("8.0");
        listPhoneC.add("9.0");
        listPhoneC.add("10.0");
        listPhoneC.add("11.0");

        List<String> listPhoneD = new ArrayList<>();
        listPhoneD.add("7.0");
        listPhoneD.add("8.0");
        listPhoneD.add("9.0");
        listPhoneD.add("10.0");

        // Each entry keeps the list it was given, so later changes to that list show through
        // getListType.
        PhoneEntity phoneA = new PhoneEntity("华为", listPhoneA);
        PhoneEntity phoneB = new PhoneEntity("OPPO", listPhoneB);
        PhoneEntity phoneC = new PhoneEntity("VIVO", listPhoneC);
        PhoneEntity phoneD = new PhoneEntity("小米", listPhoneD);


        list.add(phoneA);
        list.add(phoneB);
        list.add(phoneC);
        list.add(phoneD);
    }

    public List<PhoneEntity> getList() {
        return list;
    }

    /**
     * 设置数据
     *
     * @param list 传递过来的数据
     */
    public void setList(List<PhoneEntity> list) {
        this.list = list;
    }

    /**
     * Pairs a display name with its list of labels; both are stored exactly as passed.
     */
    public static class PhoneEntity {

        public String phone;
        public List<String> listType;

        public PhoneEntity(String phone, List<String> listType) {
            this.phone = phone;
            this.listType = listType;
        }

        public List<String> getListType() {
            return listType;
        }

        public String getPhone() {
            return phone;
        }

        public void setListType(List<String> listType) {
            this.listType = listType;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
