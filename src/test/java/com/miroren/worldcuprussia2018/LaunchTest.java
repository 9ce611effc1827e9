package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
}
