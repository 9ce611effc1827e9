/*
 * Shows the photos web page in a WebView, with back and forward arrows inherited from the base
 * screen. When online, it shows a loading indicator, enables JavaScript and loads the page. Each
 * finished page hides the indicator and then tints each arrow white when history allows that step
 * and light gray when it does not. Offline, a snackbar appears instead. The arrow handlers are
 * attached either way and only navigate when the history has an entry in that direction.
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

public class PhotosActivity extends BaseActivity {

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
            webView.loadUrl("http://www.fifa.com/worldcup/photos/");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    avi.hide();
                    if (webView.canGoBack()) {
                        imgPrevious.setColorFilter(ContextCompat.getColor(PhotosActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    } else {
                        imgPrevious.setColorFilter(ContextCompat.getColor(PhotosActivity.this, R.color.lightgray), PorterDuff.Mode.MULTIPLY);
                    }
                    if (webView.canGoForward()) {
                        imgNext.setColorFilter(ContextCompat.getColor(PhotosActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    } else {
                        imgNext.setColorFilter(ContextCompat.getColor(PhotosActivity.this, R.color.lightgray), PorterDuff.Mode.MULTIPLY);
                    }
                }
            });
        } else {
            Common.snackMSG(this, webView);
        }
        // Attached even when offline; with no back history a tap does nothing.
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
        // Makes the base screen's arrows visible, then sets this screen's title and checks its
        // menu entry.
        imgNext.setVisibility(View.VISIBLE);
        imgPrevious.setVisibility(View.VISIBLE);
        txtTitleBase.setText(R.string.nav_photos);
        navMenuBase.getMenu().findItem(R.id.nav_photos).setChecked(true);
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
        // Reuses the videos layout; setView looks up webView, avi and adView in it.
        return R.layout.activity_videos;
    }
}
