/*
 * Exercises the navigation drawer that the screens share through BaseActivity. choose feeds a menu
 * item to onNavigationItemSelected and returns the next intent the activity started. The tests
 * compare that intent with the expected screen or outside link. They also cover back-press routing
 * from groups to teams, the double press needed to exit from teams, and the "clickcount"
 * preference, which changes only for navigations made while online.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miroren.worldcuprussia2018.utils.SharedPref;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShellTest extends AppTestBase {

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees only
     * what this selection started. It returns null when nothing was started.
     */
    private static Intent choose(BaseActivity activity, int item) {
        activity.onNavigationItemSelected(activity.navMenuBase.getMenu().findItem(item));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theDrawerOpensEveryOtherScreenAndTheCurrentOneDoesNothing() {
        goOffline();
        // LinkedHashMap keeps insertion order, so the items are tried in the order listed and a
        // failure points to a predictable item.
        Map<Integer, Class<?>> items = new LinkedHashMap<>();
        items.put(R.id.nav_teams, TeamActivity.class);
        items.put(R.id.nav_groups, GroupActivity.class);
        items.put(R.id.nav_allfixtures, AllMatchesActivity.class);
        items.put(R.id.nav_todayfixtures, TodayMatchesActivity.class);
        items.put(R.id.nav_cities, HostCitiesActivity.class);
        items.put(R.id.nav_stadiums, StadiumActivity.class);
        items.put(R.id.nav_news, NewsActivity.class);
        items.put(R.id.nav_photos, PhotosActivity.class);
        items.put(R.id.nav_videos, VideosActivity.class);
        items.put(R.id.nav_ticketbooking, TicketActivity.class);
        for (Map.Entry<Integer, Class<?>> item : items.entrySet()) {
            // A fresh GroupActivity is built for every item, because choosing another screen
            // finishes the current activity.
            GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
            Intent next = choose(activity, item.getKey());
            // Choosing the screen already shown starts nothing and leaves it open. Every other
            // item must start the mapped activity and finish the current one.
            if (item.getValue() == GroupActivity.class) {
                assertNull(next);
                assertFalse(activity.isFinishing());
            } else {
                assertEquals(item.getValue().getName(), next.getComponent().getClassName());
                assertTrue(activity.isFinishing());
            }
        }
    }

    @Test
    public void rateShareAndMoreLeadOutOfTheApp() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Rate and More open store URIs, and Share wraps an ACTION_SEND intent in a chooser. None
        // of the three finishes the news screen.
        assertEquals("market://details?id=com.miroren.worldcuprussia2018", choose(activity, R.id.nav_rate).getDataString());
        Intent share = choose(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("market://search?q=pub:Miroren", choose(activity, R.id.nav_more).getDataString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeadsToTeamsWhereTwoPressesExit() {
        goOffline();
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        // Back on the groups screen starts the teams screen and finishes the groups screen, rather
        // than leaving the app.
        groups.onBackPressed();
        assertEquals(TeamActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
        assertTrue(groups.isFinishing());

        TeamActivity teams = Robolectric.buildActivity(TeamActivity.class).setup().get();
        // The first back press on the teams screen only shows the press-again message, which is
        // awaited through idleUntil. The second press finishes the screen.
        teams.onBackPressed();
        idleUntil(() -> shows(teams, teams.getString(R.string.press_again_to_exit)));
        assertFalse(teams.isFinishing());
        teams.onBackPressed();
        assertTrue(teams.isFinishing());
    }

    @Test
    public void everySecondNavigationWhileOnlineCountsTowardsAnInterstitial() {
        // Trace of the counter: one online navigation leaves it at 1. Choosing the screen already
        // shown keeps it at 1. The next real navigation brings it back to 0, and after goOffline a
        // navigation leaves it at 0.
        SharedPref pref = new SharedPref(context());
        choose(Robolectric.buildActivity(NewsActivity.class).setup().get(), R.id.nav_photos);
        assertEquals(1, pref.getIntegerPref("clickcount"));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        choose(news, R.id.nav_news);
        assertEquals(1, pref.getIntegerPref("clickcount"));
        choose(news, R.id.nav_videos);
        assertEquals(0, pref.getIntegerPref("clickcount"));
        goOffline();
        choose(Robolectric.buildActivity(NewsActivity.class).setup().get(), R.id.nav_photos);
        assertEquals(0, pref.getIntegerPref("clickcount"));
    }
}
