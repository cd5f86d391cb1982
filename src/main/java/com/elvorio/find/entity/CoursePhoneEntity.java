/*
 * Builds an ordered list of titled image sequences for one phone brand and system version. All the
 * work happens in the constructor: it compares the brand string, then the system string, and for
 * the matching pair it loads a fixed set of drawable resources through the supplied Context. It
 * groups them into DataEntity objects, each pairing a title with its images. Callers read the
 * result through the public field or getList. A brand or version that matches no branch leaves the
 * list empty rather than failing.
 */
package com.elvorio.find.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elvorio.find.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the result of a single brand and version lookup. Nothing is rebuilt after construction, so
 * changing the choice means creating a new instance.
 */
public class CoursePhoneEntity {
    /**
     * Entries appear in the order the constructor adds them, and that order is the only sequence
     * information kept. The field is public and setList can replace it, so after construction it
     * may not be the list the constructor built.
     */
    public List<DataEntity> list;

    /**
     * Each recognised pair adds between three and six entries, and every entry holds at least two
     * images. A null brand throws a NullPointerException at the first comparison. A null system
     * throws only once the brand has matched one of the four names, because system is never read
     * otherwise. Matching is exact and case sensitive: "vivo" or "oppo" in lower case fall through
     * every branch and produce an empty list. Every image is loaded before the constructor
     * returns, so the cost grows with the number of resources the chosen branch uses.
     */
    public CoursePhoneEntity(Context context, String brand, String system) {
        // The list is created before any comparison, so callers always get a non-null list even
        // when no branch matches.
        list = new ArrayList<>();
        // The brand is tested with equals on the argument itself. That is why a null brand fails
        // here instead of simply falling through.
        if (brand.equals("华为")) {
            // Huawei takes a non-numeric system value as well as "7.0", "8.0" and "9.0". Any other
            // string, including "10.0", adds nothing for this brand.
            if (system.equals("鸿蒙")) {
                // One local list is reused by reassignment within each branch. Each entry must
                // receive its own list instance.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_battery_img3));
                // DataEntity keeps the reference it is given without copying it, so this list now
                // belongs to the entry just added.
                list.add(new DataEntity("电池优化", drawableList));
                // A fresh list is required here. Adding the next images to the previous list would
                // silently append them to the entry already stored above, because that entry holds
                // the same reference.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_location_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_location_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_location_img3));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_location_img4));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_location_img5));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_location_img6));
                // Six images make this the largest group in the first Huawei branch. Taken
                // together, the branch's five groups load 3+6+2+4+4 = 19 drawables.
                list.add(new DataEntity("定位权限", drawableList));

                // Another fresh list is needed for the same reason: the group above keeps the list
                // it was handed.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_lock_img2));
                // Every recognised brand and version pair adds an entry with this same title, and
                // each one is built from exactly two lock images.
                list.add(new DataEntity("加锁防一键清理", drawableList));

                // A new list starts the fourth group. Without it, the four images below would be
                // appended to the two-image group above.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_save_elec_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_save_elec_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_save_elec_img3));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_save_elec_img4));
                // This title also appears in the Huawei 9.0 branch. There it is built from a
                // different set of nine images.
                list.add(new DataEntity("省电管理", drawableList));

                // A new list starts the final group of this branch.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_start_img3));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_qilin_start_img4));
                // This is the last entry for this system value, so the list finishes with five
                // entries in the order they were added.
                list.add(new DataEntity("自启动", drawableList));
            } else if (system.equals("7.0")) {
                // This Huawei 7.0 branch adds five groups holding 4+5+2+5+3 = 19 drawables, the
                // same total as the branch above but with different titles.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_battery_img4));
                // Two brands use this title. Its images differ between branches: four here, six in
                // Huawei 8.0, seven in Xiaomi 9.0 and twelve in Xiaomi 10.0.
                list.add(new DataEntity("电池管理", drawableList));
                // This list is fresh for the same ownership reason as in the first branch.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_link_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_link_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_link_start_img3));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_link_start_img4));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_link_start_img5));
                // With five images, this group is the only one in the file that uses the
                // link_start resources.
                list.add(new DataEntity("关联启动", drawableList));
                // A new list keeps the lock images out of the group just added.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_lock_img2));
                // The lock group again has exactly two images, matching every other branch.
                list.add(new DataEntity("加锁防一键清理", drawableList));
                // The title used for these permission images combines two topics, while the 8.0
                // and 9.0 branches give auto-start a group of its own.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_permission_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_permission_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_permission_img3));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_permission_img4));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_permission_img5));
                // After this call the branch holds four entries. The protected group that follows
                // makes five.
                list.add(new DataEntity("权限及自启动", drawableList));

                // A new list starts the last group of the 7.0 branch.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_protected_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_protected_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_seven_protected_img3));
                // This group is unique to Huawei 7.0. No other branch uses a protected-resource
                // title.
                list.add(new DataEntity("受保护", drawableList));
            } else if (system.equals("8.0")) {
                // With 6+3+2 = 11 drawables in three groups, this Huawei 8.0 branch is the
                // smallest Huawei branch.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_battery_img4));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_battery_img5));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_battery_img6));
                // Six battery images here, against four in the 7.0 branch with the same title.
                list.add(new DataEntity("电池管理", drawableList));
                // A fresh list is needed because the battery entry keeps the previous one.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_start_img3));
                // Auto-start gets its own three-image group here, with no combined permission
                // step.
                list.add(new DataEntity("自启动", drawableList));
                // A new list starts the lock group.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_eight_lock_img2));
                // Three entries in total. Callers cannot assume a fixed entry count across
                // versions.
                list.add(new DataEntity("加锁防一键清理", drawableList));
            } else if (system.equals("9.0")) {
                // The first group of this branch is titled for turning off background-run
                // reminders. No other branch uses that step.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_background_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_background_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_background_img3));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_background_img4));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_background_img5));
                // This Huawei 9.0 branch totals 5+3+2+9 = 19 drawables across four groups.
                list.add(new DataEntity("关闭后台运行提醒", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_start_img3));
                list.add(new DataEntity("自启动", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                // This list must be new; otherwise the nine images below would join the lock
                // entry.
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_elec_img1));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_elec_img2));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_elec_img3));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_elec_img4));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_elec_img5));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_elec_img6));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_elec_img7));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_elec_img8));
                drawableList.add(context.getDrawable(R.drawable.course_huawei_nine_elec_img9));
                // Nine images make this the largest Huawei group. The Xiaomi 7.0 battery group, at
                // thirteen, is the largest in the file.
                list.add(new DataEntity("省电管理", drawableList));
            }
        } else if (brand.equals("OPPO")) {
            // OPPO accepts "7.0" through "10.0". There is no non-numeric value here as there is
            // for Huawei.
            if (system.equals("7.0")) {
                // This OPPO 7.0 branch holds 5+2+2+2 = 11 drawables in four groups.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_battery_img4));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_battery_img5));
                // The title is shorter than Huawei's battery titles, but all OPPO and VIVO
                // branches reuse it.
                list.add(new DataEntity("电池", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_lock_img2));
                // The lock step comes second here, directly after the battery group.
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_float_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_float_img2));
                // This floating-window group appears only in OPPO 7.0.
                list.add(new DataEntity("悬浮窗", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_seven_start_img2));
                // Four entries, ending with a two-image auto-start group.
                list.add(new DataEntity("自启动", drawableList));
            } else if (system.equals("8.0")) {
                // The OPPO 8.0 branch holds 4+2+5+5 = 16 drawables in four groups.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_battery_img4));
                list.add(new DataEntity("电池", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_power_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_power_img2));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_power_img3));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_power_img4));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_power_img5));
                // This five-image group has a title used nowhere else. In 9.0 and 10.0 it is
                // merged into the combined auto-start title.
                list.add(new DataEntity("耗电保护", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_start_img3));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_start_img4));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_eight_start_img5));
                // Four entries; auto-start remains a separate group in this version.
                list.add(new DataEntity("自启动", drawableList));
            } else if (system.equals("9.0")) {
                // The OPPO 9.0 branch holds 6+2+5 = 13 drawables in three groups.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_battery_img4));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_battery_img5));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_battery_img6));
                list.add(new DataEntity("电池", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_start_img3));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_start_img4));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_nine_start_img5));
                // This combined title is shared with OPPO 10.0, where the same step uses seven
                // images instead of five.
                list.add(new DataEntity("自启动与耗电保护", drawableList));
            } else if (system.equals("10.0")) {
                // The OPPO 10.0 branch holds 7+2+7 = 16 drawables in three groups.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_battery_img4));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_battery_img5));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_battery_img6));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_battery_img7));
                // Seven battery images, the most of any OPPO branch.
                list.add(new DataEntity("电池", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_start_img3));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_start_img4));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_start_img5));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_start_img6));
                drawableList.add(context.getDrawable(R.drawable.course_oppo_ten_start_img7));
                // Three entries. The step count matches 9.0 even though the image counts differ.
                list.add(new DataEntity("自启动与耗电保护", drawableList));
            }
        } else if (brand.equals("VIVO")) {
            // VIVO handles "8.0" through "11.0"; "7.0" is not handled for this brand.
            if (system.equals("8.0")) {
                // VIVO 8.0 is one of only two branches that start with a WLAN group; Xiaomi 7.0
                // and 8.0 start with a similarly titled one. It holds 4+4+2+4 = 14 drawables in
                // total.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_wlan_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_wlan_img2));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_wlan_img3));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_wlan_img4));
                // The Latin-letter title is stored as is, like every other title string.
                list.add(new DataEntity("WLAN", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_battery_img4));
                // The battery group comes second here, unlike the OPPO branches where it comes
                // first.
                list.add(new DataEntity("电池", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_start_img3));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eight_start_img4));
                // Four entries, ending with auto-start.
                list.add(new DataEntity("自启动", drawableList));
            } else if (system.equals("9.0")) {
                // VIVO 9.0 is the smallest branch in the file, with 3+2+3 = 8 drawables in three
                // groups.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_nine_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_nine_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_nine_battery_img3));
                list.add(new DataEntity("电池", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_nine_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_nine_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_nine_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_nine_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_nine_start_img3));
                // A three-image auto-start group closes the branch.
                list.add(new DataEntity("自启动", drawableList));
            } else if (system.equals("10.0")) {
                // This branch holds 3+2+5+4 = 14 drawables in four groups.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_battery_img3));
                list.add(new DataEntity("电池", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_start_img3));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_start_img4));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_start_img5));
                // This combined title is also used by VIVO 11.0, where it grows to seven images.
                list.add(new DataEntity("权限与自启动", drawableList));
                drawableList = new ArrayList<>();
                // The last group's list is new so the permission entry above keeps its own five
                // images.
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_search_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_search_img2));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_search_img3));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_ten_search_img4));
                // This title is unique to VIVO 10.0.
                list.add(new DataEntity("有权查看使用情况的应用", drawableList));
            } else if (system.equals("11.0")) {
                // VIVO 11.0 holds 4+2+7 = 13 drawables in three groups.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_battery_img4));
                list.add(new DataEntity("电池", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_start_img3));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_start_img4));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_start_img5));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_start_img6));
                drawableList.add(context.getDrawable(R.drawable.course_vivo_eleven_start_img7));
                // Three entries, with the seven-image combined group last.
                list.add(new DataEntity("权限与自启动", drawableList));
            }
        } else if (brand.equals("小米")) {
            // Xiaomi handles "7.0" through "10.0".
            if (system.equals("7.0")) {
                // Xiaomi 7.0 is the largest branch in the file, at 4+13+2+4+5 = 28 drawables in
                // five groups.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_wlan_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_wlan_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_wlan_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_wlan_img4));
                // The same title opens Xiaomi 8.0, each time with four images.
                list.add(new DataEntity("WLAN始终联网", drawableList));
                drawableList = new ArrayList<>();
                // The next thirteen calls fill one group, the longest single sequence in the file.
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img4));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img5));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img6));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img7));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img8));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img9));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img10));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img11));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img12));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_battery_img13));
                // With thirteen images, the battery and performance entry far outweighs the others
                // in this branch.
                list.add(new DataEntity("电池和性能", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_start_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_start_img4));
                list.add(new DataEntity("自启动", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_clear_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_clear_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_clear_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_clear_img4));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_seven_clear_img5));
                // Xiaomi 7.0, 8.0 and 9.0 close with this whitelist group, each time built from
                // five images. Xiaomi 10.0 does not have it.
                list.add(new DataEntity("加锁清理白名单", drawableList));
            } else if (system.equals("8.0")) {
                // Xiaomi 8.0 holds 4+11+2+3+5 = 25 drawables in five groups.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_wlan_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_wlan_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_wlan_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_wlan_img4));
                list.add(new DataEntity("WLAN始终联网", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img4));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img5));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img6));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img7));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img8));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img9));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img10));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_battery_img11));
                // Eleven images, two fewer than the 7.0 branch with the same title.
                list.add(new DataEntity("电池和性能", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_start_img3));
                list.add(new DataEntity("自启动", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_clear_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_clear_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_clear_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_clear_img4));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_eight_clear_img5));
                // Five entries, in the same title order as Xiaomi 7.0.
                list.add(new DataEntity("加锁清理白名单", drawableList));
            } else if (system.equals("9.0")) {
                // This branch adds six groups holding 7+3+3+2+3+5 = 23 drawables.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_battery_img4));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_battery_img5));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_battery_img6));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_battery_img7));
                // This title switches to the wording Huawei uses, replacing the
                // battery-and-performance title of earlier Xiaomi versions.
                list.add(new DataEntity("电池管理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_power_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_power_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_power_img3));
                // The branch has two separate three-image power-saving groups, this one and the
                // next, with different titles.
                list.add(new DataEntity("关闭省电模式", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_close_power_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_close_power_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_close_power_img3));
                // This second power-saving group uses the close_power resources, which differ from
                // the power resources above.
                list.add(new DataEntity("关闭省电优化", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_start_img3));
                list.add(new DataEntity("自启动", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_clear_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_clear_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_clear_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_clear_img4));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_nine_clear_img5));
                // Six entries end here, the highest entry count the constructor produces.
                list.add(new DataEntity("加锁清理白名单", drawableList));
            } else if (system.equals("10.0")) {
                // Xiaomi 10.0 holds 12+5+2+5 = 24 drawables in four groups and drops the WLAN and
                // whitelist steps.
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img4));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img5));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img6));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img7));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img8));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img9));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img10));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img11));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_battery_img12));
                // Twelve images make this the second-largest group in the file.
                list.add(new DataEntity("电池管理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_optimize_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_optimize_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_optimize_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_optimize_img4));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_optimize_img5));
                // This optimize group is unique to Xiaomi 10.0.
                list.add(new DataEntity("优化加速", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_lock_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_lock_img2));
                list.add(new DataEntity("加锁防一键清理", drawableList));
                drawableList = new ArrayList<>();
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_start_img1));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_start_img2));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_start_img3));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_start_img4));
                drawableList.add(context.getDrawable(R.drawable.course_xiaomi_ten_start_img5));
                // Four entries. Auto-start is last and uses five images here, against three or
                // four in earlier Xiaomi versions.
                list.add(new DataEntity("自启动", drawableList));
            }
        }

    }

    //数据模型类
    public static class DataEntity {
        /**
         * Public and mutable, so code holding an entry can change the title directly, bypassing
         * setItem.
         */
        public String item;
        /**
         * Holds the exact list passed in. The constructor keeps no copy, so whoever created the
         * list shares it with this entry.
         */
        public List<Drawable> drawableList;

        /**
         * Stores both arguments as given. Neither is checked for null, and the list is not copied.
         */
        public DataEntity(String item, List<Drawable> drawableList) {
            this.item = item;
            this.drawableList = drawableList;
        }

        /**
         * Returns the stored list itself, so changes made by the caller show up in the entry.
         */
        public List<Drawable> getDrawableList() {
            return drawableList;
        }

        /**
         * Returns the title exactly as stored.
         */
        public String getItem() {
            return item;
        }

        /**
         * Replaces the image list reference; the previous list is not modified.
         */
        public void setDrawableList(List<Drawable> drawableList) {
            this.drawableList = drawableList;
        }

        /**
         * Replaces the title; a null value is stored without complaint.
         */
        public void setItem(String item) {
            this.item = item;
        }
    }

    /**
     * Returns the live list rather than a copy, so callers can add, remove or reorder entries in
     * this object.
     */
    public List<DataEntity> getList() {
        return list;
    }

    /**
     * Swaps the whole list reference. A null argument is accepted and makes later reads of list
     * return null.
     */
    public void setList(List<DataEntity> list) {
        this.list = list;
    }
}
