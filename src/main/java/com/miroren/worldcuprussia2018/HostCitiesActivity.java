/*
 * Shows the host cities in a vertical list fetched from the remote API. onCreate builds the list
 * and banner ad in setView, then either starts the asynchronous fetch or, with no network, shows a
 * snackbar and leaves the list empty. When a response with a body arrives, its list becomes the
 * adapter's data. A failure only hides the shared wait indicator and logs the error.
 */
package com.miroren.worldcuprussia2018;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.miroren.worldcuprussia2018.adapter.HostCitiesRecyclerView;
import com.miroren.worldcuprussia2018.api.RetrofitApiClient;
import com.miroren.worldcuprussia2018.api.RetrofitApiInterface;
import com.miroren.worldcuprussia2018.model.City;
import com.miroren.worldcuprussia2018.utils.Common;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HostCitiesActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Holds the last list received from the server; it stays null until a response with a body
     * arrives.
     */
    private ArrayList<City> arrayList;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
        if (Common.isNetworkConnected(this)) {
            getData();
        } else {
            Common.snackMSG(this, recyclerView);
        }
    }

    @Override
    public void initialize() {
        // Sets the inherited title and checks this screen's entry in the inherited navigation
        // menu, so the drawer marks the current screen.
        txtTitleBase.setText(R.string.nav_cities);
        navMenuBase.getMenu().findItem(R.id.nav_cities).setChecked(true);
    }

    private void setView() {
        recyclerView = findViewById(R.id.recycler_view);
        // The list's contents do not change the view's own size, so it can skip remeasuring itself
        // when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void getData() {
        Retrofit retrofit = RetrofitApiClient.getClient();
        RetrofitApiInterface service = retrofit.create(RetrofitApiInterface.class);
        Call<ArrayList<City>> call = service.getCities();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, which is why they can touch the view directly.
        call.enqueue(new retrofit2.Callback<ArrayList<City>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<City>> call, @NonNull Response<ArrayList<City>> response) {
                // An unsuccessful response has no body
                if (response.body() == null) {
                    return;
                }
                arrayList = response.body();
                // A new adapter is built for each response instead of updating an existing one.
                HostCitiesRecyclerView adapter = new HostCitiesRecyclerView(HostCitiesActivity.this, arrayList);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<City>> call, @NonNull Throwable t) {
                // Hides the utility class's wait indicator; nothing in this class shows it.
                Common.hideWaitProgress();
                t.printStackTrace();
            }
        });
    }

    @Override
    public int setContent() {
        return R.layout.activity_hostcities;
    }
}
