/*
 * Provides the shell shared by every screen that extends it: a toolbar, a navigation drawer and a
 * frame into which the subclass layout is inflated. onCreate builds the shell, inflates the layout
 * id from setContent into frContainerBase, restyles the drawer menu fonts and calls initialize
 * last, so subclasses can set the title and the checked item. Drawer selections start the target
 * screen and finish the current one after counting toward an interstitial ad. The back button
 * sends every other screen to TeamActivity, which needs a double press to exit.
 */
package com.miroren.worldcuprussia2018;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.custom.CustomTypefaceSpan;
import com.miroren.worldcuprussia2018.utils.Common;
import com.miroren.worldcuprussia2018.utils.SharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public abstract class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Time of the last back press on TeamActivity; it starts at 0, so the first press there only
     * shows the hint.
     */
    private long backPressed;
    private DrawerLayout drawerBase;
    private FrameLayout frContainerBase;
    /**
     * Public so subclasses can mark their own drawer entry as checked in initialize.
     */
    public NavigationView navMenuBase;
    private Toolbar toolbar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private InterstitialAd mInterstitialAd;
    /**
     * Public so each subclass sets its own title in initialize.
     */
    public TextView txtTitleBase;
    private Menu menu;
    private SharedPref sharedPref;
    /**
     * Exposed to subclasses together with menuItem below.
     */
    public ImageView imgPrevious, imgNext;
    public MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        sharedPref = new SharedPref(this);
        toolbar = findViewById(R.id.toolbarBase);
        txtTitleBase = findViewById(R.id.txtTitleBase);
        frContainerBase = findViewById(R.id.frContainerBase);
        drawerBase = findViewById(R.id.drawerBase);
        navMenuBase = findViewById(R.id.navMenuBase);
        imgPrevious = findViewById(R.id.imgPrevious);
        imgNext = findViewById(R.id.imgNext);

        // Initializes the ads SDK before this class or any subclass requests an ad.
        MobileAds.initialize(this, getString(R.string.app_id));

        //Set toolbar as actionbar
        setSupportActionBar(toolbar);
        // The layout id comes from the subclass; once it is added to frContainerBase, the
        // subclass's findViewById calls after super.onCreate can find its views.
        View contentView = LayoutInflater.from(this).inflate(setContent(), null);
        frContainerBase.addView(contentView);

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerBase, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerBase.addDrawerListener(actionBarDrawerToggle);
        // Syncs the toolbar drawer icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        //Navigation
        navMenuBase.setNavigationItemSelectedListener(this);

        //nav menu custom fonts
        menu = navMenuBase.getMenu();
        // Top-level items get mode 1 and the items of any submenu get mode 2, so the two levels
        // use different fonts.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            //for aapplying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem, 2);
                }
            }
            //the method we have create in activity
            applyFontToMenuItem(mi, 1);
        }
        // Called last so subclasses see every shell view already bound.
        initialize();
    }

    //for set custom font
    private void applyFontToMenuItem(MenuItem mi, int mode) {
        // Every mode other than 2 keeps the dusha font.
        Typeface font = ResourcesCompat.getFont(this, R.font.dusha);
        if (mode == 2) {
            font = ResourcesCompat.getFont(this, R.font.ubuntu_r);
        }
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, from 0 to its length.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Subclass hook run at the end of onCreate.
     */
    public abstract void initialize();
    /**
     * Must return the layout resource id that onCreate inflates into the content frame.
     */
    public abstract int setContent();

    @Override
    public void onBackPressed() {
        // Checks run in order: an open drawer is closed first and consumes the press.
        if (drawerBase.isDrawerOpen(Gravity.START)) {
            drawerBase.closeDrawer(Gravity.START);
        } else if (!getClass().getSimpleName().equals("TeamActivity")) {
            startActivity(new Intent(this, TeamActivity.class));
            finish();
        } else {
            // Exits only if the previous press was under 2000 ms ago, e.g. presses at t and t+1500
            // exit, but a second press at t+2500 only shows the hint again and resets the timer.
            if (backPressed + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Snackbar.make(frContainerBase, R.string.press_again_to_exit, Snackbar.LENGTH_LONG).show();
                backPressed = System.currentTimeMillis();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_teams) {
            // Choosing the screen already shown skips the ad count and the restart and only closes
            // the drawer.
            if (!getClass().getSimpleName().equals("TeamActivity")) {
                load_Ads_Interstatitial();
                startActivity(new Intent(this, TeamActivity.class));
                // Finishing the current screen leaves a single screen in the back stack, so back
                // navigation relies on onBackPressed above.
                finish();
            }
        } else if (id == R.id.nav_groups) {
            if (!getClass().getSimpleName().equals("GroupActivity")) {
                load_Ads_Interstatitial();
                startActivity(new Intent(this, GroupActivity.class));
                finish();
            }
        } else if (id == R.id.nav_allfixtures) {
            if (!getClass().getSimpleName().equals("AllMatchesActivity")) {
                load_Ads_Interstatitial();
                startActivity(new Intent(this, AllMatchesActivity.class));
                finish();
            }
        } else if (id == R.id.nav_todayfixtures) {
            if (!getClass().getSimpleName().equals("TodayMatchesActivity")) {
                load_Ads_Interstatitial();
                startActivity(new Intent(this, TodayMatchesActivity.class));
                finish();
            }
        } else if (id == R.id.nav_cities) {
            if (!getClass().getSimpleName().equals("HostCitiesActivity")) {
                load_Ads_Interstatitial();
                startActivity(new Intent(this, HostCitiesActivity.class));
                finish();
            }
        } else if (id == R.id.nav_stadiums) {
            if (!getClass().getSimpleName().equals("StadiumActivity")) {
                load_Ads_Interstatitial();
                startActivity(new Intent(this, StadiumActivity.class));
                finish();
            }
        } else if (id == R.id.nav_news) {
            if (!getClass().getSimpleName().equals("NewsActivity")) {
                load_Ads_Interstatitial();
                startActivity(new Intent(this, NewsActivity.class));
                finish();
            }
        } else if (id == R.id.nav_photos) {
            if (!getClass().getSimpleName().equals("PhotosActivity")) {
                load_Ads_Interstatitial();
                startActivity(new Intent(this, PhotosActivity.class));
                finish();
            }
        } else if (id == R.id.nav_videos) {
            if (!getClass().getSimpleName().equals("VideosActivity")) {
                load_Ads_Interstatitial();
                startActivity(new Intent(this, VideosActivity.class));
                finish();
            }
        } else if (id == R.id.nav_ticketbooking) {
            if (!getClass().getSimpleName().equals("TicketActivity")) {
                load_Ads_Interstatitial();
                startActivity(new Intent(this, TicketActivity.class));
                finish();
            }
        } else if (id == R.id.nav_rate) {
            // Rate, share and more neither finish the screen nor count toward an ad.
            Common.goToMarketApp(this);
        } else if (id == R.id.nav_share) {
            Common.appShare(this);
        } else if (id == R.id.nav_more) {
            Common.goToMarketPublisher(this);
        }
        // Every selection closes the drawer, and returning true marks the item as selected.
        drawerBase.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Counts navigations in SharedPref and requests an interstitial on every second one while a
     * network is available.
     */
    public void load_Ads_Interstatitial() {
        if (Common.isNetworkConnected(this)) {
            // Kept in SharedPref, so the count carries across screens and launches.
            int count = sharedPref.getIntegerPref("clickcount");
            count++;
            // A stored 1 becomes 2, which is even, so an ad is requested and 0 is saved; a stored
            // 0 becomes 1 and is saved without an ad.
            if (count % 2 == 0) {
                count = 0;
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad is shown only once it has loaded; if loading fails, nothing is
                        // shown.
                        mInterstitialAd.show();
                    }
                });
            }
            // Saved whether or not an ad was requested; without a network the counter stays
            // unchanged.
            sharedPref.saveIntegerPref("clickcount", count);
        }
    }
}
