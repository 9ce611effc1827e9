/*
 * Lists the tournament's teams grouped into continent sections inside one
 * SectionedRecyclerViewAdapter. When online, getData first fires a separate version check that may
 * show an update dialog, then requests all teams. On success the team list is kept and a filter
 * chain begins. ValueFilter picks the teams whose content mentions a continent, and each
 * publishResults adds that section and starts the filter for the next continent, from Africa
 * through South America. The layout and navigation title come from the setContent and initialize
 * overrides of BaseActivity.
 */
package com.miroren.worldcuprussia2018;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Filter;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.adapter.TeamRecyclerViewSection;
import com.miroren.worldcuprussia2018.api.RetrofitApiClient;
import com.miroren.worldcuprussia2018.api.RetrofitApiInterface;
import com.miroren.worldcuprussia2018.model.Team;
import com.miroren.worldcuprussia2018.model.TeamResponse;
import com.miroren.worldcuprussia2018.utils.Common;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamActivity extends BaseActivity {
    /**
     * arrayList holds every team from the server and is what each filter pass scans;
     * filterArrayList only keeps the result of the latest pass.
     */
    private ArrayList<Team> arrayList, filterArrayList;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView avi;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private ValueFilter valueFilter;
    private AdView mAdView;
    /**
     * Last app version reported by the server; it starts at 1 until getDataFirst overwrites it.
     */
    private int version = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView must run first because the spinner and the offline message's anchor view are
        // bound there.
        setView();
        if (Common.isNetworkConnected(this)) {
            avi.setVisibility(View.VISIBLE);
            avi.show();
            getData();
        } else {
            Common.snackMSG(this, recyclerView);
        }
    }

    @Override
    public int setContent() {
        return R.layout.activity_team;
    }

    @Override
    public void initialize() {
        txtTitleBase.setText(R.string.nav_teams);
        navMenuBase.getMenu().findItem(R.id.nav_teams).setChecked(true);
    }

    private void setView() {
        recyclerView = findViewById(R.id.recycler_view);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        avi = findViewById(R.id.avi);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    // Asks the server for the latest app version and offers an update if this build is older
    private void getDataFirst() {
        RetrofitApiInterface apiService = RetrofitApiClient.getClient().create(RetrofitApiInterface.class);
        Call<ResponseBody> call = apiService.getLive();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any exception here, including a missing body or a missing a_version_e key,
                    // falls through to the outer catch and is only logged.
                    JSONObject jObj = new JSONObject(response.body().string());
                    version = jObj.getInt("a_version_e");
                    int versionCode = 0;
                    PackageManager manager = TeamActivity.this.getPackageManager();
                    try {
                        PackageInfo info = manager.getPackageInfo(
                                TeamActivity.this.getPackageName(), 0);
                        // If the package lookup fails, versionCode stays 0, so any server version
                        // above 0 prompts an update.
                        versionCode = info.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // Example: the server reports 12 while the installed build is 11, so the
                    // dialog appears; with 12 installed nothing is shown.
                    if (version > versionCode) {
                        alertDialog();
                    }

                } catch (Exception e) {
                    Log.e("Exception", "Json parsing error: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void getData() {
        // The version check runs alongside the team request; neither waits for the other.
        getDataFirst();

        RetrofitApiInterface apiService =
                RetrofitApiClient.getClient().create(RetrofitApiInterface.class);

        Call<TeamResponse> call = apiService.getTeams();

        call.enqueue(new Callback<TeamResponse>() {
            @Override
            public void onResponse(@NonNull Call<TeamResponse> call, @NonNull Response<TeamResponse> response) {
                avi.hide();
                // An unsuccessful response has no body
                if (response.body() == null) {
                    return;
                }
                arrayList = response.body().getTeams();
                // A fresh adapter per response, so sections from earlier loads aren't kept; the
                // chain then adds one section per continent into it.
                sectionAdapter = new SectionedRecyclerViewAdapter();
                // Africa starts the chain; publishResults issues the following continents one
                // after another.
                getFilter().filter("Africa");
            }

            @Override
            public void onFailure(@NonNull Call<TeamResponse> call, @NonNull Throwable t) {
                avi.hide();
                t.printStackTrace();
            }
        });
    }

    public Filter getFilter() {
        // One lazily created filter is shared by every step of the chain.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private void alertDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle("UPDATE")
                .setCancelable(false)
                .setMessage("Download most stable version of FIFA World Cup Russia 2018. Performance Improvised.")
                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Common.goToMarketApp(TeamActivity.this);
                    }
                }).show();

        // These lookups run after show(), once the dialog's views exist; the message, title and
        // positive button then get the ubuntu_r font.
        TextView textView = alertDialog.getWindow().findViewById(android.R.id.message);
        TextView textViewTitle = alertDialog.getWindow().findViewById(R.id.alertTitle);
        Button buttonUpdate = alertDialog.getWindow().findViewById(android.R.id.button1);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.ubuntu_r);
        textView.setTypeface(typeface);
        textViewTitle.setTypeface(typeface);
        buttonUpdate.setTypeface(typeface);
    }

    // Builds one section per continent, chaining the next filter from publishResults
    private class ValueFilter extends Filter {
        /**
         * Android's Filter runs this off the main thread. A team matches when its content contains
         * the constraint ignoring case, so "asia" and "ASIA" select the same teams.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Team> filterList = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    if ((arrayList.get(i).content.toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        // Each matching team is copied field by field into a new Team, so the
                        // section holds its own objects rather than those in arrayList.
                        Team team = new Team();
                        team.name = arrayList.get(i).name;
                        team.code = arrayList.get(i).code;
                        team.fifaRanking = arrayList.get(i).fifaRanking;
                        team.firstStageAppearances = arrayList.get(i).firstStageAppearances;
                        team.semifinalsAppearances = arrayList.get(i).semifinalsAppearances;
                        team.finalApperances = arrayList.get(i).finalApperances;
                        team.titles = arrayList.get(i).titles;
                        team.theCoach = arrayList.get(i).theCoach;
                        team.theCoachDetails = arrayList.get(i).theCoachDetails;
                        team.theGoal = arrayList.get(i).theGoal;
                        team.theGoalDetails = arrayList.get(i).theGoalDetails;
                        team.theStar = arrayList.get(i).theStar;
                        team.theStarDetails = arrayList.get(i).theStarDetails;
                        team.theCoachWikiLink = arrayList.get(i).theCoachWikiLink;
                        team.theStarWikiLink = arrayList.get(i).theStarWikiLink;
                        team.theCoachImagePath = arrayList.get(i).theCoachImagePath;
                        team.theStarImagePath = arrayList.get(i).theStarImagePath;
                        team.content = arrayList.get(i).content;
                        filterList.add(team);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // A null or empty constraint returns the full list itself, uncopied.
                results.count = arrayList.size();
                results.values = arrayList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread, so the adapter and the RecyclerView can be changed here.
            filterArrayList = (ArrayList<Team>) results.values;
            TeamRecyclerViewSection section = new TeamRecyclerViewSection(TeamActivity.this, constraint.toString(), filterArrayList);
            // Sections are appended in the order the chain runs, and each step starts only after
            // the previous one has published, which keeps the continent order fixed.
            sectionAdapter.addSection(section);
            recyclerView.setAdapter(sectionAdapter);
            // Each continent names the next; South America has no successor, so the chain stops
            // after five sections.
            if (constraint.toString().equalsIgnoreCase("Africa")) {
                getFilter().filter("Asia");
            } else if (constraint.toString().equalsIgnoreCase("Asia")) {
                getFilter().filter("Europe");
            } else if (constraint.toString().equalsIgnoreCase("Europe")) {
                getFilter().filter("North, Central America and Caribbean");
            } else if (constraint.toString().equalsIgnoreCase("North, Central America and Caribbean")) {
                getFilter().filter("South America");
            }
        }
    }
}
