/*
 * Shows the match schedule one tournament stage at a time. onCreate builds the views in setView
 * and, when a network is available, getData fetches the whole schedule once into arrayList.
 * displayMatchDefault then picks a stage from the current date and runs ValueFilter, whose results
 * replace filterArrayList and rebuild the list adapter. The stage dialog reruns the filter on the
 * already downloaded arrayList without a new request. The time-zone dialog saves its choice in
 * SharedPref and rebuilds the adapter around the same filterArrayList, so that field is always
 * what the list shows.
 */
package com.miroren.worldcuprussia2018;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.adapter.MatchRecyclerView;
import com.miroren.worldcuprussia2018.api.RetrofitApiClient;
import com.miroren.worldcuprussia2018.api.RetrofitApiInterface;
import com.miroren.worldcuprussia2018.model.MatchesResponse;
import com.miroren.worldcuprussia2018.model.Schedule;
import com.miroren.worldcuprussia2018.utils.Common;
import com.miroren.worldcuprussia2018.utils.Constant;
import com.miroren.worldcuprussia2018.utils.SharedPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllMatchesActivity extends BaseActivity {
    private AVLoadingIndicatorView avi;
    private RecyclerView recyclerView;
    /**
     * Full schedule as returned by the server, replaced wholesale on each successful response and
     * read by every filter run; it stays empty if the request fails or is never made.
     */
    private ArrayList<Schedule> arrayList = new ArrayList<>();
    private ValueFilter valueFilter;
    /**
     * Starting label for the stage selector, overwritten once displayMatchDefault picks a stage
     * from the date.
     */
    private String finalsCategoryName = "1st matchday";
    /**
     * One-based position in arrayCategoryAdapter that is compared with Schedule.finalsCategoryId,
     * e.g. 4 pairs with "Round of 16".
     */
    private int finalsCategoryId = 1;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private TextView txtCategory, txtTimeZone;
    private CardView carViewCategory, carViewTimeZone;
    private ArrayAdapter<String> arrayCategoryAdapter, arrayTimeZoneAdapter;
    /**
     * Index into arrayTimeZoneAdapter (0 is the device zone, 1 is UTC), persisted in SharedPref
     * and handed to MatchRecyclerView.
     */
    private int selectedTimeZone = 0;
    private SharedPref sharedPref;
    private AdView mAdView;
    /**
     * Rows the list currently shows; it is empty until the first filter result is published.
     */
    private ArrayList<Schedule> filterArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPref(this);
        selectedTimeZone = sharedPref.getIntegerPref(Constant.STR_SEL_TIMEZONE);
        setView();
        // Without a connection nothing is requested and arrayList stays empty.
        if (Common.isNetworkConnected(this)) {
            avi.setVisibility(View.VISIBLE);
            avi.show();
            getData();
        } else {
            Common.snackMSG(this, recyclerView);
        }
    }

    @Override
    public void initialize() {
        txtTitleBase.setText(R.string.nav_allfixtures);
        navMenuBase.getMenu().findItem(R.id.nav_allfixtures).setChecked(true);
    }

    @Override
    public int setContent() {
        return R.layout.activity_all_matches;
    }

    private void setView() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.recycler_view);
        avi = findViewById(R.id.avi);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        txtCategory = findViewById(R.id.txtCategory);
        txtTimeZone = findViewById(R.id.txtTimeZone);
        carViewCategory = findViewById(R.id.carViewCategory);
        carViewTimeZone = findViewById(R.id.carViewTimeZone);

        //Set category
        arrayCategoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        arrayCategoryAdapter.add("1st matchday");
        arrayCategoryAdapter.add("2nd matchday");
        arrayCategoryAdapter.add("3rd matchday");
        arrayCategoryAdapter.add("Round of 16");
        arrayCategoryAdapter.add("Quarter-finals");
        arrayCategoryAdapter.add("Semi-finals");
        arrayCategoryAdapter.add("Third place playoff");
        arrayCategoryAdapter.add("Final");

        ////Set TimeZone
        arrayTimeZoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Order matters: position 0 must be the device zone and position 1 UTC to match the stored
        // selectedTimeZone.
        arrayTimeZoneAdapter.add(Common.getZoneName());
        arrayTimeZoneAdapter.add(Constant.STR_UTC_TIME);

        txtCategory.setText(finalsCategoryName);

        carViewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AllMatchesActivity.this);
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setAdapter(arrayCategoryAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finalsCategoryName = arrayCategoryAdapter.getItem(which);
                        // which is zero-based, so tapping "Quarter-finals" (which 4) gives id 5.
                        finalsCategoryId = which + 1;
                        txtCategory.setText(finalsCategoryName);
                        // Filters the data already held in arrayList; no network request is made.
                        getFilter().filter(String.valueOf(finalsCategoryId));
                    }
                });
                builder.show();
            }
        });

        // The stored index must be 0 or 1 for getItem to find an entry.
        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(selectedTimeZone));
        carViewTimeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AllMatchesActivity.this);
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setAdapter(arrayTimeZoneAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedTimeZone = which;
                        sharedPref.saveIntegerPref(Constant.STR_SEL_TIMEZONE, selectedTimeZone);
                        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(which));
                        // The rows do not change, so the adapter is only rebuilt with the new zone
                        // index around the current filterArrayList.
                        callRecyleView();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Retrofit delivers these callbacks on the main thread, so they may touch views directly.
     */
    private void getData() {
        RetrofitApiInterface apiService = RetrofitApiClient.getClient().create(RetrofitApiInterface.class);
        Call<MatchesResponse> call = apiService.getMatches(Constant.STR_TOKEN, Constant.STR_IDENTIFIER, "finalmatches", "");

        call.enqueue(new Callback<MatchesResponse>() {
            @Override
            public void onResponse(@NonNull Call<MatchesResponse> call, @NonNull Response<MatchesResponse> response) {
                avi.hide();
                // An unsuccessful response has no body
                if (response.body() == null) {
                    return;
                }
                // Replaces the whole list, so later stage changes filter the newest data.
                arrayList = response.body().getSchedule();
                // At this point filterArrayList is still the earlier result (empty on first load);
                // displayMatchDefault below filters again and publishResults rebuilds the list for
                // the chosen stage.
                callRecyleView();
                displayMatchDefault();
            }

            @Override
            public void onFailure(@NonNull Call<MatchesResponse> call, @NonNull Throwable th) {
                avi.hide();
                // On failure only the spinner is hidden and the error logged; the list stays empty
                // and there is no retry.
                th.printStackTrace();
            }
        });
    }

    /*--------Date Status----------*/
    private void displayMatchDefault() {
        // Chooses the first stage to show by comparing now with seven cutoff dates in order: the
        // first cutoff still in the future decides. For example, a date after the third cutoff but
        // before the fourth gives status 4, and a date past all seven gives 8.
        Date currentDate = new Date();
        try {
            Date matchDate0 = Constant.COM_DATE_FORMAT.parse("06/20/2018");
            Date matchDate1 = Constant.COM_DATE_FORMAT.parse("06/25/2018");
            Date matchDate2 = Constant.COM_DATE_FORMAT.parse("06/29/2018");
            Date matchDate3 = Constant.COM_DATE_FORMAT.parse("07/04/2018");
            Date matchDate4 = Constant.COM_DATE_FORMAT.parse("07/08/2018");
            Date matchDate5 = Constant.COM_DATE_FORMAT.parse("07/12/2018");
            Date matchDate6 = Constant.COM_DATE_FORMAT.parse("07/15/2018");

            int status;
            if (currentDate.before(matchDate0)) {
                status = 1;     //"1st matchday";
            } else if (currentDate.before(matchDate1)) {
                status = 2;     //"2nd matchday";
            } else if (currentDate.before(matchDate2)) {
                status = 3;     //"3rd matchday";
            } else if (currentDate.before(matchDate3)) {
                status = 4;     //"Round of 16";
            } else if (currentDate.before(matchDate4)) {
                status = 5;     //"Quarter-finals";
            } else if (currentDate.before(matchDate5)) {
                status = 6;     //"Semi-finals";
            } else if (currentDate.before(matchDate6)) {
                status = 7;     //"Third place playoff";
            } else {
                status = 8;     //"Final";
            }
            finalsCategoryId = status;
        } catch (ParseException e) {
            // If a date fails to parse, finalsCategoryId keeps its previous value and the lines
            // below still use it.
            e.printStackTrace();
        }
        // Subtracting one turns the one-based id back into an adapter position, e.g. id 8 reads
        // entry 7, "Final".
        finalsCategoryName = arrayCategoryAdapter.getItem(finalsCategoryId-1);
        txtCategory.setText(finalsCategoryName);
        // Filtering is asynchronous; the list updates only when publishResults runs.
        getFilter().filter(String.valueOf(finalsCategoryId));
    }
    /*--------Date Status End----------*/

    private void callRecyleView() {
        // A new adapter is built on every call instead of updating the old one, so both the row
        // list and the time zone are taken fresh each time.
        MatchRecyclerView recyleAdapter = new MatchRecyclerView(AllMatchesActivity.this, filterArrayList, selectedTimeZone);
        recyclerView.setAdapter(recyleAdapter);
    }

    /**
     * Created lazily and then reused, so every stage change goes through the same Filter instance.
     */
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    //Filter matches by category id
    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Schedule> filterList = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    if ((String.valueOf(arrayList.get(i).finalsCategoryId)).toUpperCase().contains(constraint.toString().toUpperCase())) {
                        Schedule schedule = new Schedule();
                        schedule.id = arrayList.get(i).id;
                        schedule.firstTeamName = arrayList.get(i).firstTeamName;
                        schedule.firstTeamCode = arrayList.get(i).firstTeamCode;
                        schedule.secondTeamName = arrayList.get(i).secondTeamName;
                        schedule.secondTeamCode = arrayList.get(i).secondTeamCode;
                        schedule.stadium = arrayList.get(i).stadium;
                        schedule.stadiumId = arrayList.get(i).stadiumId;
                        schedule.city = arrayList.get(i).city;
                        schedule.cityid = arrayList.get(i).cityid;
                        schedule.matchStatus = arrayList.get(i).matchStatus;
                        schedule.matchPosition = arrayList.get(i).matchPosition;
                        schedule.notes = arrayList.get(i).notes;
                        schedule.matchCast = arrayList.get(i).matchCast;
                        schedule.linesUp = arrayList.get(i).linesUp;
                        schedule.finalsCategoryName = arrayList.get(i).finalsCategoryName;
                        schedule.finalsCategoryId = arrayList.get(i).finalsCategoryId;
                        schedule.firstTeamResult = arrayList.get(i).firstTeamResult;
                        schedule.secondTeamResult = arrayList.get(i).secondTeamResult;
                        schedule.utcDate = arrayList.get(i).utcDate;
                        schedule.localDate = arrayList.get(i).localDate;
                        filterList.add(schedule);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = arrayList.size();
                // Here the same list object is returned, so filterArrayList and arrayList then
                // refer to one list.
                results.values = arrayList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the cast holds because performFiltering only ever stores an
            // ArrayList<Schedule> in values.
            filterArrayList = (ArrayList<Schedule>) results.values;
            //Rebuild the adapter with the filtered list
            callRecyleView();
        }
    }
}
