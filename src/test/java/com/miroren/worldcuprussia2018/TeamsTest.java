/*
 * Tests the teams list, which is built from a served team.json and grouped under continent headers
 * taken from each team's content text. It also tests the update check against the a_version_e
 * field of live.json. launch(servedVersion) queues both answers before building TeamActivity, so
 * each test controls the version the screen sees.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miroren.worldcuprussia2018.model.Team;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TeamsTest extends AppTestBase {

    /**
     * Only name, code, ranking and content are served. The content text holds the continent
     * wording that the grouping reads.
     */
    private static String team(String name, String code, String content) {
        return "{\"name\":\"" + name + "\",\"code\":\"" + code + "\",\"fifaRanking\":\"9\",\"content\":\"" + content + "\"}";
    }

    private TeamActivity launch(int servedVersion) {
        // The content strings differ in case and carry extra words, such as "Spain plays in
        // europe." and "Europe, hosts". Both of those must still land under Europe, so grouping
        // depends on the continent text being contained, not on an exact match.
        answers.put("team.json", "{\"teams\":[" + team("Spain", "ESP", "Spain plays in europe.") + ","
                + team("Egypt", "EGY", "From Africa.") + "," + team("Uruguay", "URU", "South America champion.") + ","
                + team("Mexico", "MEX", "North, Central America and Caribbean") + "," + team("Iran", "IRN", "Asia")
                + "," + team("Russia", "RUS", "Europe, hosts") + "]}");
        answers.put("live.json", "{\"a_version_e\":" + servedVersion + "}");
        return Robolectric.buildActivity(TeamActivity.class).setup().get();
    }

    @Test
    public void teamsAreListedUnderTheirContinentInChainOrder() {
        TeamActivity activity = launch(1);
        List<String> shown = new ArrayList<>();
        for (View row : rows(activity.findViewById(R.id.recycler_view), 11)) {
            View header = row.findViewById(R.id.header_id);
            shown.add(header != null ? "# " + text(row, R.id.header_id) : text(row, R.id.txtCountry));
        }
        // Headers come in the order Africa, Asia, Europe, North Central America and Caribbean,
        // South America. Inside Europe the teams keep their served order, Spain before Russia. Six
        // teams plus five headers make the 11 rows.
        assertEquals(List.of("# Africa", "Egypt", "# Asia", "Iran", "# Europe", "Spain", "Russia",
                "# North, Central America and Caribbean", "Mexico", "# South America", "Uruguay"), shown);
    }

    @Test
    public void tappingATeamOpensItsDetail() {
        TeamActivity activity = launch(1);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 1 is Egypt, directly after the Africa header, so the parcel's code must be EGY.
        rows(list, 11).get(1).findViewById(R.id.cardViewMain).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("EGY", ((Team) intent.getParcelableExtra("team")).code);
    }

    @Test
    public void updateDialogOnlyWhenTheServedVersionIsHigher() {
        TeamActivity current = launch(1);
        rows(current.findViewById(R.id.recycler_view), 11);
        // Waiting for the live.json request means the null check runs after the version was
        // fetched. With version 1 served, no dialog appears even then; with version 2, one does.
        idleUntil(() -> requests.contains("live.json"));
        assertNull(ShadowDialog.getLatestDialog());

        TeamActivity old = launch(2);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button must open the store page for this app's package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(old).peekNextStartedActivity() != null);
        Intent store = shadowOf(old).getNextStartedActivity();
        assertEquals("market://details?id=com.miroren.worldcuprussia2018", store.getDataString());
    }
}
