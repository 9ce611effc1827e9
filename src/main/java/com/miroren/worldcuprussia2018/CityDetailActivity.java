/*
 * Shows one host city taken from the launching intent's "city" extra, with its name, description
 * and picture, then lists the matches played there with times in the chosen time zone. onCreate
 * reads the stored zone index and the city. setView then binds views and listeners and starts the
 * ads, and only after that does getData fill the city views and request the matches. The response
 * replaces arrayList, and callRecyleView rebuilds the list. Picking a zone in the dialog saves its
 * index and rebuilds the list from the same arrayList without a new request.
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
import android.widget.TextView;

import com.miroren.worldcuprussia2018.adapter.MatchRecyclerView;
import com.miroren.worldcuprussia2018.api.RetrofitApiClient;
import com.miroren.worldcuprussia2018.api.RetrofitApiInterface;
import com.miroren.worldcuprussia2018.model.City;
import com.miroren.worldcuprussia2018.model.MatchesResponse;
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
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CityDetailActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AVLoadingIndicatorView avi;
    private AdView mAdView;
    private Toolbar toolbar;
    private TextView txtTitleBase;
    private InterstitialAd mInterstitialAd;
    private TextView txtTimeZone;
    /**
     * Index into arrayTimeZoneAdapter, where 0 is the device zone name and 1 is the UTC label; it
     * is handed to MatchRecyclerView and kept in preferences under Constant.STR_SEL_TIMEZONE.
     */
    private int selectedTimeZone = 0;
    private SharedPref sharedPref;
    private CardView carViewTimeZone;
    private ArrayAdapter<String> arrayTimeZoneAdapter;
    /**
     * Starts as an empty list, so callRecyleView can run before the response arrives; the response
     * replaces it rather than adding to it.
     */
    private ArrayList<Schedule> arrayList = new ArrayList<>();
    private TextView txtCityDesc;
    private ImageView imgCity,imgShare;
    private TextView txtCountry;
    private City city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citydetail);
        // Created before setView because advertise, called from setView, reads and writes the
        // visit counter through it.
        sharedPref = new SharedPref(this);
        selectedTimeZone = sharedPref.getIntegerPref(Constant.STR_SEL_TIMEZONE);

        if (getIntent().getExtras() != null) {
            // Without extras, city stays null; the title is then left unset and getData sends no
            // request.
            city = getIntent().getParcelableExtra("city");

        }

        // Must run before getData, which writes into the views that setView looks up.
        setView();

        if (Common.isNetworkConnected(this)) {
           getData();
        } else {
            // Offline, only a message is shown, anchored on the description view; no request is
            // made and the match list stays empty.
            Common.snackMSG(this,txtCityDesc);
        }
    }


    private void setView(){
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
        imgShare =  findViewById(R.id.imgShare);
        setSupportActionBar(toolbar);

        txtCityDesc = findViewById(R.id.txtCityDesc);
        imgCity = findViewById(R.id.imgCity);
        txtCountry = findViewById(R.id.txtCountry);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        if (city != null)
            txtTitleBase.setText(city.name);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.appShare(CityDetailActivity.this);
            }
        });


        // The order of the adds fixes what selectedTimeZone means: position 0 is the local zone
        // and position 1 is UTC.
        arrayTimeZoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        arrayTimeZoneAdapter.add(Common.getZoneName());
        arrayTimeZoneAdapter.add(Constant.STR_UTC_TIME);

        // getItem expects the stored index to be one of the two positions added above.
        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(selectedTimeZone));
        carViewTimeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(CityDetailActivity.this);
                builderSingle.setNegativeButton(
                        "cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builderSingle.setAdapter(arrayTimeZoneAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // which is the tapped row's position in the dialog, so it lines up with
                        // the adapter order.
                        selectedTimeZone = which;

                        sharedPref.saveIntegerPref(Constant.STR_SEL_TIMEZONE,selectedTimeZone);
                        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(which));
                        // Rebuilds the list with the new zone from the matches already in
                        // arrayList; if none have arrived yet, the list stays empty.
                        callRecyleView();
                    }
                });
                builderSingle.show();
            }
        });
    }

    private void getData(){

        if(city !=null) {
            txtCityDesc.setText(city.details);
            Picasso.get().load(city.image).into(imgCity);
            txtCountry.setText(city.name + " " + getResources().getString(R.string.matches));

            avi.setVisibility(View.VISIBLE);
            avi.show();

            RetrofitApiInterface apiInterface = RetrofitApiClient.getClient().create(RetrofitApiInterface.class);
            // Asks for matches by "city", with the id sent as text; for example, id 3 becomes "3".
            Call<MatchesResponse> call = apiInterface.getMatches(Constant.STR_TOKEN, Constant.STR_IDENTIFIER, "city", city.id + "");
            call.enqueue(new retrofit2.Callback<MatchesResponse>() {
                @Override
                public void onResponse(@NonNull Call<MatchesResponse> call, @NonNull Response<MatchesResponse> response) {
                    // The indicator is hidden in both callbacks, so it stops however the request
                    // ends.
                    avi.hide();
                    // An unsuccessful response has no body
                    if (response.body() == null) {
                        return;
                    }
                    arrayList = response.body().getSchedule();
                    callRecyleView();
                }

                @Override
                public void onFailure(@NonNull Call<MatchesResponse> call, @NonNull Throwable t) {
                    avi.hide();
                    t.printStackTrace();

                }
            });

        }
    }

    private void callRecyleView() {
        // Each call makes a new adapter instead of updating the old one, carrying the current list
        // and zone index.
        MatchRecyclerView matchAdapter = new MatchRecyclerView(this, arrayList, selectedTimeZone);
        recyclerView.setAdapter(matchAdapter);
    }

    private void advertise() {
        MobileAds.initialize(this, getString(R.string.app_id));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        int clickcount;
        // The counter is read and bumped only while online. Starting from a stored 0, the first
        // visit saves 1 and shows no ad. The next visit reaches 2, builds the interstitial and
        // saves 0, so the cycle repeats every two visits.
        if (Common.isNetworkConnected(this)) {
            clickcount = sharedPref.getIntegerPref("clickcount");
            clickcount = clickcount + 1;

            // Show an interstitial on every second visit
            if (clickcount % 2 == 0) {
                clickcount = 0;
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The interstitial is shown from onAdLoaded, so it appears only once
                        // loading has finished, not straight after loadAd is called.
                        mInterstitialAd.show();
                    }
                });


            }
            sharedPref.saveIntegerPref("clickcount", clickcount);
        }

    }
}
