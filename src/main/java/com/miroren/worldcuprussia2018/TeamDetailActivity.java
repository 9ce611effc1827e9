/*
 * Shows one World Cup team's details and its matches. onCreate reads the team parcel from the
 * intent and the saved time-zone index. setView binds the views, loads the banner ad and an
 * interstitial on alternating visits, and wires the click handlers. When the network is up,
 * getData fills the text and images from the team and then fetches the team's schedule
 * asynchronously. The fetched list and the selected time-zone index are shared fields, and
 * callRecyleView rebuilds the list adapter from both, so it runs again whenever either one
 * changes.
 */
package com.miroren.worldcuprussia2018;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.adapter.MatchRecyclerView;
import com.miroren.worldcuprussia2018.api.RetrofitApiClient;
import com.miroren.worldcuprussia2018.api.RetrofitApiInterface;
import com.miroren.worldcuprussia2018.model.MatchesResponse;
import com.miroren.worldcuprussia2018.model.Schedule;
import com.miroren.worldcuprussia2018.model.Team;
import com.miroren.worldcuprussia2018.utils.Common;
import com.miroren.worldcuprussia2018.utils.Constant;
import com.miroren.worldcuprussia2018.utils.SharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamDetailActivity extends AppCompatActivity {

    private TextView txtCountry, txtFifaRanking, txtFirstApp, txtSfinalApp, txtFinalApp, txtTitles, txtCoach,
            txtCoachDesc, txtStar, txtStarDesc, txtTitleBase, txtTimeZone, txtWikiCoach, txtWikiStar;
    private RecyclerView recyclerView;
    private Team team;
    /**
     * Starts empty so the list can be built before the fetch returns; onResponse replaces it with
     * the server's schedule.
     */
    private ArrayList<Schedule> arrayList = new ArrayList<>();
    private ImageView imgCoach, imgStar, imgShare;
    private AVLoadingIndicatorView avi;
    private CardView carViewTimeZone;
    private SharedPref sharedPref;
    /**
     * Index into arrayTimeZoneAdapter: 0 is the device zone name and 1 is the UTC entry, in the
     * order setView adds them. It is read from preferences in onCreate and written back when the
     * user picks a zone.
     */
    private int selectedTimeZone = 0;
    private ArrayAdapter<String> arrayTimeZoneAdapter;
    /**
     * Created only on visits where the counter in advertise comes out even; otherwise it stays
     * null.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamdetail);
        // Must be created before setView, because advertise, called from setView, reads and writes
        // the click counter through it.
        sharedPref = new SharedPref(this);
        selectedTimeZone = sharedPref.getIntegerPref(Constant.STR_SEL_TIMEZONE);
        // team stays null when the intent has no extras; setView then leaves the title empty and
        // getData skips all work.
        if (getIntent().getExtras() != null)
            team = getIntent().getParcelableExtra("team");
        // Views are bound here before getData runs, since getData writes into them; when offline
        // the fields stay as laid out and a snackbar is shown instead.
        setView();
        if (Common.isNetworkConnected(this))
            getData();
        else
            Common.snackMSG(this, txtFifaRanking);
    }

    /**
     * Binds every view and listener, and starts the ads first, so the banner loads even when no
     * team was passed or the device is offline.
     */
    private void setView() {
        advertise();
        recyclerView = findViewById(R.id.recycler_view);
        avi = findViewById(R.id.avi);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        txtTimeZone = findViewById(R.id.txtTimeZone);
        carViewTimeZone = findViewById(R.id.carViewTimeZone);
        toolbar = findViewById(R.id.toolbar);
        txtTitleBase = findViewById(R.id.txtTitleBase);
        imgShare = findViewById(R.id.imgShare);
        setSupportActionBar(toolbar);
        txtFifaRanking = findViewById(R.id.txtFifaRanking);
        txtFirstApp = findViewById(R.id.txtFirstApp);
        txtSfinalApp = findViewById(R.id.txtSfinalApp);
        txtFinalApp = findViewById(R.id.txtFinalApp);
        txtTitles = findViewById(R.id.txtTitles);
        txtCoach = findViewById(R.id.txtCoach);
        txtWikiCoach = findViewById(R.id.txtWikiCoach);
        imgCoach = findViewById(R.id.imgCoach);
        txtCoachDesc = findViewById(R.id.txtCoachDesc);
        txtStar = findViewById(R.id.txtStar);
        txtWikiStar = findViewById(R.id.txtWikiStar);
        imgStar = findViewById(R.id.imgStar);
        txtStarDesc = findViewById(R.id.txtStarDesc);
        txtCountry = findViewById(R.id.txtCountry);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        if (team != null)
            txtTitleBase.setText(team.name);

        // The toolbar's up arrow just closes this screen rather than navigating to a parent
        // activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.appShare(TeamDetailActivity.this);
            }
        });

        txtWikiCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coach's link in whatever app handles ACTION_VIEW for that URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(team.theCoachWikiLink));
                startActivity(intent);
            }
        });
        txtWikiStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(team.theStarWikiLink));
                startActivity(intent);
            }
        });

        // The order of the two adds fixes what selectedTimeZone means: position 0 is the device
        // zone from Common.getZoneName and position 1 is UTC. Reordering them would change the
        // meaning of indices already saved in preferences.
        arrayTimeZoneAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        arrayTimeZoneAdapter.add(Common.getZoneName());
        arrayTimeZoneAdapter.add(Constant.STR_UTC_TIME);
        // Shows the saved choice; the stored index must be 0 or 1 for getItem to find an entry.
        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(selectedTimeZone));

        carViewTimeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alBuilder = new AlertDialog.Builder(TeamDetailActivity.this);
                alBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alBuilder.setAdapter(arrayTimeZoneAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's position in the adapter, so it can be stored
                        // directly as the new index.
                        selectedTimeZone = which;
                        sharedPref.saveIntegerPref(Constant.STR_SEL_TIMEZONE, selectedTimeZone);
                        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(which));
                        // Rebuilds the list so match times follow the newly chosen zone; before
                        // the fetch returns, this builds an empty list.
                        callRecyleView();
                    }
                });
                alBuilder.show();
            }
        });
    }

    /**
     * Fills the static team fields, then requests the matches for team.code with the filter type
     * "team"; does nothing when no team was passed.
     */
    private void getData() {
        if (team != null) {
            txtFifaRanking.setText(team.fifaRanking);
            txtFirstApp.setText(team.firstStageAppearances);
            txtSfinalApp.setText(team.semifinalsAppearances);
            txtFinalApp.setText(team.finalApperances);
            txtTitles.setText(team.titles);
            txtCoach.setText(team.theCoach);
            txtCoachDesc.setText(team.theCoachDetails);
            txtStar.setText(team.theStar);
            Picasso.get().load(team.theCoachImagePath).into(imgCoach);
            Picasso.get().load(team.theStarImagePath).into(imgStar);
            txtStarDesc.setText(team.theStarDetails);
            txtCountry.setText(team.name + ' ' + getResources().getString(R.string.matches));
            // The loading indicator stays visible until one of the two callbacks hides it.
            avi.setVisibility(View.VISIBLE);
            avi.show();
            RetrofitApiInterface apiService = RetrofitApiClient.getClient().create(RetrofitApiInterface.class);
            Call<MatchesResponse> call = apiService.getMatches(Constant.STR_TOKEN,
                    Constant.STR_IDENTIFIER, "team", team.code);
            call.enqueue(new Callback<MatchesResponse>() {
                @Override
                public void onResponse(@NonNull Call<MatchesResponse> call, @NonNull Response<MatchesResponse> response) {
                    // Hidden before the body check, so the spinner also goes away on an error
                    // status.
                    avi.hide();
                    // Error responses carry no body
                    if (response.body() != null) {
                        arrayList = response.body().getSchedule();
                        // Only now does the list show matches, built with whatever
                        // selectedTimeZone is current at this moment.
                        callRecyleView();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MatchesResponse> call, @NonNull Throwable t) {
                    avi.hide();
                    // A failed request only hides the spinner and logs the error; the list keeps
                    // what it showed before.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Creates a fresh adapter on each call instead of updating the old one, so the list always
     * reflects the current arrayList and selectedTimeZone together.
     */
    private void callRecyleView() {
        MatchRecyclerView recyclerViewAdapter = new MatchRecyclerView(this, arrayList, selectedTimeZone);
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    /**
     * Loads the banner on every visit and, while online, an interstitial on every second visit,
     * counted in the "clickcount" preference.
     */
    private void advertise() {
        MobileAds.initialize(this, getString(R.string.app_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (Common.isNetworkConnected(this)) {
            // Example: a stored 0 gives 1, which is odd, so 1 is saved and no interstitial loads.
            // On the next visit 1 gives 2, which is even, so the count resets to 0 and the
            // interstitial is requested. Offline visits do not advance the count.
            int clickCount = sharedPref.getIntegerPref("clickcount") + 1;
            if (clickCount % 2 == 0) {
                clickCount = 0;
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // The ad is shown as soon as it finishes loading, wherever the user is on the
                // screen by then.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                    }
                });
            }
            sharedPref.saveIntegerPref("clickcount", clickCount);
        }
    }
}
