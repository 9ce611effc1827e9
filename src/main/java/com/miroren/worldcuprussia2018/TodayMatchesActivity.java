/*
 * Shows the football matches of one day (yesterday, today or tomorrow) in a list, with a choice
 * between the device time zone and UTC for display. onCreate works out the three date strings and
 * builds the views, and when online it fetches the schedule once; the response is kept in
 * arrayList. Each category pick runs ValueFilter over that list by date. Its results land in
 * filterArrayList, which callRecyleView wraps in a fresh MatchRecyclerView together with
 * selectedTimeZone. A time-zone pick is stored in SharedPref and rebuilds the list from the last
 * filtered results without filtering again.
 */
package com.miroren.worldcuprussia2018;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayMatchesActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * Full schedule from the last successful response; it stays empty until one arrives, so
     * filtering before then yields an empty list.
     */
    private ArrayList<Schedule> arrayList = new ArrayList<>();
    /**
     * Matches of the chosen day as last published by ValueFilter; this is what the list shows.
     */
    private ArrayList<Schedule> filterArrayList = new ArrayList<>();

    private SectionedRecyclerViewAdapter sectionAdapter;

    private TextView emptyTextView,txtCategory,txtTimeZone;
    private AVLoadingIndicatorView avi;

    private String finalsCategoryName = "Today";
    /**
     * finalsCategoryId starts at 1 to match finalsCategoryName; selectedTimeZone indexes
     * arrayTimeZoneAdapter, where 0 is the device zone and 1 is UTC.
     */
    private int finalsCategoryId = 1,selectedTimeZone = 0;

    private CardView carViewCategory,carViewTimeZone;

    private ArrayAdapter<String> arrayCategoryAdapter;
    private ArrayAdapter<String> arrayTimeZoneAdapter;

    private SharedPref sharedPref;

    private String strToday,strTomorrow,strYesterday;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPref = new SharedPref(this);

        // Read before setView because setView uses it to label the time-zone card; a stored value
        // other than 0 or 1 would make getItem there fail.
        selectedTimeZone = sharedPref.getIntegerPref(Constant.STR_SEL_TIMEZONE);

        Calendar calendar = Calendar.getInstance();
        // Day arithmetic below runs on a UTC calendar; the text of each date comes from
        // Constant.SIMPLE_DATE_FORMAT.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date todayDate = calendar.getTime();
        strToday = Constant.SIMPLE_DATE_FORMAT.format(todayDate);

        calendar.add(Calendar.DATE, 1);
        Date tomorrowDate = calendar.getTime();
        strTomorrow = Constant.SIMPLE_DATE_FORMAT.format(tomorrowDate);

        // The calendar already stands one day ahead, so stepping back two lands on yesterday: from
        // day 10, +1 gives 11 and -2 gives 9.
        calendar.add(Calendar.DATE, -2);
        Date yesterdayDate = calendar.getTime();
        strYesterday = Constant.SIMPLE_DATE_FORMAT.format(yesterdayDate);

        Log.e("Date", "Yes-->" + strYesterday + "  Today-->" + strToday + "  Tom-->" + strTomorrow);

        // Views must be bound before the network branch, which uses avi and recyclerView.
        setView();

        // Without a connection no request is made and arrayList stays empty.
        if (Common.isNetworkConnected(this)) {
            avi.setVisibility(View.VISIBLE);
            avi.show();
            getData();
        } else {
            Common.snackMSG(this,recyclerView);
        }
    }

    @Override
    public int setContent() {
        return R.layout.activity_today_matches;
    }

    @Override
    public void initialize() {
        txtTitleBase.setText(R.string.nav_todayfixtures);
        navMenuBase.getMenu().findItem(R.id.nav_todayfixtures).setChecked(true);
    }

    /**
     * Binds the views, requests a banner ad, fills both pick-list adapters and wires each card to
     * a dialog that lists one of them.
     */
    private void setView() {

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        emptyTextView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycler_view);
        avi = findViewById(R.id.avi);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        txtCategory = findViewById(R.id.txtCategory);
        txtTimeZone = findViewById(R.id.txtTimeZone);

        carViewCategory = findViewById(R.id.carViewCategory);
        carViewTimeZone = findViewById(R.id.carViewTimeZone);

        arrayCategoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // A row's position in this adapter is its category id: 0, 1 and 2 map to the yesterday,
        // today and tomorrow dates in dateFilter.
        arrayCategoryAdapter.add("Yasterday");
        arrayCategoryAdapter.add("Today");
        arrayCategoryAdapter.add("Tomorrow");

        arrayTimeZoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        arrayTimeZoneAdapter.add(Common.getZoneName());
        arrayTimeZoneAdapter.add(Constant.STR_UTC_TIME);

        txtCategory.setText(finalsCategoryName);

        carViewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(TodayMatchesActivity.this);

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
                        // The tapped row's position doubles as the id, so the dialog order must
                        // stay in step with dateFilter.
                        finalsCategoryId = which;

                        txtCategory.setText(finalsCategoryName);

                        // Refilters arrayList at once; before any data has arrived this shows the
                        // empty view.
                        dateFilter(finalsCategoryId);
                    }
                });
                builder.show();
            }
        });


        // Labels the card with the saved zone so it matches the zone passed to the first adapter.
        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(selectedTimeZone));

        carViewTimeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TodayMatchesActivity.this);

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
                        // Saved so the choice survives the next launch, which reads it back in
                        // onCreate.
                        sharedPref.saveIntegerPref(Constant.STR_SEL_TIMEZONE,selectedTimeZone);
                        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(which));
                        // Only the display zone changed, so the current filtered list is rebuilt
                        // with the new zone rather than filtered again.
                        callRecyleView();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Requests the schedule once with today's date; switching days later reuses the stored list
     * instead of calling again.
     */
    private void getData() {

        Call<MatchesResponse> call = RetrofitApiClient.getClient().create(RetrofitApiInterface.class).getMatches(Constant.STR_TOKEN, Constant.STR_IDENTIFIER, "today", strToday);
        call.enqueue(new Callback<MatchesResponse>() {
            @Override
            public void onResponse(@NonNull Call<MatchesResponse> call, @NonNull Response<MatchesResponse> response) {
                // The loader is hidden on both outcomes so it does not stay on screen.
                avi.hide();
                // An unsuccessful response has no body
                if (response.body() == null) {
                    return;
                }
                arrayList = response.body().getSchedule();
                // Applies whichever category is chosen now, which may have changed while the
                // request was pending.
                dateFilter(finalsCategoryId);
            }

            @Override
            public void onFailure(@NonNull Call<MatchesResponse> call, @NonNull Throwable t) {
                avi.hide();
                t.printStackTrace();
            }
        });
    }

    /**
     * Maps the category id to its date string: 0 gives yesterday, 1 today, and any other value
     * tomorrow.
     */
    private void dateFilter(int finalsCategoryId){

        if(finalsCategoryId == 0){
            getFilter().filter(strYesterday);
        }else if(finalsCategoryId == 1){
            getFilter().filter(strToday);
        }else{
            getFilter().filter(strTomorrow);
        }
    }

    /**
     * A new adapter is built on each call so it takes both the latest list and selectedTimeZone;
     * the empty text replaces the list when there are no matches.
     */
    private void callRecyleView() {

        MatchRecyclerView adapter = new MatchRecyclerView(this, filterArrayList,selectedTimeZone);
        recyclerView.setAdapter(adapter);

        if (filterArrayList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
    }

    private ValueFilter valueFilter;

    /**
     * Creates the ValueFilter lazily on first use and returns that same instance afterwards.
     */
    public Filter getFilter() {

        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Schedule> filterList = new ArrayList<>();

                for (int i = 0; i < arrayList.size(); i++) {

                    if (arrayList.get(i).utcDate.toUpperCase().contains(constraint.toString().toUpperCase())) {

                        // Each match is copied field by field into a new Schedule, so
                        // filterArrayList does not share objects with arrayList.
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
                // With an empty constraint the whole list passes through, and filterArrayList then
                // refers to arrayList itself.
                results.count = arrayList.size();
                results.values = arrayList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the main thread, so the view updates in callRecyleView happen there.
            filterArrayList = (ArrayList<Schedule>) results.values;
            // Let the adapter know about the updated list

            callRecyleView();
        }
    }
}
