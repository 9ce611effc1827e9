/*
 * Tests the group screen against one groups fixture answer: two Group A matches and one Group B
 * match, plus standings rows for four Group A teams and two Group B teams. The screen is expected
 * to open on Group A with its two matches and a four-row table, and to swap both the list and the
 * table when Group B is picked in the category dialog.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GroupTest extends AppTestBase {

    /**
     * One standings row as the groups answer has it; teamCode is always RUS, and the GF and GA
     * keys are upper case.
     */
    private static String row(String team, String group, int played, int won, int draw, int loss, int gf, int ga, int points) {
        return "{\"teamName\":\"" + team + "\",\"teamCode\":\"RUS\",\"groupName\":\"" + group + "\",\"played\":" + played
                + ",\"won\":" + won + ",\"draw\":" + draw + ",\"loss\":" + loss + ",\"GF\":" + gf + ",\"GA\":" + ga
                + ",\"points\":" + points + "}";
    }

    private GroupActivity launch() {
        // Schedule and group are written by hand here, because fixtures() always leaves group
        // empty.
        answers.put("fixture.php", "{\"schedule\":["
                + match(1, "RUS", "KSA", "Group A", 1, "2018-06-14 15:00:00", "5-0") + ","
                + match(2, "EGY", "URU", "Group A", 1, "2018-06-15 12:00:00", "0-1") + ","
                + match(3, "POR", "ESP", "Group B", 1, "2018-06-15 18:00:00", "3-3") + "],\"group\":["
                + row("Russia", "Group A", 1, 1, 0, 0, 5, 0, 3) + "," + row("Uruguay", "Group A", 1, 1, 0, 0, 1, 0, 3) + ","
                + row("Egypt", "Group A", 1, 0, 0, 1, 0, 1, 0) + "," + row("Saudi Arabia", "Group A", 1, 0, 0, 1, 0, 5, 0) + ","
                + row("Portugal", "Group B", 1, 0, 1, 0, 3, 3, 1) + "," + row("Spain", "Group B", 1, 0, 1, 0, 3, 3, 1) + "]}");
        return Robolectric.buildActivity(GroupActivity.class).setup().get();
    }

    @Test
    public void groupAShowsItsTableAndMatches() {
        GroupActivity activity = launch();
        // The RUS v KSA and EGY v URU matches; the Group B match must be left out.
        List<View> matches = rows(activity.findViewById(R.id.recycler_view), 2);
        assertEquals("fixture.php?token=fifa2018&identifier=com.miroren.worldcuprussia2018&type=groups&passvalue=",
                lastRequest());
        assertEquals("Group A Matches", text(activity.getWindow().getDecorView(), R.id.txtCountry));
        assertEquals("RUS team", text(matches.get(0), R.id.txtFirstTeam));
        LinearLayout table = activity.findViewById(R.id.linItems);
        // The table fills apart from the match list, so it needs its own wait.
        idleUntil(() -> table.getChildCount() == 4);
        View saudi = table.getChildAt(3);
        assertEquals("Saudi Arabia", text(saudi, R.id.txtTeam));
        // Saudi Arabia, fourth of four in answer order, played 1, won 0, drew 0, lost 1, goal
        // difference 0 - 5 = -5, and 0 points.
        assertEquals("1 0 0 1 -5 0", text(saudi, R.id.txtP) + " " + text(saudi, R.id.txtW) + " "
                + text(saudi, R.id.txtD) + " " + text(saudi, R.id.txtL) + " " + text(saudi, R.id.txtGD) + " "
                + text(saudi, R.id.txtPts));
    }

    @Test
    public void pickingAnotherGroupReplacesTableAndMatches() {
        GroupActivity activity = launch();
        rows(activity.findViewById(R.id.recycler_view), 2);
        activity.findViewById(R.id.carViewCategory).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is expected to be Group B, which the txtCategory assert checks.
        picker.getListView().performItemClick(null, 1, 1);
        List<View> matches = rows(activity.findViewById(R.id.recycler_view), 1);
        assertEquals("POR team", text(matches.get(0), R.id.txtFirstTeam));
        assertEquals("Group B", text(activity.getWindow().getDecorView(), R.id.txtCategory));
        LinearLayout table = activity.findViewById(R.id.linItems);
        idleUntil(() -> table.getChildCount() == 2);
        assertEquals("Portugal", text(table.getChildAt(0), R.id.txtTeam));
        // Portugal's goal difference is 3 - 3, expected as "0" with no sign.
        assertEquals("0", text(table.getChildAt(0), R.id.txtGD));
    }
}
