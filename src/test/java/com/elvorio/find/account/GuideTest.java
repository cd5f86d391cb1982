/*
 * Drives the FAQ screen and the phone-setting guide screens through their ExpandableListViews,
 * checking row texts, expansion and the intent a version row starts. tap sends a real touch at a
 * row's centre and then idles the main looper, so each check after it sees the list laid out
 * again.
 */
package com.elvorio.find.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvorio.find.R;
import com.elvorio.find.activity.my.CourseActivity;
import com.elvorio.find.activity.my.CoursePhoneActivity;
import com.elvorio.find.activity.my.QuestionActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FAQ and the phone guides: expandable lists, tapped as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /** Taps the row at flat position pos (a group toggles, a version opens its guide) and lays the list out again. */
    static void tap(ExpandableListView list, int pos) {
        // getChildAt counts visible children only, so the flat position is shifted by the first
        // visible one; pos must be on screen.
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Clicks run through posted main-looper work, so idling a second lets the group toggle or
        // the activity start before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Here pos is used as a child index as it stands, which matches the flat position only while
     * the list sits at its top.
     */
    static String text(ExpandableListView list, int pos) {
        return ((TextView) list.getChildAt(pos)).getText().toString();
    }

    static ExpandableListView open(Class<? extends android.app.Activity> screen, Intent intent, int listId) {
        return Robolectric.buildActivity(screen, intent).setup().get().findViewById(listId);
    }

    @Test
    public void faqGroupsExpandToTheirAnswers() {
        ExpandableListView list = open(QuestionActivity.class, null, R.id.lv_list);
        String[] answers = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.faq_answer);
        assertEquals(answers.length, list.getExpandableListAdapter().getGroupCount());
        assertEquals("如何添加好友？", text(list, 0));
        // Group 1 expands with its answer as flat row 2; the second tap collapses it, leaving only
        // the group rows.
        tap(list, 1);
        assertTrue(list.isGroupExpanded(1));
        assertEquals(answers[1], text(list, 2));
        tap(list, 1);
        assertEquals(answers.length, list.getCount());
    }

    @Test
    public void aBrandVersionOpensItsSectionsWithImages() {
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class).setup().get();
        ExpandableListView list = course.listView;
        String[] brands = {"华为", "OPPO", "VIVO", "小米"};
        for (int i = 0; i < 4; i++) {
            assertEquals(brands[i], text(list, i));
        }
        // The first brand expands to four versions at flat rows 1 to 4; row 4, the last version,
        // is tapped next.
        tap(list, 0);
        assertEquals("7.0 8.0 9.0 鸿蒙", text(list, 1) + " " + text(list, 2) + " " + text(list, 3) + " " + text(list, 4));
        tap(list, 4);
        Intent intent = shadowOf(course).getNextStartedActivity();
        assertEquals(CoursePhoneActivity.class.getName(), intent.getComponent().getClassName());

        CoursePhoneActivity phone = Robolectric.buildActivity(CoursePhoneActivity.class, intent).setup().get();
        assertEquals("品牌：华为", phone.versionText.getText().toString());
        assertEquals("版本：鸿蒙", phone.brandText.getText().toString());
        list = phone.listView;
        // Five sections; expanding the first adds three children, so the flat count is 5 + 3 = 8,
        // with an image right under it.
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertEquals("电池优化", text(list, 0));
        tap(list, 0);
        assertEquals(5 + 3, list.getCount());
        assertTrue(list.getChildAt(1) instanceof ImageView);
        assertTrue(((ImageView) list.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void anUnknownPairShowsNoSections() {
        // Extras naming a pair with no sections leave the adapter without groups, so the list has
        // 0 rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePhoneActivity.class)
                .putExtra("phone", "VIVO").putExtra("type", "7.0");
        assertEquals(0, open(CoursePhoneActivity.class, intent, R.id.listView).getCount());
    }
}
