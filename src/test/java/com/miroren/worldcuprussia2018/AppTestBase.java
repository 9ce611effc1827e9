/*
 * Base of the app's Robolectric tests. Before each test it registers Picasso's provider and starts
 * a fresh MockWebServer, and each test puts JSON in answers by path before it builds a screen.
 * Helpers build fixture JSON, run the main looper until a list holds the wanted rows, lay the list
 * out so its rows exist as views, and read texts. requests logs every API path with its query, and
 * lastRequest returns the newest one for asserting.
 */
package com.miroren.worldcuprussia2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.model.City;
import com.miroren.worldcuprussia2018.model.Stadium;
import com.miroren.worldcuprussia2018.model.Team;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the host's parts that Robolectric leaves out (Picasso's provider), and an API server that
 * answers each path with the JSON a test gives it; the app is pointed at it through api.base.url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Started fresh in startHost and shut down in stopServer, so no state carries between tests.
     */
    protected MockWebServer server;
    /**
     * Keyed by the path after /api/ with its query cut off, e.g. "fixture.php"; a
     * ConcurrentHashMap because the dispatcher reads it on the server's thread while the test
     * writes on its own.
     */
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Full paths with query, in order of arrival; guarded by synchronizing on the list itself,
     * since the server thread adds and the test thread reads.
     */
    protected final List<String> requests = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only API requests are recorded; Picasso's image loads come from other paths.
                if (!request.getPath().startsWith("/api/")) {
                    return new MockResponse().setResponseCode(404);
                }
                // E.g. "/api/fixture.php?token=fifa2018&..." becomes
                // "fixture.php?token=fifa2018&...", the form the tests compare with lastRequest.
                String path = request.getPath().substring("/api/".length());
                synchronized (requests) {
                    requests.add(path);
                }
                // The query is dropped for the lookup, so one answer serves every type and
                // passvalue; a path with no answer gets a 404 with no body.
                String body = answers.get(path.split("\\?")[0]);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Set after start so url() knows the port, and in @Before so it is in place before any
        // test builds a screen.
        System.setProperty("api.base.url", server.url("/api/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** One match as the fixture answer lists it; an empty score means not played yet. */
    protected static String match(int id, String first, String second, String position, int stage,
                                  String utcDate, String score) {
        // E.g. "5-0" gives goals "5" and "0"; an empty score gives two empty results and
        // matchStatus 0, any other score matchStatus 1.
        String[] goals = score.isEmpty() ? new String[]{"", ""} : score.split("-");
        // Team names are the code plus " team", so tests assert e.g. "RUS team"; every match is in
        // city id 3, Kazan, and localDate repeats utcDate.
        return "{\"id\":" + id + ",\"firstTeamName\":\"" + first + " team\",\"firstTeamCode\":\"" + first
                + "\",\"secondTeamName\":\"" + second + " team\",\"secondTeamCode\":\"" + second
                + "\",\"stadium\":\"Arena " + id + "\",\"stadiumId\":1,\"city\":\"Kazan\",\"cityid\":3"
                + ",\"matchStatus\":" + (score.isEmpty() ? 0 : 1) + ",\"matchPosition\":\"" + position
                + "\",\"notes\":\"\",\"matchCast\":\"\",\"linesUp\":\"\",\"finalsCategoryId\":" + stage
                + ",\"firstTeamResult\":\"" + goals[0] + "\",\"secondTeamResult\":\"" + goals[1]
                + "\",\"utcDate\":\"" + utcDate + "\",\"localDate\":\"" + utcDate + "\"}";
    }

    protected static String fixtures(String... matches) {
        // The group array is always empty here; GroupTest writes its own answer to include
        // standings.
        return "{\"schedule\":[" + String.join(",", matches) + "],\"group\":[]}";
    }

    protected String lastRequest() {
        synchronized (requests) {
            // Throws if no API request has arrived yet, so callers wait on rows first.
            return requests.get(requests.size() - 1);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Common.isNetworkConnected returns false for the rest of the
        // test.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Starts every screen that shows a match list and a time zone picker, with empty extras. */
    protected static List<Activity> startMatchListScreens() {
        // The detail screens get empty models, with id 0 and null strings; List.of gives a fixed
        // list.
        return List.of(Robolectric.buildActivity(GroupActivity.class).setup().get(),
                Robolectric.buildActivity(AllMatchesActivity.class).setup().get(),
                Robolectric.buildActivity(TodayMatchesActivity.class).setup().get(),
                Robolectric.buildActivity(TeamDetailActivity.class, new Intent().putExtra("team", new Team())).setup().get(),
                Robolectric.buildActivity(CityDetailActivity.class, new Intent().putExtra("city", new City())).setup().get(),
                Robolectric.buildActivity(StadiumDetailActivity.class, new Intent().putExtra("stadium", new Stadium())).setup().get());
    }

    /** Runs the main looper, where Retrofit and Filter deliver, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Ten seconds of wall time, so an answer that never arrives fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass runs what has been posted to the main looper, where answers from the
            // server's threads arrive between passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                // Gives the server and network threads time to progress before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out and waits until it shows the given number of rows. */
    protected static List<View> rows(RecyclerView list, int count) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // An exact 1080 by 100000 pass, tall enough that RecyclerView binds every row as a child;
        // without a layout getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static String text(View parent, int id) {
        // If no view with that id is under parent, getText throws a NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether any text view on the screen, a snackbar's included, shows this text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // The whole text must match exactly; the search goes depth first through every child
        // group.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
