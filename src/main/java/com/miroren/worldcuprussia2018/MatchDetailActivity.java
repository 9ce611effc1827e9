/*
 * Displays the details of one match passed in through the intent extra "match". onCreate loads the
 * stored time zone choice and reads the Schedule, binds views and ads in setView, then fills them
 * in getData when online; offline it only shows a snackbar. Kickoff is shown in UTC or in the
 * device zone depending on the preference, and flags come from bundled assets. The two expandable
 * sections toggle their text and arrow on tap, and advertise shares a click counter preference
 * with the splash screen to show an interstitial when the count is even.
 */
package com.miroren.worldcuprussia2018;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.model.Schedule;
import com.miroren.worldcuprussia2018.utils.Common;
import com.miroren.worldcuprussia2018.utils.Constant;
import com.miroren.worldcuprussia2018.utils.SharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MatchDetailActivity extends AppCompatActivity {
    private Schedule schedule;
    private RelativeLayout relMatchCast;
    private RelativeLayout relLinesUp;
    private ImageView imgMatchCast;
    private ImageView imgLinesUp;
    private TextView txtMatchCast;
    private TextView txtLinesUp;
    private TextView txtResult;
    private TextView txtDateTime;
    private TextView txtFirstTeam;
    private TextView txtSecondTeam;
    private TextView txtGroup;
    private TextView txtStadium;
    private TextView txtCity;
    private ImageView imgShare;
    private TextView txtTitleBase;
    private ImageView imgFirstTeam;
    private ImageView imgSecondTeam;
    private Toolbar toolbar;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private SharedPref sharedPref;
    /**
     * Preference value: 1 shows times in UTC and 0 in the device's zone; any other value leaves
     * the raw server date string with no time.
     */
    private int selectedTimeZone = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchdetail);
        // Created before setView because advertise, called from there, reads and writes the click
        // counter through it.
        sharedPref = new SharedPref(this);
        selectedTimeZone = sharedPref.getIntegerPref(Constant.STR_SEL_TIMEZONE);
        if (getIntent().getExtras() != null) {
            // schedule stays null when the intent has no extras, and getData then skips
            // everything.
            schedule = getIntent().getParcelableExtra("match");
        }
        setView();
        if (Common.isNetworkConnected(this)) {
            getData();
        } else {
            Common.snackMSG(this, imgShare);
        }
    }

    private void setView() {
        advertise();//AD
        //toolbar
        toolbar = findViewById(R.id.toolbar);
        txtTitleBase = findViewById(R.id.txtTitleBase);
        imgShare = findViewById(R.id.imgShare);
        setSupportActionBar(toolbar);
        relMatchCast = findViewById(R.id.relMatchCast);
        relLinesUp = findViewById(R.id.relLinesUp);
        imgMatchCast = findViewById(R.id.imgMatchCast);
        imgLinesUp = findViewById(R.id.imgLinesUp);
        txtMatchCast = findViewById(R.id.txtMatchCast);
        txtLinesUp = findViewById(R.id.txtLinesUp);
        txtDateTime = findViewById(R.id.txtDateTime);
        txtFirstTeam = findViewById(R.id.txtFirstTeam);
        txtSecondTeam = findViewById(R.id.txtSecondTeam);
        txtGroup = findViewById(R.id.txtGroup);
        txtStadium = findViewById(R.id.txtStadium);
        txtCity = findViewById(R.id.txtCity);
        txtResult = findViewById(R.id.txtResult);
        imgFirstTeam = findViewById(R.id.imgFirstTeam);
        imgSecondTeam = findViewById(R.id.imgSecondTeam);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Reads schedule directly, so this relies on the "match" extra having been read in
        // onCreate first.
        txtTitleBase.setText(schedule.firstTeamName + " vs " + schedule.secondTeamName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.appShare(MatchDetailActivity.this);
            }
        });
        relMatchCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMatchCastCardView();
            }
        });

        relLinesUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLinesUpCardView();
            }
        });
    }

    private void getData() {
        if (schedule != null) {
            // Only non-empty texts replace the layout's default text for the collapsible sections.
            if (!schedule.matchCast.isEmpty()) {
                txtMatchCast.setText(schedule.matchCast);
            }
            if (!schedule.linesUp.isEmpty()) {
                txtLinesUp.setText(schedule.linesUp);
            }
            String mDate = schedule.utcDate;
            String mTime = "";
            // The formatters are shared statics, so each zone is set right before the parse or
            // format that depends on it; the input is always parsed as UTC.
            Constant.SIMPLE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
            // If parsing fails, mDate keeps the raw utcDate and mTime stays empty, so the label
            // still shows the server's string.
            if (selectedTimeZone == 1) {
                try {
                    Date date = Constant.SIMPLE_FORMAT.parse(schedule.utcDate);
                    Constant.DIS_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
                    mDate = Constant.DIS_DATE_FORMAT.format(date);
                    Constant.DIS_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
                    mTime = Constant.DIS_TIME_FORMAT.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (selectedTimeZone == 0) {
                try {
                    Date date = Constant.SIMPLE_FORMAT.parse(schedule.utcDate);
                    Constant.DIS_DATE_FORMAT.setTimeZone(TimeZone.getDefault());
                    mDate = Constant.DIS_DATE_FORMAT.format(date);
                    Constant.DIS_TIME_FORMAT.setTimeZone(TimeZone.getDefault());
                    mTime = Constant.DIS_TIME_FORMAT.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            txtDateTime.setText(mDate + "  " + mTime);
            txtFirstTeam.setText(schedule.firstTeamName);
            txtSecondTeam.setText(schedule.secondTeamName);
            txtGroup.setText(schedule.matchPosition);
            txtStadium.setText(schedule.stadium);
            txtCity.setText(schedule.city);
            String strResult;
            // Status 0 shows the kickoff time in the score slot; otherwise the scores are joined,
            // so 2 and 1 give "2-1".
            if (schedule.matchStatus == 0) {
                strResult = mTime;
            } else {
                strResult = schedule.firstTeamResult + "-" + schedule.secondTeamResult;
            }
            txtResult.setText(strResult);
            String icon = schedule.firstTeamCode.toLowerCase(Locale.US) + ".png";
            String imgPath = "file:///android_asset/flag/" + icon;
            Picasso.get().load(imgPath).placeholder(R.drawable.noimage).into(imgFirstTeam);
            icon = schedule.secondTeamCode.toLowerCase(Locale.US) + ".png";
            imgPath = "file:///android_asset/flag/" + icon;
            Picasso.get().load(imgPath).placeholder(R.drawable.noimage).into(imgSecondTeam);
        }
    }


    /**
     * The expanded state is read from the text's visibility, not from a separate flag; the arrow
     * turns 90 degrees when open and back to 0 when closed.
     */
    private void toggleMatchCastCardView() {
        if (txtMatchCast.getVisibility() == View.VISIBLE) {
            imgMatchCast.setRotation(0);
            txtMatchCast.setVisibility(View.GONE);
        } else {
            imgMatchCast.setRotation(90);
            txtMatchCast.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as the match cast section, applied to the line-up text and its arrow.
     */
    private void toggleLinesUpCardView() {
        if (txtLinesUp.getVisibility() == View.VISIBLE) {
            imgLinesUp.setRotation(0);
            txtLinesUp.setVisibility(View.GONE);
        } else {
            imgLinesUp.setRotation(90);
            txtLinesUp.setVisibility(View.VISIBLE);
        }
    }


    //AD
    private void advertise() {

        // Initializes the ads SDK with the app id, then loads the banner on each open, online or
        // not.
        MobileAds.initialize(this, getString(R.string.app_id));
        mAdView =  findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if(Common.isNetworkConnected(this)) {
            // Shares the "clickcount" preference with SplashActivity, which also increments it.
            // For example, a stored 1 becomes 2, which is even, so an interstitial is requested
            // and the counter resets to 0; a stored 0 becomes 1 and is saved without an ad.
            int clickCount = sharedPref.getIntegerPref("clickcount");
            clickCount++;
            if (clickCount % 2 == 0) {
                clickCount=0;
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // The interstitial is shown as soon as it finishes loading.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                    }
                });
            }
            // Saved on every online open, whether or not an ad was requested; offline opens leave
            // the counter unchanged.
            sharedPref.saveIntegerPref("clickcount",clickCount);
        }
    }

}
