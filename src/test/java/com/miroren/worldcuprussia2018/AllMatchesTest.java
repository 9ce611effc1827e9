/*
 * Robolectric tests of the all-matches screen against a stub fixture answer of four matches. With
 * no stage picked, the screen is expected to request type finalmatches and show only the Final;
 * picking a stage in the category dialog is expected to list that stage's matches in answer order.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AllMatchesTest extends AppTestBase {

    private AllMatchesActivity launch() {
        // Matches 2 and 3 share stage id 4, Round of 16, so picking it must give two rows; the
        // Final has stage id 8 and is the only one shown at first.
        answers.put("fixture.php", fixtures(match(1, "RUS", "KSA", "Group A", 1, "2018-06-14 15:00:00", "5-0"),
                match(2, "URU", "POR", "Round of 16", 4, "2018-06-30 14:00:00", ""),
                match(3, "RUS", "ESP", "Round of 16", 4, "2018-07-01 14:00:00", ""),
                match(4, "FRA", "CRO", "Final", 8, "2018-07-15 15:00:00", "4-2")));
        return Robolectric.buildActivity(AllMatchesActivity.class).setup().get();
    }

    @Test
    public void afterTheTournamentTheFinalIsShownByDefault() {
        AllMatchesActivity activity = launch();
        // Waiting for one row is also what waits for the request, so lastRequest is read only
        // after it.
        List<View> matches = rows(activity.findViewById(R.id.recycler_view), 1);
        assertEquals("fixture.php?token=fifa2018&identifier=com.miroren.worldcuprussia2018&type=finalmatches&passvalue=",
                lastRequest());
        assertEquals("Final", text(activity.getWindow().getDecorView(), R.id.txtCategory));
        assertEquals("FRA team", text(matches.get(0), R.id.txtFirstTeam));
    }

    @Test
    public void aPickedStageShowsTheMatchesOfItsId() {
        AllMatchesActivity activity = launch();
        rows(activity.findViewById(R.id.recycler_view), 1);
        // Opens the stage picker; item 3 is expected to be Round of 16, which the txtCategory
        // assert checks.
        activity.findViewById(R.id.carViewCategory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        List<View> matches = rows(activity.findViewById(R.id.recycler_view), 2);
        assertEquals("Round of 16", text(activity.getWindow().getDecorView(), R.id.txtCategory));
        assertEquals("URU team", text(matches.get(0), R.id.txtFirstTeam));
        assertEquals("RUS team", text(matches.get(1), R.id.txtFirstTeam));
    }
}
