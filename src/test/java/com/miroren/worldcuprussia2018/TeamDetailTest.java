/*
 * Checks the team detail screen using a Team parcel built in launch, together with a fixture
 * answer holding two URU matches. The tests check the shown facts and the fixture request keyed by
 * team code. They also check that no log line contains the query token and that the coach and star
 * wiki links open ACTION_VIEW intents. Finally, the three detail screens started without extras
 * must show an empty title and send no request.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.miroren.worldcuprussia2018.model.Team;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class TeamDetailTest extends AppTestBase {

    private TeamDetailActivity launch() {
        Team team = new Team();
        team.name = "Uruguay";
        team.code = "URU";
        team.fifaRanking = "14";
        team.titles = "2";
        team.theCoach = "The Coach";
        team.theStar = "The Star";
        team.theCoachWikiLink = "https://wiki.example/coach";
        team.theStarWikiLink = "https://wiki.example/star";
        // URU plays second in one match and first in the other, and the screen is expected to list
        // both.
        answers.put("fixture.php", fixtures(match(1, "EGY", "URU", "Group A", 1, "2018-06-15 12:00:00", "0-1"),
                match(2, "URU", "KSA", "Group A", 2, "2018-06-20 15:00:00", "")));
        return Robolectric.buildActivity(TeamDetailActivity.class, new Intent().putExtra("team", team)).setup().get();
    }

    @Test
    public void showsTheTeamAndItsMatches() {
        TeamDetailActivity activity = launch();
        assertEquals(2, rows(activity.findViewById(R.id.recycler_view), 2).size());
        // passvalue carries the team code URU, not the team name.
        assertEquals("fixture.php?token=fifa2018&identifier=com.miroren.worldcuprussia2018&type=team&passvalue=URU",
                lastRequest());
        // ShadowLog holds what the app logged. No message may contain "token=", so the request URL
        // must never be written to the log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("token=")));
        assertEquals("Uruguay", text(activity.getWindow().getDecorView(), R.id.txtTitleBase));
        assertEquals("14", text(activity.getWindow().getDecorView(), R.id.txtFifaRanking));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.txtTitles));
        assertEquals("The Coach", text(activity.getWindow().getDecorView(), R.id.txtCoach));
        assertEquals("Uruguay Matches", text(activity.getWindow().getDecorView(), R.id.txtCountry));
    }

    @Test
    public void wikiLinksOpenTheBrowser() {
        TeamDetailActivity activity = launch();
        // Each link click must start an ACTION_VIEW intent whose data is the matching wiki field
        // of the Team.
        activity.findViewById(R.id.txtWikiCoach).performClick();
        Intent coach = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coach.getAction());
        assertEquals("https://wiki.example/coach", coach.getDataString());
        activity.findViewById(R.id.txtWikiStar).performClick();
        assertEquals("https://wiki.example/star", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailScreensOpenedWithoutExtrasStayUpAndRequestNothing() {
        // Built with no intent extras, each screen must get through setup, leave its title empty
        // and never contact the server.
        for (Class<? extends Activity> screen : List.of(TeamDetailActivity.class, CityDetailActivity.class, StadiumDetailActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(screen.getSimpleName(), "", text(activity.getWindow().getDecorView(), R.id.txtTitleBase));
        }
        assertEquals(0, server.getRequestCount());
    }
}
