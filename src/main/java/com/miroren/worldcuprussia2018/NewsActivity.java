/*
 * Shows the news web page in a WebView, with back and forward arrows inherited from the base
 * screen. When online, it shows a loading indicator, enables JavaScript and loads the page. Each
 * finished page tints each arrow white when history allows that step and light gray when it does
 * not, then hides the indicator. Offline, a snackbar appears instead. The arrow click handlers are
 * attached in both cases and navigate only when history permits.
 */
package com.miroren.worldcuprussia2018;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miroren.worldcuprussia2018.utils.Common;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsActivity extends BaseActivity {

    private WebView webView;
    private AVLoadingIndicatorView avi;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
        if (Common.isNetworkConnected(this)) {
            avi.setVisibility(View.VISIBLE);
            avi.show();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("http://www.fifa.com/worldcup/news/");
            // onPageFinished also fires for pages reached with the arrows, so the tints always
            // match the current history.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (webView.canGoBack()) {
                        // MULTIPLY tinting with light gray dims the icon to mark a direction with
                        // no history.
                        imgPrevious.setColorFilter(ContextCompat.getColor(NewsActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    } else {
                        imgPrevious.setColorFilter(ContextCompat.getColor(NewsActivity.this, R.color.lightgray), PorterDuff.Mode.MULTIPLY);
                    }
                    if (webView.canGoForward()) {
                        imgNext.setColorFilter(ContextCompat.getColor(NewsActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    } else {
                        imgNext.setColorFilter(ContextCompat.getColor(NewsActivity.this, R.color.lightgray), PorterDuff.Mode.MULTIPLY);
                    }
                    avi.hide();
                }
            });
        } else {
            Common.snackMSG(this, webView);
        }
        // Attached even when offline; the canGoBack check makes a tap with no history do nothing.
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });

    }

    @Override
    public void initialize() {
        // The arrows belong to the base screen, and this screen makes them visible before setting
        // its title and menu check.
        imgNext.setVisibility(View.VISIBLE);
        imgPrevious.setVisibility(View.VISIBLE);
        txtTitleBase.setText(R.string.nav_news);
        navMenuBase.getMenu().findItem(R.id.nav_news).setChecked(true);
    }

    private void setView() {
        webView = findViewById(R.id.webView);
        avi = findViewById(R.id.avi);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public int setContent() {
        return R.layout.activity_news;
    }
}
