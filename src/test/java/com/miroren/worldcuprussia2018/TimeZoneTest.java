/*
 * Checks how match times are shown, in the device zone or in UTC. Before each test the device zone
 * is forced to Asia/Tokyo, and it is restored afterwards. This matters because TimeZone.setDefault
 * changes the zone for the whole JVM, and later tests would otherwise inherit it. One test
 * switches the picker on the all-matches screen; the other stores the UTC choice first and checks
 * that every screen reads it.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.miroren.worldcuprussia2018.model.Schedule;
import com.miroren.worldcuprussia2018.utils.Constant;
import com.miroren.worldcuprussia2018.utils.SharedPref;

import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TimeZoneTest extends AppTestBase {

    /**
     * Holds the zone in force before the test, which restoreDeviceZone puts back.
     */
    private TimeZone deviceZone;

    @Before
    public void moveDeviceToTokyo() {
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @After
    public void restoreDeviceZone() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void matchListsShowTheDeviceZoneUntilUtcIsPicked() {
        answers.put("fixture.php", fixtures(match(1, "FRA", "CRO", "Final", 8, "2018-07-15 15:00:00", "")));
        AllMatchesActivity activity = Robolectric.buildActivity(AllMatchesActivity.class).setup().get();
        View row = rows(activity.findViewById(R.id.recycler_view), 1).get(0);
        assertEquals("Asia/Tokyo", text(activity.getWindow().getDecorView(), R.id.txtTimeZone));
        // Worked example: 15:00 UTC on 15 July is 00:00 on 16 July in Tokyo, which is nine hours
        // ahead. For this match the result field shows that kickoff time, 00:00.
        assertEquals("Mon, 16 Jul 2018  00:00", text(row, R.id.txtDateTime));
        assertEquals("00:00", text(row, R.id.txtResult));

        // Picking list position 1 selects UTC and stores 1 under STR_SEL_TIMEZONE. The row is read
        // again afterwards so the redrawn time is checked.
        activity.findViewById(R.id.carViewTimeZone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(1, new SharedPref(context()).getIntegerPref(Constant.STR_SEL_TIMEZONE));
        assertEquals("UTC", text(activity.getWindow().getDecorView(), R.id.txtTimeZone));
        row = rows(activity.findViewById(R.id.recycler_view), 1).get(0);
        assertEquals("Sun, 15 Jul 2018  15:00", text(row, R.id.txtDateTime));
    }

    @Test
    public void everyScreenReadsTheStoredZone() {
        // Storing 1 before any screen is built shows that the stored choice alone, without
        // touching the picker, makes each screen use UTC.
        new SharedPref(context()).saveIntegerPref(Constant.STR_SEL_TIMEZONE, 1);
        Schedule match = new Schedule();
        match.firstTeamName = "France";
        match.secondTeamName = "Croatia";
        match.firstTeamCode = "FRA";
        match.secondTeamCode = "CRO";
        match.matchCast = "";
        match.linesUp = "";
        // With UTC chosen, the detail screen shows 15:00 unchanged in both the date line and the
        // result field.
        match.utcDate = "2018-07-15 15:00:00";
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class,
                new Intent().putExtra("match", match)).setup().get();
        assertEquals("Sun, 15 Jul 2018  15:00", text(detail.getWindow().getDecorView(), R.id.txtDateTime));
        assertEquals("15:00", text(detail.getWindow().getDecorView(), R.id.txtResult));

        goOffline();
        List<Activity> screens = startMatchListScreens();
        for (Activity screen : screens) {
            assertEquals(screen.getClass().getSimpleName(), "UTC", text(screen.getWindow().getDecorView(), R.id.txtTimeZone));
        }
    }
}
