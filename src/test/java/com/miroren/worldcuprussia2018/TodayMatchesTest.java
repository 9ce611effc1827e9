/*
 * Checks the today's-matches screen. By default it requests fixtures for the current UTC day, and
 * a picker switches between days. The dates are built from the clock in UTC, so the test holds on
 * whatever day it runs.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TodayMatchesTest extends AppTestBase {

    /**
     * Formats the current time shifted by offset days, in UTC, as yyyy-MM-dd. For example, an
     * offset of -1 gives yesterday's UTC date.
     */
    private static String utcDay(int offset) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    private void pickDay(TodayMatchesActivity activity, int position) {
        activity.findViewById(R.id.carViewCategory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    @Test
    public void daysAreFilteredByUtcDateAndAnEmptyDayShowsTheEmptyView() {
        // One match is at 23:00 yesterday and two are today, one of them at 00:30, just after UTC
        // midnight. The default view must show only today's two matches.
        answers.put("fixture.php", fixtures(match(1, "RUS", "KSA", "Group A", 1, utcDay(-1) + " 23:00:00", "1-0"),
                match(2, "URU", "POR", "Group B", 1, utcDay(0) + " 00:30:00", ""),
                match(3, "ESP", "MAR", "Group B", 1, utcDay(0) + " 18:00:00", "")));
        TodayMatchesActivity activity = Robolectric.buildActivity(TodayMatchesActivity.class).setup().get();
        View emptyView = activity.findViewById(R.id.empty_view);

        assertEquals(2, rows(activity.findViewById(R.id.recycler_view), 2).size());
        assertEquals("fixture.php?token=fifa2018&identifier=com.miroren.worldcuprussia2018&type=today&passvalue="
                + utcDay(0), lastRequest());
        assertEquals(View.GONE, emptyView.getVisibility());

        // Position 0 shows yesterday, which holds only the RUS match. Its first team text reads
        // "RUS team".
        pickDay(activity, 0);
        assertEquals("RUS team", text(rows(activity.findViewById(R.id.recycler_view), 1).get(0), R.id.txtFirstTeam));

        // Position 2 is Tomorrow, which has no matches, so the list is hidden and the empty view
        // is shown.
        pickDay(activity, 2);
        rows(activity.findViewById(R.id.recycler_view), 0);
        assertEquals("Tomorrow", text(activity.getWindow().getDecorView(), R.id.txtCategory));
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }
}
