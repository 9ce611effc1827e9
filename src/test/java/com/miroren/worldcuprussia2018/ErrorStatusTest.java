/*
 * Checks that when the stub API answers 404 with no body to every request, seven screens stay up
 * with an empty list and no visible loading spinner.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miroren.worldcuprussia2018.model.City;
import com.miroren.worldcuprussia2018.model.Stadium;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ErrorStatusTest extends AppTestBase {

    @Test
    public void anErrorStatusLeavesEachScreenUpWithAnEmptyListAndNoSpinner() throws Exception {
        // No answers are given, so the API answers every request 404, with no body.
        Stadium stadium = new Stadium();
        // Only these three strings are set; the other strings stay null and id stays 0.
        stadium.capacity = "45000";
        stadium.club = "Rubin";
        stadium.opening = "2013";
        List<Activity> screens = List.of(Robolectric.buildActivity(TeamActivity.class).setup().get(),
                Robolectric.buildActivity(GroupActivity.class).setup().get(),
                Robolectric.buildActivity(AllMatchesActivity.class).setup().get(),
                Robolectric.buildActivity(HostCitiesActivity.class).setup().get(),
                Robolectric.buildActivity(StadiumActivity.class).setup().get(),
                Robolectric.buildActivity(CityDetailActivity.class, new Intent().putExtra("city", new City())).setup().get(),
                Robolectric.buildActivity(StadiumDetailActivity.class, new Intent().putExtra("stadium", stadium)).setup().get());
        // Eight requests in total across the seven screens, image requests included, since
        // getRequestCount counts every request the server took, not only /api/ ones.
        idleUntil(() -> server.getRequestCount() == 8);
        // Half a second lets the failure answers get posted before the looper runs once more.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity screen : screens) {
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            // Laid out at 1080 by 5000 so any row an adapter held would become a child and make
            // the count non-zero.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            assertEquals(screen.getClass().getSimpleName(), 0, list.getChildCount());
            View spinner = screen.findViewById(R.id.avi);
            // A screen whose layout has no avi view passes as GONE.
            assertEquals(screen.getClass().getSimpleName(), View.GONE, spinner == null ? View.GONE : spinner.getVisibility());
        }
    }
}
