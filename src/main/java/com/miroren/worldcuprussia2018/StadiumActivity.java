/*
 * Shows the stadiums in a vertical list fetched from the remote API. onCreate builds the list and
 * banner ad in setView, then either starts the asynchronous fetch or, with no network, shows a
 * snackbar and leaves the list empty. A response with a body becomes the adapter's data. A failure
 * hides the shared wait indicator and logs the error.
 */
package com.miroren.worldcuprussia2018;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.miroren.worldcuprussia2018.adapter.StadiumRecyclerView;
import com.miroren.worldcuprussia2018.api.RetrofitApiClient;
import com.miroren.worldcuprussia2018.api.RetrofitApiInterface;
import com.miroren.worldcuprussia2018.model.Stadium;
import com.miroren.worldcuprussia2018.utils.Common;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StadiumActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Holds the last list received; it stays null until a response with a body arrives.
     */
    private ArrayList<Stadium> arrayList;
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
        // Sets the inherited title and checks the stadiums entry so the drawer marks the current
        // screen.
        txtTitleBase.setText(R.string.nav_stadiums);
        navMenuBase.getMenu().findItem(R.id.nav_stadiums).setChecked(true);
    }

    private void setView() {
        recyclerView = findViewById(R.id.recycler_view);
        // The view's own size does not depend on the list contents, so it can skip remeasuring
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
        Call<ArrayList<Stadium>> call = service.getStadium();
        // Retrofit on Android runs the request in the background and delivers both callbacks on
        // the main thread, so they may update the view.
        call.enqueue(new retrofit2.Callback<ArrayList<Stadium>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Stadium>> call, @NonNull Response<ArrayList<Stadium>> response) {
                // An unsuccessful response has no body
                if (response.body() == null) {
                    return;
                }
                arrayList = response.body();
                // Each response gets a fresh adapter rather than an update to an existing one.
                StadiumRecyclerView adapter = new StadiumRecyclerView(StadiumActivity.this, arrayList);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<Stadium>> call, @NonNull Throwable t) {
                // Hides the utility class's wait indicator, which this class never shows itself.
                Common.hideWaitProgress();
                t.printStackTrace();
            }
        });
    }

    @Override
    public int setContent() {
        // Shares the host cities layout, which supplies the recycler_view and adView ids that
        // setView looks up.
        return R.layout.activity_hostcities;
    }
}
