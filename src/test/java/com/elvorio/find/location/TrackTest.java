/*
 * Robolectric tests of LocationActivity's track display over points stored on the stub server. The
 * cases are: a single point drawn as a marker with its info, a track over two days drawn as a grey
 * history line and a blue line for today once an earlier start is picked, the empty-track notice
 * leading to the permission tutorial, reversed date ranges that are refused, and the login and
 * friendship checks for viewing another user. point stores a point per phone, open builds the
 * screen for a user id (0 for the logged-in user's own track), and pick drives the date dialog
 * behind a start or end layout.
 */
package com.elvorio.find.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.elvorio.find.R;
import com.elvorio.find.activity.LocationActivity;
import com.elvorio.find.activity.my.CourseActivity;
import com.elvorio.find.activity.my.LocationPowerActivity;
import com.ycuwq.datepicker.date.DatePicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import stubserver.StubServer;

/** The track screen as the map tab opens it, over the points the server holds. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest extends LocationTestBase {
    static final LocalDate TODAY = LocalDate.now();

    /**
     * Saved per test instance and put back after each test, because one test changes the JVM
     * default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static LocationActivity open(int userId) {
        Intent intent = new Intent().putExtra("userID", userId).putExtra("name", "本人").putExtra("phone", PHONE);
        return Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
    }

    /**
     * Every point has longitude 120.1 and is named 点 plus its time, for example 点09:00:00. Its
     * timestamp is the date and the time joined by a space.
     */
    static void point(String phone, double lat, LocalDate day, String time) {
        StubServer.addLocation(phone, lat, 120.1, day + " " + time, "点" + time);
    }

    /**
     * The dialog is taken as the latest one shown, so the tap on layout must be what opens it. The
     * picked date is set and then confirmed.
     */
    static void pick(LocationActivity activity, int layout, LocalDate date) {
        activity.findViewById(layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).setDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void onePointIsAMarkerWithItsInfoWindow() {
        login();
        point(PHONE, 30.5, TODAY, "09:00:00");
        LocationActivity activity = open(0);
        AMap map = map(activity);
        waitFor(() -> map.getMapScreenMarkers().size() == 1);
        Marker marker = map.getMapScreenMarkers().get(0);
        assertEquals(30.5, marker.getPosition().latitude, 1e-9);
        // A single point's marker comes with its info window already shown.
        assertEquals(marker, map.getInfoWindowMarker());
        // 30.5° is 30°30'0" and 120.1° is 120°6'0", because 0.1 × 60 = 6 minutes.
        assertEquals("最后位置\n纬度：30°30'0\"\n经度：120°6'0\"",
                ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void linesForHistoryAndTodayAfterPickingTheStart() {
        // In a zone whose date differs from UTC's now, "today" still starts at the local midnight.
        TimeZone.setDefault(TimeZone.getTimeZone(ZonedDateTime.now(ZoneOffset.UTC).getHour() < 11 ? "Etc/GMT+12" : "Etc/GMT-14"));
        // Read after the zone change so the points are dated in that zone. At 05:00 UTC,
        // Etc/GMT+12 is 17:00 the day before. At 15:00 UTC, Etc/GMT-14 is 05:00 the next day. So
        // the local date never equals UTC's.
        LocalDate today = LocalDate.now();
        login();
        // Two points yesterday, then three today at 01:00, 02:00 and 03:00, with latitudes 30.2,
        // 30.3 and 30.4.
        point(PHONE, 30.0, today.minusDays(1), "10:00:00");
        point(PHONE, 30.1, today.minusDays(1), "11:00:00");
        for (int i = 1; i <= 3; i++) point(PHONE, 30.1 + i / 10.0, today, "0" + i + ":00:00");
        LocationActivity activity = open(0);
        AMap map = map(activity);
        // On opening, the second polyline already has today's three points before any date is
        // picked.
        waitFor(() -> map.getPolylines().size() == 2);
        assertEquals(3, map.getPolylines().get(1).getPoints().size());

        // Moving the start back a day brings yesterday's points into the query, which fills the
        // grey line.
        pick(activity, R.id.start_layout, today.minusDays(1));
        waitFor(() -> map.getPolylines().size() == 2 && map.getPolylines().get(0).getPoints().size() > 0);
        assertEquals(today.minusDays(1).toString(), ((TextView) activity.findViewById(R.id.start_date)).getText().toString());
        Polyline grey = map.getPolylines().get(0), blue = map.getPolylines().get(1);
        assertEquals(3, blue.getPoints().size());
        assertEquals(activity.getResources().getColor(R.color.color_empty), grey.getColor());
        assertEquals(activity.getResources().getColor(R.color.blue), blue.getColor());
        // The grey history line ends on the first point of today's blue line, so the two join.
        assertEquals(blue.getPoints().get(0), grey.getPoints().get(grey.getPoints().size() - 1));
        // The moving marker, the start marker (with the first point) and the end marker (the last).
        assertEquals(3, map.getMapScreenMarkers().size());
        // The end marker sits on the last point, latitude 30.4 (30.1 + 3/10).
        assertEquals(30.4, map.getMapScreenMarkers().get(2).getPosition().latitude, 1e-9);

        activity.findViewById(R.id.show_list_layout).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The list holds every point in the range: 2 from yesterday plus 3 from today.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void noPointsGiveTheNoticeAndItsTutorial() {
        login();
        LocationActivity activity = open(0);
        // With no points, opening toasts the notice. Tapping the list toasts again and shows a
        // dialog whose guide leads to LocationPowerActivity.
        waitFor(() -> "暂无位置记录".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.show_list_layout).performClick();
        assertEquals("暂无定位数据", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.locationGuide).performClick();
        assertEquals(LocationPowerActivity.class.getName(), started(activity));

        LocationPowerActivity power = Robolectric.buildActivity(LocationPowerActivity.class).setup().get();
        // Each of the three entries starts the tutorial screen.
        for (int id : new int[]{R.id.tv_power_1, R.id.tv_power_2, R.id.tv_power_3}) {
            power.findViewById(id).performClick();
            assertEquals(CourseActivity.class.getName(), started(power));
        }
    }

    @Test
    public void rangeOutOfOrderIsRefusedWithoutQuery() throws InterruptedException {
        login();
        point(PHONE, 30.5, TODAY, "09:00:00");
        LocationActivity activity = open(0);
        AMap map = map(activity);
        waitFor(() -> map.getMapScreenMarkers().size() == 1);
        // Stored only after the first draw, so any later query would show up as a second marker.
        point(PHONE, 30.6, TODAY, "10:00:00");
        // A start after today and an end before today are each refused with their own toast.
        pick(activity, R.id.start_layout, TODAY.plusDays(1));
        assertEquals("开始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.end_layout, TODAY.minusDays(1));
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // A new query would have drawn the second point.
        assertEquals(1, map.getMapScreenMarkers().size());
        // The refused start is not kept: the label still shows today.
        assertEquals(TODAY.toString(), ((TextView) activity.findViewById(R.id.start_date)).getText().toString());
    }

    @Test
    public void anotherUsersTrackOnlyForAFriendAndOnlyLoggedIn() {
        // Opened before login, the screen only toasts that no one is logged in.
        open(0);
        assertEquals("您当前暂未登录", ShadowToast.getTextOfLatestToast());
        login();
        StubServer.login("13900000009");
        int other = StubServer.userId("13900000009");
        // Logged in but not a friend of the other user: the toast follows the server's answer, so
        // the test polls for it.
        open(other);
        waitFor(() -> "对方不是您的好友".equals(ShadowToast.getTextOfLatestToast()));
    }
}
