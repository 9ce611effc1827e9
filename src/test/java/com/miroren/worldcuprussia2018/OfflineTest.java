/*
 * Checks the app with no connection, after goOffline has been called and before any screen is
 * built. The first test builds each data-fetching screen, giving the detail screens the extras
 * they read. Each screen must show the no-connection message, and the test server must then have
 * recorded no request. The second test checks that the category and time zone pickers on the match
 * list screens still respond, and that the list stays empty.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.miroren.worldcuprussia2018.model.City;
import com.miroren.worldcuprussia2018.model.Schedule;
import com.miroren.worldcuprussia2018.model.Stadium;
import com.miroren.worldcuprussia2018.model.Team;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class OfflineTest extends AppTestBase {

    @Test
    public void everyScreenThatFetchesShowsTheSnackbarAndRequestsNothing() throws Exception {
        goOffline();
        // The match detail screen is given a Schedule carrying only the two team names, and the
        // other detail screens get empty model objects; this is enough for their setup to run.
        Schedule match = new Schedule();
        match.firstTeamName = "France";
        match.secondTeamName = "Croatia";
        List<ActivityController<? extends Activity>> screens = List.of(
                Robolectric.buildActivity(TeamActivity.class), Robolectric.buildActivity(GroupActivity.class),
                Robolectric.buildActivity(AllMatchesActivity.class), Robolectric.buildActivity(TodayMatchesActivity.class),
                Robolectric.buildActivity(HostCitiesActivity.class), Robolectric.buildActivity(StadiumActivity.class),
                Robolectric.buildActivity(NewsActivity.class), Robolectric.buildActivity(PhotosActivity.class),
                Robolectric.buildActivity(VideosActivity.class), Robolectric.buildActivity(TicketActivity.class),
                Robolectric.buildActivity(TeamDetailActivity.class, new Intent().putExtra("team", new Team())),
                Robolectric.buildActivity(CityDetailActivity.class, new Intent().putExtra("city", new City())),
                Robolectric.buildActivity(StadiumDetailActivity.class, new Intent().putExtra("stadium", new Stadium())),
                Robolectric.buildActivity(MatchDetailActivity.class, new Intent().putExtra("match", match)));
        for (ActivityController<? extends Activity> controller : screens) {
            // setup takes each activity through create, start and resume. idleUntil then waits for
            // the message, so the check does not depend on the message appearing the moment setup
            // returns.
            Activity screen = controller.setup().get();
            idleUntil(() -> shows(screen, screen.getString(R.string.no_connection)));
        }
        // The pause gives any late background request time to reach the server before the count is
        // read. Without it, a request sent just after the loop could go uncounted.
        Thread.sleep(200);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void pickersWorkWhileNothingIsLoaded() {
        goOffline();
        List<Activity> screens = startMatchListScreens();
        for (Activity screen : screens) {
            // Not every match list screen has both pickers, so each id is looked up and skipped
            // when it is absent.
            int[] pickers = {R.id.carViewCategory, R.id.carViewTimeZone};
            for (int picker : pickers) {
                if (screen.findViewById(picker) != null) {
                    screen.findViewById(picker).performClick();
                    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
                    // Picking list position 1 in the picker's dialog must not fetch or fill
                    // anything, so zero rows are expected. The screen's class name labels the
                    // failure.
                    assertEquals(screen.getClass().getSimpleName(), 0, rows(screen.findViewById(R.id.recycler_view), 0).size());
                }
            }
        }
    }
}
