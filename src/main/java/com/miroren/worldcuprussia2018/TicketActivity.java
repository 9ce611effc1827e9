/*
 * Shows the FIFA ticketing web page in a WebView with back and forward arrows. onCreate binds the
 * views and starts the banner ad, then, only when online, enables JavaScript and loads the page.
 * Each finished page load hides the spinner and tints each arrow white or light gray, depending on
 * whether the WebView history allows that move. initialize and setContent are overridden hooks of
 * BaseActivity that make the arrows visible, set the title and menu check, and name the layout.
 */
package com.miroren.worldcuprussia2018;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miroren.worldcuprussia2018.utils.Common;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

public class TicketActivity extends BaseActivity {

    WebView webView;
    AVLoadingIndicatorView avi;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the network check, since both branches use webView.
        setView();
        if (Common.isNetworkConnected(this)) {
            avi.setVisibility(View.VISIBLE);
            avi.show();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("http://www.fifa.com/worldcup/organisation/ticketing/");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    avi.hide();
                    // With MULTIPLY, a white tint leaves the icon as drawn, while light gray dims
                    // it to show the move is unavailable.
                    if (webView.canGoBack())
                        imgPrevious.setColorFilter(ContextCompat.getColor(TicketActivity.this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                    else
                        imgPrevious.setColorFilter(ContextCompat.getColor(TicketActivity.this, R.color.lightgray), android.graphics.PorterDuff.Mode.MULTIPLY);
                    if (webView.canGoForward())
                        imgNext.setColorFilter(ContextCompat.getColor(TicketActivity.this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                    else
                        imgNext.setColorFilter(ContextCompat.getColor(TicketActivity.this, R.color.lightgray), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            });
        } else
            Common.snackMSG(this, webView);

        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is repeated here because the tint only signals state, so tapping a
                // gray arrow must still do nothing.
                if (webView.canGoBack())
                    webView.goBack();
            }
        });
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoForward())
                    webView.goForward();
            }
        });
    }

    @Override
    public void initialize() {
        imgNext.setVisibility(View.VISIBLE);
        imgPrevious.setVisibility(View.VISIBLE);
        txtTitleBase.setText(R.string.nav_ticketbooking);
        // Marks this screen's entry in the navigation menu as the current one.
        navMenuBase.getMenu().findItem(R.id.nav_ticketbooking).setChecked(true);
    }

    @Override
    public int setContent() {
        return R.layout.activity_ticket;
    }

    private void setView() {
        webView = findViewById(R.id.webView);
        avi = findViewById(R.id.avi);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
