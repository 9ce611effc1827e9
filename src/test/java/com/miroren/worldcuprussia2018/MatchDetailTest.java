/*
 * Tests the match detail screen reached by tapping a row in a city's match list. The tap must
 * start MatchDetailActivity with the Schedule as the "match" extra. The detail screen is then
 * expected to show the teams, the score or, for an unplayed match, the kick-off time, and two
 * panels that open and close on taps.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.miroren.worldcuprussia2018.model.City;
import com.miroren.worldcuprussia2018.model.Schedule;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MatchDetailTest extends AppTestBase {

    /**
     * One Group A match, id 7, in Kazan; its matchCast is patched into the JSON with replace,
     * because match() always writes it empty.
     */
    private MatchDetailActivity openFromList(String score, String cast) {
        answers.put("fixture.php", fixtures(match(7, "EGY", "URU", "Group A", 1, "2018-06-15 12:00:00", score)
                .replace("\"matchCast\":\"\"", "\"matchCast\":\"" + cast + "\"")));
        // Only id and name are set; the one fixture answer serves the list whatever passvalue it
        // sends.
        City city = new City();
        city.id = 3;
        city.name = "Kazan";
        CityDetailActivity list = Robolectric.buildActivity(CityDetailActivity.class,
                new Intent().putExtra("city", city)).setup().get();
        List<View> matches = rows(list.findViewById(R.id.recycler_view), 1);
        matches.get(0).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, ((Schedule) intent.getParcelableExtra("match")).id);
        return Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aPlayedMatchShowsItsScoreAndCast() {
        View screen = openFromList("0-1", "Referee A").getWindow().getDecorView();
        assertEquals("EGY team vs URU team", text(screen, R.id.txtTitleBase));
        assertEquals("0-1", text(screen, R.id.txtResult));
        assertEquals("Group A", text(screen, R.id.txtGroup));
        assertEquals("Referee A", text(screen, R.id.txtMatchCast));
    }

    @Test
    public void aComingMatchShowsItsKickOffAndFoldingPanels() {
        MatchDetailActivity detail = openFromList("", "");
        View screen = detail.getWindow().getDecorView();
        String dateTime = text(screen, R.id.txtDateTime);
        // With no score, the result view is expected to hold the kick-off time, the same five
        // characters that end the date and time text.
        assertEquals(dateTime.substring(dateTime.length() - 5), text(screen, R.id.txtResult));
        // An empty cast keeps the layout's own text.
        assertEquals(detail.getString(R.string.not_available), text(screen, R.id.txtMatchCast));
        // Each row is a panel's clickable header, its arrow image and its text view.
        int[][] panels = {{R.id.relMatchCast, R.id.imgMatchCast, R.id.txtMatchCast},
                {R.id.relLinesUp, R.id.imgLinesUp, R.id.txtLinesUp}};
        for (int[] panel : panels) {
            detail.findViewById(panel[0]).performClick();
            assertEquals(View.VISIBLE, detail.findViewById(panel[2]).getVisibility());
            // An open panel's arrow is expected at 90 degrees; a second click hides the text
            // again.
            assertEquals(90f, detail.findViewById(panel[1]).getRotation(), 0f);
            detail.findViewById(panel[0]).performClick();
            assertEquals(View.GONE, detail.findViewById(panel[2]).getVisibility());
        }
    }
}
