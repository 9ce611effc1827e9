/*
 * Checks the four web screens. Each must load its page path into a JavaScript-enabled WebView with
 * both arrows visible. After each finished page, the arrows' tints must follow the WebView
 * history. tint builds the filter the activity is expected to set, so colors can be compared
 * directly.
 */
package com.miroren.worldcuprussia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebScreensTest extends AppTestBase {

    /**
     * Builds a MULTIPLY filter from a color resource. PorterDuffColorFilter compares equal by
     * color and mode, which is what lets assertEquals work here.
     */
    private static ColorFilter tint(int color) {
        return new PorterDuffColorFilter(ContextCompat.getColor(context(), color), PorterDuff.Mode.MULTIPLY);
    }

    @Test
    public void eachWebScreenLoadsItsPageWithBothArrows() {
        List<Class<? extends BaseActivity>> screens = List.of(NewsActivity.class, PhotosActivity.class, VideosActivity.class, TicketActivity.class);
        // The paths match the screens by index. Only the end of the URL is checked, so the host is
        // not fixed by the test.
        String[] pages = {"/worldcup/news/", "/worldcup/photos/", "/worldcup/videos/", "/worldcup/organisation/ticketing/"};
        for (int i = 0; i < screens.size(); i++) {
            BaseActivity activity = Robolectric.buildActivity(screens.get(i)).setup().get();
            WebView webView = activity.findViewById(R.id.webView);
            assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith(pages[i]));
            assertTrue(webView.getSettings().getJavaScriptEnabled());
            assertEquals(View.VISIBLE, activity.imgPrevious.getVisibility());
            assertEquals(View.VISIBLE, activity.imgNext.getVisibility());
        }
    }

    @Test
    public void arrowsFollowTheHistory() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.webView);
        ShadowWebView webView = shadowOf(view);
        // Two history entries with the current one last means back is possible and forward is not.
        // After onPageFinished, Previous is therefore white and Next is light gray.
        webView.pushEntryToHistory("http://page.example/1");
        webView.pushEntryToHistory("http://page.example/2");
        webView.getWebViewClient().onPageFinished(view, "http://page.example/2");
        assertEquals(tint(R.color.white), activity.imgPrevious.getColorFilter());
        assertEquals(tint(R.color.lightgray), activity.imgNext.getColorFilter());

        // Next does nothing while forward is unavailable, and Previous calls goBack once.
        activity.imgNext.performClick();
        assertEquals(0, webView.getGoForwardInvocations());
        activity.imgPrevious.performClick();
        assertEquals(1, webView.getGoBackInvocations());
        // After going back, the finished-page callback swaps the tints. Back is now unavailable
        // and forward available, so Next now calls goForward.
        webView.getWebViewClient().onPageFinished(view, webView.getLastLoadedUrl());
        assertEquals(tint(R.color.lightgray), activity.imgPrevious.getColorFilter());
        assertEquals(tint(R.color.white), activity.imgNext.getColorFilter());
        activity.imgNext.performClick();
        assertEquals(1, webView.getGoForwardInvocations());
    }
}
