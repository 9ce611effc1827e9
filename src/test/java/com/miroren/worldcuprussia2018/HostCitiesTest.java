/*
 * Follows a host city from the list to its detail screen. The list from hostcities.json shows each
 * name; a tap on a row's card starts CityDetailActivity with that City as the "city" extra; and
 * the detail screen requests city fixtures by the city's id and shows its name, details and match
 * list.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.miroren.worldcuprussia2018.model.City;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HostCitiesTest extends AppTestBase {

    @Test
    public void aTappedCityShowsItsTextAndMatches() {
        // Both images point at the stub server, which answers 404 to any path outside /api/.
        answers.put("hostcities.json", "[{\"id\":1,\"name\":\"Moscow\",\"details\":\"Capital.\",\"image\":\"" + server.url("/img.png") + "\"},"
                + "{\"id\":3,\"name\":\"Kazan\",\"details\":\"On the Volga.\",\"image\":\"" + server.url("/img.png") + "\"}]");
        HostCitiesActivity list = Robolectric.buildActivity(HostCitiesActivity.class).setup().get();
        List<View> cities = rows(list.findViewById(R.id.recycler_view), 2);
        assertEquals("Moscow", text(cities.get(0), R.id.txtCity));
        cities.get(1).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CityDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kazan", ((City) intent.getParcelableExtra("city")).name);

        // Set before the detail screen starts; its request is expected to carry passvalue=3,
        // Kazan's id, while this one answer serves any query.
        answers.put("fixture.php", fixtures(match(1, "EGY", "URU", "Group A", 1, "2018-06-15 12:00:00", "0-1")));
        CityDetailActivity detail = Robolectric.buildActivity(CityDetailActivity.class, intent).setup().get();
        assertEquals(1, rows(detail.findViewById(R.id.recycler_view), 1).size());
        assertEquals("fixture.php?token=fifa2018&identifier=com.miroren.worldcuprussia2018&type=city&passvalue=3",
                lastRequest());
        View screen = detail.getWindow().getDecorView();
        assertEquals("Kazan", text(screen, R.id.txtTitleBase));
        assertEquals("On the Volga.", text(screen, R.id.txtCityDesc));
        assertEquals("Kazan Matches", text(screen, R.id.txtCountry));
    }
}
