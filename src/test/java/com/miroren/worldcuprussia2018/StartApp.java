package com.miroren.worldcuprussia2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its Android host (Robolectric) does, against the API at api.base.url, and prints
 * what the first screen shows. Not a test: `mvn -B test` leaves it out; the README gives its command.
 * With -Dtype=<value> the launch carries a notification's "type" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (System.getProperty("type") != null) {
            launch.putExtra("type", System.getProperty("type"));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        // Waits until the loading indicator is gone and the texts stay the same for half a second.
        long end = System.currentTimeMillis() + 10000;
        List<String> shown = new ArrayList<>();
        long stableSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = lines(screen);
            View avi = screen.findViewById(R.id.avi);
            if (!now.equals(shown) || (avi != null && avi.isShown())) {
                shown = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 500) {
                break;
            }
            Thread.sleep(50);
        }
        System.out.println("\n=== " + screen.getClass().getSimpleName() + " ===");
        for (String line : shown) {
            System.out.println(line);
        }
        System.out.println();
    }

    /** The screen's texts, laid out on a tall window: a list row or a group of plain views on one line. */
    private static List<String> lines(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 100000);
        List<String> lines = new ArrayList<>();
        collect(decor, lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (!view.isShown() || view instanceof NavigationView) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                lines.add(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean oneLine = view.getParent() instanceof RecyclerView || !hasGroups(group);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), oneLine ? texts : lines);
            }
            if (oneLine && !texts.isEmpty()) {
                lines.add(String.join(" | ", texts));
            }
        }
    }

    private static boolean hasGroups(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                return true;
            }
        }
        return false;
    }
}
