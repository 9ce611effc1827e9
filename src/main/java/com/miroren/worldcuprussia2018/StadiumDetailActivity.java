/*
 * Shows one stadium passed in through the launching intent: its name, image, capacity, club and
 * opening figures, four collapsible text sections, and the list of matches played there. onCreate
 * reads the saved time zone choice and the stadium before setView binds views and listeners. Only
 * when the network is up does getData fill the fields and request the matches. The match list,
 * held in arrayList, is rendered by callRecyleView, which runs both when the request returns and
 * when the user picks another time zone, so the adapter follows the current list and zone. Ads are
 * set up at the start of setView, using a visit counter kept in SharedPref.
 */
package com.miroren.worldcuprussia2018;

import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.adapter.MatchRecyclerView;
import com.miroren.worldcuprussia2018.api.RetrofitApiClient;
import com.miroren.worldcuprussia2018.api.RetrofitApiInterface;
import com.miroren.worldcuprussia2018.model.MatchesResponse;
import com.miroren.worldcuprussia2018.model.Schedule;
import com.miroren.worldcuprussia2018.model.Stadium;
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

public class StadiumDetailActivity extends AppCompatActivity {
    /**
     * Starts empty, so a time zone change made before the matches arrive rebuilds the list with no
     * rows; it is replaced wholesale by the server's schedule.
     */
    private ArrayList<Schedule> arrayList = new ArrayList<>();
    private Toolbar toolbar;
    private TextView txtTitleBase, txtCapacity,
            txtOpening, txtCountry, txtClub, txtHistoryDesc, txtAddressDesc, txtTimeZone,
            txtEatDesc, txtHowDesc;
    private RelativeLayout relHistory, relHow, relAddress, relEat;
    private CardView carViewTimeZone;
    private AVLoadingIndicatorView avi;
    private ImageView imgHistory, imgShare, imgHow, imgAddress, imgEat, imgCity;
    private RecyclerView recyclerView;
    private InterstitialAd mInterstitialAd;
    private Stadium stadium;
    private ArrayAdapter<String> arrayTimeZoneAdapter;
    private AdView mAdView;
    private SharedPref sharedPref;
    /**
     * Position in arrayTimeZoneAdapter: 0 is the device zone name and 1 is the UTC label; it is
     * persisted so later visits reuse it.
     */
    private int selectedTimeZone = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadiumdetail);
        // Created before setView because advertise, called from it, reads and writes the visit
        // counter through sharedPref.
        sharedPref = new SharedPref(this);
        // The stored value is later used as an index into the two-entry time zone adapter, so it
        // has to be 0 or 1.
        selectedTimeZone = sharedPref.getIntegerPref(Constant.STR_SEL_TIMEZONE);
        if (getIntent().getExtras() != null) {
            // Read before setView so the toolbar title can be set; it stays null when the intent
            // has no extras, and getData then does nothing.
            stadium = getIntent().getParcelableExtra("stadium");
        }
        setView();
        if (Common.isNetworkConnected(this)) {
            getData();
        } else {
            // txtCapacity is bound by setView above and serves here only as the anchor view for
            // the offline message.
            Common.snackMSG(this, txtCapacity);
        }
    }

    private void setView() {
        advertise();
        recyclerView = findViewById(R.id.recycler_view);
        avi = findViewById(R.id.avi);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list scrolls together with its enclosing layout rather
        // than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        txtTimeZone = findViewById(R.id.txtTimeZone);
        carViewTimeZone = findViewById(R.id.carViewTimeZone);
        toolbar = findViewById(R.id.toolbar);
        txtTitleBase = findViewById(R.id.txtTitleBase);
        imgShare = findViewById(R.id.imgShare);
        setSupportActionBar(toolbar);
        relHistory = findViewById(R.id.relHistory);
        relHow = findViewById(R.id.relHow);
        relAddress = findViewById(R.id.relAddress);
        relEat = findViewById(R.id.relEat);
        imgHistory = findViewById(R.id.imgHistory);
        imgHow = findViewById(R.id.imgHow);
        imgAddress = findViewById(R.id.imgAddress);
        imgEat = findViewById(R.id.imgEat);
        txtCapacity = findViewById(R.id.txtCapacity);
        txtClub = findViewById(R.id.txtClub);
        txtOpening = findViewById(R.id.txtOpening);
        imgCity = findViewById(R.id.imgCity);
        txtCountry = findViewById(R.id.txtCountry);
        txtHistoryDesc = findViewById(R.id.txtHistoryDesc);
        txtHowDesc = findViewById(R.id.txtHowDesc);
        txtAddressDesc = findViewById(R.id.txtAddressDesc);
        txtEatDesc = findViewById(R.id.txtEatDesc);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        if (stadium != null)
            txtTitleBase.setText(stadium.name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.appShare(StadiumDetailActivity.this);
            }
        });
        relHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHistoryCardView();
            }
        });
        relHow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHowCardView();
            }
        });
        relAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAddressCardView();
            }
        });
        relEat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEatCardView();
            }
        });
        // The adapter order defines the saved index: the device's zone name goes in first (index
        // 0) and the UTC label second (index 1).
        arrayTimeZoneAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1);
        arrayTimeZoneAdapter.add(Common.getZoneName());
        arrayTimeZoneAdapter.add(Constant.STR_UTC_TIME);
        // Shows the saved choice before the user ever opens the picker.
        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(selectedTimeZone));

        carViewTimeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(StadiumDetailActivity.this);
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // which is the tapped row of arrayTimeZoneAdapter; saving it and rebuilding the
                // list makes the new zone apply now and on later visits.
                builder.setAdapter(arrayTimeZoneAdapter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                selectedTimeZone = which;
                                sharedPref.saveIntegerPref(Constant.STR_SEL_TIMEZONE, selectedTimeZone);
                                txtTimeZone.setText(arrayTimeZoneAdapter.getItem(which));
                                // Rebuilds the adapter from the current arrayList with the new
                                // zone instead of fetching the matches again.
                                callRecyleView();
                            }
                        });
                builder.show();
            }
        });
    }

    /**
     * Acts only when a stadium arrived in the intent; the static fields are filled at once, while
     * the match list comes from an asynchronous request filtered by stadium id.
     */
    private void getData() {
        if (stadium != null) {
            txtHistoryDesc.setText(stadium.historyAndDescription);
            txtHowDesc.setText(stadium.howToGet);
            txtAddressDesc.setText(stadium.address);
            txtEatDesc.setText(stadium.eatDrinkSleepNearBy);
            // Capacity, club and opening are trimmed of surrounding whitespace before display; the
            // description fields are shown as received.
            txtCapacity.setText(stadium.capacity.trim());
            txtClub.setText(stadium.club.trim());
            txtOpening.setText(stadium.opening.trim());
            Picasso.get().load(stadium.image).into(imgCity);
            txtCountry.setText(stadium.name + " " + getResources().getString(R.string.matches));
            // The spinner stays up until one of the two callbacks hides it.
            avi.setVisibility(View.VISIBLE);
            avi.show();
            RetrofitApiInterface apiService = RetrofitApiClient.getClient()
                    .create(RetrofitApiInterface.class);
            // The stadium id is turned into a string by concatenation, so id 7 is sent as "7"
            // alongside "stadium".
            Call<MatchesResponse> call = apiService.getMatches(Constant.STR_TOKEN,
                    Constant.STR_IDENTIFIER, "stadium", "" + stadium.id);

            call.enqueue(new Callback<MatchesResponse>() {
                @Override
                public void onResponse(@NonNull Call<MatchesResponse> call,
                                       @NonNull Response<MatchesResponse> response) {
                    avi.hide();
                    // An unsuccessful response has no body
                    if (response.body() == null) {
                        return;
                    }
                    // The server's schedule replaces the list, which is then rendered with
                    // whatever zone is selected at that moment.
                    arrayList = response.body().getSchedule();
                    callRecyleView();
                }

                @Override
                public void onFailure(@NonNull Call<MatchesResponse> call,
                                      @NonNull Throwable t) {
                    // On failure the list keeps its previous contents, which are empty on a first
                    // load.
                    avi.hide();
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * A new MatchRecyclerView is built on every call from the current list and zone index, so a
     * change to either shows only after this runs again.
     */
    private void callRecyleView() {
        MatchRecyclerView recyclerViewAdapter = new MatchRecyclerView(StadiumDetailActivity.this, arrayList, selectedTimeZone);
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    private void advertise() {
        // The banner loads regardless of connectivity; only the interstitial below depends on the
        // network.
        MobileAds.initialize(this, getString(R.string.app_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        if (Common.isNetworkConnected(this)) {
            // Show an interstitial on every second visit
            int clickCount = 1 + sharedPref.getIntegerPref("clickcount");
            // Worked example: a stored count of 0 gives clickCount = 1, which is odd, so 1 is saved
            // and no ad is shown. On the next visit clickCount = 2, the ad loads and 0 is saved.
            // Offline visits don't touch the counter.
            if (clickCount % 2 == 0) {
                clickCount = 0;
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // The listener shows the interstitial as soon as it finishes loading, so it
                // appears over this screen without any user action.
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

    /**
     * The description's visibility is the only state: visible text is hidden and its arrow reset
     * to 0 degrees, otherwise the text is shown and the arrow turned 90 degrees.
     */
    private void toggleHistoryCardView() {
        if (txtHistoryDesc.getVisibility() == View.VISIBLE) {
            imgHistory.setRotation(0f);
            txtHistoryDesc.setVisibility(View.GONE);
        } else {
            imgHistory.setRotation(90);
            txtHistoryDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visible-or-gone toggle as the history section, applied to the how-to-get text and its
     * arrow.
     */
    private void toggleHowCardView() {
        if (txtHowDesc.getVisibility() == View.VISIBLE) {
            imgHow.setRotation(0f);
            txtHowDesc.setVisibility(View.GONE);
        } else {
            imgHow.setRotation(90);
            txtHowDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle, applied to the address text and its arrow.
     */
    private void toggleAddressCardView() {
        if (txtAddressDesc.getVisibility() == View.VISIBLE) {
            imgAddress.setRotation(0f);
            txtAddressDesc.setVisibility(View.GONE);
        } else {
            imgAddress.setRotation(90);
            txtAddressDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle, applied to the eat, drink and sleep text and its arrow.
     */
    private void toggleEatCardView() {
        if (txtEatDesc.getVisibility() == View.VISIBLE) {
            imgEat.setRotation(0f);
            txtEatDesc.setVisibility(View.GONE);
        } else {
            imgEat.setRotation(90);
            txtEatDesc.setVisibility(View.VISIBLE);
        }
    }
}
