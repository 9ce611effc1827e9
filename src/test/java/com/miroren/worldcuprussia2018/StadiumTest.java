/*
 * Drives the stadium list and detail screens against canned server answers. openDetail serves two
 * stadiums built from one JSON template, taps the second row and checks that the started intent
 * carries the Kazan Arena parcel. It then queues the fixture answer and builds the detail activity
 * from that same intent. This way both detail tests go through the real list-to-detail handoff
 * before checking the shown facts, the fixture request and the folding panels.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.miroren.worldcuprussia2018.model.Stadium;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StadiumTest extends AppTestBase {

    private String arena() {
        // Capacity and club carry extra spaces, and the image points at the test server. The
        // detail test expects "45000" and "Rubin", so the shown values must come out trimmed.
        return "{\"id\":3,\"name\":\"Kazan Arena\",\"image\":\"" + server.url("/a.png") + "\",\"capacity\":\" 45000 \","
                + "\"club\":\"Rubin \",\"opening\":\"2013\",\"historyAndDescription\":\"History.\",\"howToGet\":\"Bus.\","
                + "\"address\":\"Avenue 115A\",\"eatDrinkSleepNearBy\":\"Cafes.\"}";
    }

    private StadiumDetailActivity openDetail() {
        // The first entry is the template changed to id 1 and the name Luzhniki. The second is
        // Kazan Arena unchanged with id 3, so the tapped row carries id 3.
        answers.put("stadium.json", "[" + arena().replace("\"id\":3", "\"id\":1").replace("Kazan Arena", "Luzhniki")
                + "," + arena() + "]");
        StadiumActivity list = Robolectric.buildActivity(StadiumActivity.class).setup().get();
        List<View> stadiums = rows(list.findViewById(R.id.recycler_view), 2);
        assertEquals("Luzhniki", text(stadiums.get(0), R.id.txtCity));
        stadiums.get(1).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(StadiumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kazan Arena", ((Stadium) intent.getParcelableExtra("stadium")).name);

        // The fixture answer is queued after the list screen is built but before the detail screen
        // is, so it is in place when the detail screen asks for matches.
        answers.put("fixture.php", fixtures(match(1, "EGY", "URU", "Group A", 1, "2018-06-15 12:00:00", "0-1"),
                match(2, "ESP", "MAR", "Group B", 3, "2018-06-25 18:00:00", "")));
        return Robolectric.buildActivity(StadiumDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aTappedStadiumShowsItsFactsAndMatches() {
        StadiumDetailActivity detail = openDetail();
        assertEquals(2, rows(detail.findViewById(R.id.recycler_view), 2).size());
        // The request uses type=stadium with passvalue=3, the id of the tapped stadium.
        assertEquals("fixture.php?token=fifa2018&identifier=com.miroren.worldcuprussia2018&type=stadium&passvalue=3",
                lastRequest());
        View screen = detail.getWindow().getDecorView();
        assertEquals("Kazan Arena", text(screen, R.id.txtTitleBase));
        assertEquals("45000", text(screen, R.id.txtCapacity));
        assertEquals("Rubin", text(screen, R.id.txtClub));
        assertEquals("Avenue 115A", text(screen, R.id.txtAddressDesc));
        // The heading above the match list is the stadium name followed by " Matches".
        assertEquals("Kazan Arena Matches", text(screen, R.id.txtCountry));
    }

    @Test
    public void eachPanelFoldsOpenAndShut() {
        StadiumDetailActivity detail = openDetail();
        // Each entry holds a clickable header, its arrow icon, and the text that the header shows
        // or hides.
        int[][] panels = {{R.id.relHistory, R.id.imgHistory, R.id.txtHistoryDesc}, {R.id.relHow, R.id.imgHow, R.id.txtHowDesc},
                {R.id.relAddress, R.id.imgAddress, R.id.txtAddressDesc}, {R.id.relEat, R.id.imgEat, R.id.txtEatDesc}};
        for (int[] panel : panels) {
            View text = detail.findViewById(panel[2]);
            // Each text starts hidden. One click shows it and turns the arrow to 90 degrees; a
            // second click hides it and returns the arrow to 0.
            assertEquals(View.GONE, text.getVisibility());
            detail.findViewById(panel[0]).performClick();
            assertEquals(View.VISIBLE, text.getVisibility());
            assertEquals(90f, detail.findViewById(panel[1]).getRotation(), 0f);
            detail.findViewById(panel[0]).performClick();
            assertEquals(View.GONE, text.getVisibility());
            assertEquals(0f, detail.findViewById(panel[1]).getRotation(), 0f);
        }
    }
}
