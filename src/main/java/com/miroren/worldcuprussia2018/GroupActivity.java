/*
 * Shows one group at a time, picked from A to H, as a points table and a match list, with match
 * times in a chosen time zone. A single "groups" request fills arrayList with matches and
 * groupArrayList with table rows. Two Filter objects each narrow their list to the rows whose
 * group text contains the chosen name, and each stores its result on the UI thread and calls
 * setData. setData redraws the table rows into linItems, and loadRecycleView rebuilds the match
 * list from filterArrayList using selectedTimeZone. Changing the time zone saves the index and
 * rebuilds only the match list.
 */
package com.miroren.worldcuprussia2018;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.adapter.MatchRecyclerView;
import com.miroren.worldcuprussia2018.api.RetrofitApiClient;
import com.miroren.worldcuprussia2018.api.RetrofitApiInterface;
import com.miroren.worldcuprussia2018.model.Group;
import com.miroren.worldcuprussia2018.model.MatchesResponse;
import com.miroren.worldcuprussia2018.model.Schedule;
import com.miroren.worldcuprussia2018.utils.Common;
import com.miroren.worldcuprussia2018.utils.Constant;
import com.miroren.worldcuprussia2018.utils.SharedPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class GroupActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CardView carViewTimeZone, carViewCategory;
    private TextView txtTimeZone;
    private AVLoadingIndicatorView avi;
    private TextView txtCountry;
    private TextView txtCategory;
    /**
     * The group shown first; it equals the first category entry and serves as the filter
     * constraint until the user picks another group.
     */
    private String groupCategoryName = "Group A";
    /**
     * Every match from the response; ValueFilter reads it on a worker thread.
     */
    private ArrayList<Schedule> arrayList = new ArrayList<>();
    /**
     * The matches of the chosen group; this is the list the RecyclerView shows.
     */
    private ArrayList<Schedule> filterArrayList = new ArrayList<>();
    private int selectedTimeZone = 0;
    private ArrayAdapter<String> arrayTimeZoneAdapter;
    private ArrayAdapter<String> arrayCategoryAdapter;
    private ValueFilter valueFilter;
    private ValueFilterGroup valueFilterGroup;
    /**
     * The table rows of the chosen group, which setData draws into linItems.
     */
    private ArrayList<Group> filterGroupArrayList = new ArrayList<>();
    /**
     * Every table row from the response; ValueFilterGroup reads it on a worker thread.
     */
    private ArrayList<Group> groupArrayList = new ArrayList<>();
    private AdView mAdView;
    private SharedPref sharedPref;
    private LinearLayout linItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPref(this);
        selectedTimeZone = sharedPref.getIntegerPref(Constant.STR_SEL_TIMEZONE);

        setView();
        if (Common.isNetworkConnected(this)) {
            // The indicator is shown here before the request; getData itself only hides it.
            avi.setVisibility(View.VISIBLE);
            avi.show();
            getData();
        } else {
            Common.snackMSG(this, recyclerView);
        }
    }

    @Override
    public int setContent() {
        return R.layout.activity_groups;
    }


    @Override
    public void initialize() {
        txtTitleBase.setText(R.string.nav_groups);
        // Marks the groups entry as checked in the navigation menu, so this screen shows as the
        // current one.
        navMenuBase.getMenu().findItem(R.id.nav_groups).setChecked(true);
    }

    private void setView() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        linItems = findViewById(R.id.linItems);
        recyclerView = findViewById(R.id.recycler_view);
        avi = findViewById(R.id.avi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        txtTimeZone = findViewById(R.id.txtTimeZone);
        carViewTimeZone = findViewById(R.id.carViewTimeZone);

        txtCountry = findViewById(R.id.txtCountry);
        txtCategory = findViewById(R.id.txtCategory);
        carViewCategory = findViewById(R.id.carViewCategory);

        // Each entry's text becomes the filter constraint, so it has to appear, ignoring case,
        // inside the group text of both matches and table rows.
        arrayCategoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        arrayCategoryAdapter.add("Group A");
        arrayCategoryAdapter.add("Group B");
        arrayCategoryAdapter.add("Group C");
        arrayCategoryAdapter.add("Group D");
        arrayCategoryAdapter.add("Group E");
        arrayCategoryAdapter.add("Group F");
        arrayCategoryAdapter.add("Group G");
        arrayCategoryAdapter.add("Group H");


        arrayTimeZoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        arrayTimeZoneAdapter.add(Common.getZoneName());
        arrayTimeZoneAdapter.add(Constant.STR_UTC_TIME);

        txtCategory.setText(groupCategoryName);
        carViewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(GroupActivity.this);
                builderSingle.setNegativeButton(
                        "cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builderSingle.setAdapter(arrayCategoryAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // Picking a group reruns both filters. They publish in either order, and
                        // each calls setData, so the last one draws the table and the matches of
                        // this group.
                        groupCategoryName = arrayCategoryAdapter.getItem(which);
                        txtCategory.setText(groupCategoryName);

                        getFilterGroup().filter(groupCategoryName);
                        getFilter().filter(groupCategoryName);
                    }
                });
                builderSingle.show();
            }
        });

        // getItem expects the stored index to be 0 or 1, the two zone entries added above.
        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(selectedTimeZone));
        carViewTimeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(GroupActivity.this);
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
                        // which is the tapped row's position, matching the order of the two zone
                        // entries.
                        selectedTimeZone = which;
                        sharedPref.saveIntegerPref(Constant.STR_SEL_TIMEZONE, selectedTimeZone);
                        txtTimeZone.setText(arrayTimeZoneAdapter.getItem(which));
                        // Only the match list is rebuilt; the table does not depend on the time
                        // zone.
                        loadRecycleView();
                    }
                });
                builderSingle.show();
            }
        });
    }

    private void getData() {

        RetrofitApiInterface apiInterface = RetrofitApiClient.getClient().create(RetrofitApiInterface.class);
        // The "groups" query is sent with an empty last argument, and its response carries both
        // the matches and the table rows.
        Call<MatchesResponse> call = apiInterface.getMatches(Constant.STR_TOKEN, Constant.STR_IDENTIFIER, "groups", "");
        call.enqueue(new retrofit2.Callback<MatchesResponse>() {
            @Override
            public void onResponse(@NonNull Call<MatchesResponse> call, @NonNull Response<MatchesResponse> response) {
                avi.hide();
                // An unsuccessful response has no body
                if (response.body() == null) {
                    return;
                }
                // Both full lists are stored before filtering, so each filter sees fresh data.
                arrayList = response.body().getSchedule();
                groupArrayList = response.body().getGroup();
                // Filtering here makes the first draw show the current groupCategoryName. If the
                // user picked a group while the request was pending, that group is used, because
                // the earlier filters ran on empty lists.
                getFilterGroup().filter(groupCategoryName);
                getFilter().filter(groupCategoryName);
            }

            @Override
            public void onFailure(@NonNull Call<MatchesResponse> call, @NonNull Throwable t) {
                avi.hide();
                t.printStackTrace();

            }
        });
    }

    private void addLayout(Group dataObj) {
        // Inflates one table row per team from group_point_item and fills it from the Group
        // fields.
        View rowLayout = LayoutInflater.from(this).inflate(R.layout.group_point_item, null);
        ImageView imgFlag = rowLayout.findViewById(R.id.imgFlag);
        TextView txtTeam = rowLayout.findViewById(R.id.txtTeam);
        TextView txtP = rowLayout.findViewById(R.id.txtP);
        TextView txtW = rowLayout.findViewById(R.id.txtW);
        TextView txtD = rowLayout.findViewById(R.id.txtD);
        TextView txtL = rowLayout.findViewById(R.id.txtL);
        TextView txtGD = rowLayout.findViewById(R.id.txtGD);
        TextView txtPts = rowLayout.findViewById(R.id.txtPts);


        txtTeam.setText(dataObj.teamName);
        txtP.setText(dataObj.played + "");
        txtW.setText(dataObj.won + "");
        txtD.setText(dataObj.draw + "");
        txtL.setText(dataObj.loss + "");
        // Goal difference is worked out here instead of being read from the data; for example, GF
        // 5 and GA 2 show 3, and GF 1 and GA 4 show -3.
        int goalDifference = dataObj.GF - dataObj.GA;
        txtGD.setText(goalDifference + "");
        txtPts.setText(dataObj.points + "");

        String path = "file:///android_asset/flag/" + (dataObj.teamCode + ".png").toLowerCase(Locale.US);
        Picasso.get().load(path).placeholder(R.drawable.noimage).into(imgFlag);
        linItems.addView(rowLayout);
    }


    private void setData() {

        // Old rows are removed first, so switching groups replaces the table instead of stacking
        // new rows under the old ones.
        if (linItems.getChildCount() > 0) {
            linItems.removeAllViews();
        }

        for (int i = 0; i < filterGroupArrayList.size(); i++) {
            addLayout(filterGroupArrayList.get(i));
        }

        // setData ends by rebuilding the match list, so each publish refreshes both the table and
        // the matches from the latest filtered lists.
        loadRecycleView();

    }

    private void loadRecycleView() {
        // The heading follows the chosen group; for example, "Group C" followed by the matches
        // string.
        txtCountry.setText(groupCategoryName + " " + getResources().getString(R.string.matches));
        MatchRecyclerView matchAdapter = new MatchRecyclerView(this, filterArrayList, selectedTimeZone);
        recyclerView.setAdapter(matchAdapter);
    }

    public Filter getFilter() {

        // Created on first use and reused for every later call.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    public Filter getFilterGroup() {

        if (valueFilterGroup == null) {
            valueFilterGroup = new ValueFilterGroup();
        }
        return valueFilterGroup;
    }


    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A non-empty constraint keeps the matches whose matchPosition contains it, with both
            // sides upper-cased; for example, "Group B" keeps a match whose position reads "group
            // b".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Schedule> filterDataList = new ArrayList<>();

                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).matchPosition.toUpperCase()
                            .contains(constraint.toString().toUpperCase())) {

                        // Each kept match is copied field by field into a new Schedule, so the
                        // filtered list holds separate objects from arrayList.
                        Schedule dataObj = new Schedule();
                        dataObj.id = arrayList.get(i).id;
                        dataObj.firstTeamName = arrayList.get(i).firstTeamName;
                        dataObj.firstTeamCode = arrayList.get(i).firstTeamCode;
                        dataObj.secondTeamName = arrayList.get(i).secondTeamName;
                        dataObj.secondTeamCode = arrayList.get(i).secondTeamCode;
                        dataObj.stadium = arrayList.get(i).stadium;
                        dataObj.stadiumId = arrayList.get(i).stadiumId;
                        dataObj.city = arrayList.get(i).city;
                        dataObj.cityid = arrayList.get(i).cityid;
                        dataObj.matchStatus = arrayList.get(i).matchStatus;
                        dataObj.matchPosition = arrayList.get(i).matchPosition;
                        dataObj.notes = arrayList.get(i).notes;
                        dataObj.matchCast = arrayList.get(i).matchCast;
                        dataObj.linesUp = arrayList.get(i).linesUp;
                        dataObj.finalsCategoryName = arrayList.get(i).finalsCategoryName;
                        dataObj.finalsCategoryId = arrayList.get(i).finalsCategoryId;
                        dataObj.firstTeamResult = arrayList.get(i).firstTeamResult;
                        dataObj.secondTeamResult = arrayList.get(i).secondTeamResult;
                        dataObj.utcDate = arrayList.get(i).utcDate;
                        dataObj.localDate = arrayList.get(i).localDate;

                        filterDataList.add(dataObj);
                    }
                }
                results.count = filterDataList.size();
                results.values = filterDataList;
            } else {
                // A null or empty constraint returns arrayList itself, not a copy, so every match
                // is shown.
                results.count = arrayList.size();
                results.values = arrayList;
            }
            return results;
        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because both branches of performFiltering put an ArrayList<Schedule>
            // into values.
            filterArrayList = (ArrayList<Schedule>) results.values;
            setData();
        }
    }

    private class ValueFilterGroup extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Same rule as for matches, applied to groupName: a non-empty constraint keeps the
            // rows whose upper-cased groupName contains the upper-cased constraint.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Group> filterDataList = new ArrayList<>();

                for (int i = 0; i < groupArrayList.size(); i++) {
                    if (groupArrayList.get(i).groupName.toUpperCase()
                            .contains(constraint.toString().toUpperCase())) {

                        // Each kept row is copied into a new Group, so later edits to the filtered
                        // rows do not reach groupArrayList.
                        Group dataObj = new Group();
                        dataObj.gid = groupArrayList.get(i).gid;
                        dataObj.teamName = groupArrayList.get(i).teamName;
                        dataObj.teamCode = groupArrayList.get(i).teamCode;
                        dataObj.groupName = groupArrayList.get(i).groupName;
                        dataObj.played = groupArrayList.get(i).played;
                        dataObj.won = groupArrayList.get(i).won;
                        dataObj.draw = groupArrayList.get(i).draw;
                        dataObj.loss = groupArrayList.get(i).loss;
                        dataObj.GF = groupArrayList.get(i).GF;
                        dataObj.GA = groupArrayList.get(i).GA;
                        dataObj.points = groupArrayList.get(i).points;
                        filterDataList.add(dataObj);
                    }
                }
                results.count = filterDataList.size();
                results.values = filterDataList;
            } else {
                // A null or empty constraint passes groupArrayList through unchanged, so the table
                // would list every team of every group.
                results.count = groupArrayList.size();
                results.values = groupArrayList;
            }
            return results;
        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The match filter may have published first, so the table is drawn here too.
            filterGroupArrayList = (ArrayList<Group>) results.values;
            setData();
        }
    }
}
