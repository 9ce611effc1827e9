/*
 * Shows a fixed video web page in a WebView inside the BaseActivity frame, with a loading
 * indicator and a banner ad. When online, JavaScript is enabled and the page is loaded; each time
 * a page finishes, the previous and next buttons are tinted to show whether the WebView can go
 * back or forward. Those buttons call goBack and goForward only when that history step exists.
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

public class VideosActivity extends BaseActivity {

    private WebView webView;
    private AVLoadingIndicatorView avi;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds webView, avi and the ad first, since everything below uses them.
        setView();

        if(Common.isNetworkConnected(this)){
            avi.setVisibility(View.VISIBLE);
            avi.show();

            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("http://www.fifa.com/worldcup/videos/");
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {

                    avi.hide();

                    if (webView.canGoBack()) {
                        // MULTIPLY with white keeps the icon's colours and marks the button
                        // active, while light gray dims it.
                        imgPrevious.setColorFilter(ContextCompat.getColor(VideosActivity.this,R.color.white),PorterDuff.Mode.MULTIPLY);
                    }else{
                        imgPrevious.setColorFilter(ContextCompat.getColor(VideosActivity.this,R.color.lightgray),PorterDuff.Mode.MULTIPLY);
                    }

                    if(webView.canGoForward()){
                        imgNext.setColorFilter(ContextCompat.getColor(VideosActivity.this,R.color.white),PorterDuff.Mode.MULTIPLY);
                    }else{
                        imgNext.setColorFilter(ContextCompat.getColor(VideosActivity.this,R.color.lightgray),PorterDuff.Mode.MULTIPLY);
                    }

                }
            });
        }else{
            // Offline, no page is loaded, so both history checks stay false and the buttons do
            // nothing.
            Common.snackMSG(this,webView);
        }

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
                if(webView.canGoForward()){
                    webView.goForward();
                }
            }
        });
    }

    @Override
    public int setContent() {
        return R.layout.activity_videos;
    }

    @Override
    public void initialize() {
        // This screen shows both history buttons; their tint is set each time a page finishes
        // loading.
        imgNext.setVisibility(View.VISIBLE);
        imgPrevious.setVisibility(View.VISIBLE);

        txtTitleBase.setText(R.string.nav_videos);
        navMenuBase.getMenu().findItem(R.id.nav_videos).setChecked(true);
    }

    private void setView() {

        webView = findViewById(R.id.webView);
        avi = findViewById(R.id.avi);
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
