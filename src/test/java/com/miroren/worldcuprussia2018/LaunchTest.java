/*
 * Tests SplashActivity's routing and its click counter. With no extras it is expected to open
 * TeamActivity; a "type" extra picks the screen a notification leads to; and each launch changes
 * the clickcount preference while online but leaves it alone offline.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miroren.worldcuprussia2018.utils.SharedPref;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashOpensTeams() {
        answers.put("team.json", "{\"teams\":[]}");
        answers.put("live.json", "{\"a_version_e\":1}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), next.getComponent().getClassName());
        TeamActivity team = Robolectric.buildActivity(TeamActivity.class, next).setup().get();
        assertEquals("Teams", team.txtTitleBase.getText().toString());
        // Five continent headers, with no team under any of them.
        rows(team.findViewById(R.id.recycler_view), 5);
    }

    private String opened(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void notificationTypeOpensItsScreen() {
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        // Each key is sent as written, "NEWS" in capitals and the rest lower case, and also serves
        // as the assert message.
        screens.put("NEWS", NewsActivity.class);
        screens.put("video", VideosActivity.class);
        screens.put("photo", PhotosActivity.class);
        screens.put("today", TodayMatchesActivity.class);
        screens.put("result", GroupActivity.class);
        screens.put("all", AllMatchesActivity.class);
        screens.put("score", TeamActivity.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            assertEquals(screen.getKey(), screen.getValue().getName(),
                    opened(new Intent().putExtra("type", screen.getKey())));
        }
        // An extra under any key other than "type" is expected to fall back to TeamActivity.
        assertEquals(TeamActivity.class.getName(), opened(new Intent().putExtra("other", "news")));
    }

    @Test
    public void launchAdvancesTheClickCountOnlyOnline() {
        SharedPref pref = new SharedPref(context());
        opened(new Intent());
        // From 0 in a fresh preference file, the first online launch is expected to make 1 and the
        // second to bring it back to 0.
        assertEquals(1, pref.getIntegerPref("clickcount"));
        opened(new Intent());
        assertEquals(0, pref.getIntegerPref("clickcount"));
        goOffline();
        // After goOffline the launch is expected to leave the count at 0.
        opened(new Intent());
        assertEquals(0, pref.getIntegerPref("clickcount"));
    }
}
