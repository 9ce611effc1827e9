/*
 * One titled group of teams for a sectioned RecyclerView adapter: a team_header row showing the
 * title, followed by one team_item row per Team. The library inflates these layouts, asks
 * getHeaderViewHolder and getItemViewHolder to wrap them, then calls the bind methods, whose casts
 * depend on those factories returning the team holder types. Each row shows the team name and a
 * flag from the app's assets, and a tap starts TeamDetailActivity with that Team.
 */
package com.miroren.worldcuprussia2018.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miroren.worldcuprussia2018.R;
import com.miroren.worldcuprussia2018.TeamDetailActivity;
import com.miroren.worldcuprussia2018.model.Team;
import com.squareup.picasso.Picasso;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.Locale;

public class TeamRecyclerViewSection extends StatelessSection {

    private String title;
    private ArrayList<Team> arrayList;
    private Context mCtx;

    public TeamRecyclerViewSection(Context context, String title, ArrayList<Team> arrayList) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.team_item)
                .headerResourceId(R.layout.team_header)
                .build());

        this.title = title;
        this.arrayList = arrayList;
        mCtx = context;
    }

    @Override
    public int getContentItemsTotal() {
        // The number of item rows, not counting the header.
        return arrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new TeamItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TeamItemViewHolder itemHolder = (TeamItemViewHolder) holder;

        itemHolder.txtCountry.setText(arrayList.get(position).name);

        String flag = arrayList.get(position).code + ".png";
        String url = "file:///android_asset/flag/" + flag.toLowerCase(Locale.US);
        Picasso.get().load(url).placeholder(R.drawable.noimage).into(itemHolder.imgFlag);

        itemHolder.cardViewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Team is sent as an extra, which requires it to be Serializable or
                // Parcelable.
                Intent intent = new Intent(mCtx, TeamDetailActivity.class);
                // The detail screen reads it under the key "team".
                intent.putExtra("team", arrayList.get(position));
                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new TeamHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        TeamHeaderViewHolder headerHolder = (TeamHeaderViewHolder) holder;
        // Set your header views here
        headerHolder.headerTitle.setText(title);
    }
}
