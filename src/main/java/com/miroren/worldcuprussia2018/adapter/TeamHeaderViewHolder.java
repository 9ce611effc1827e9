/*
 * Holds the header row of a team section, caching the TextView with ID header_id that
 * TeamRecyclerViewSection fills with the section title.
 */
package com.miroren.worldcuprussia2018.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.R;

public class TeamHeaderViewHolder extends  RecyclerView.ViewHolder {
    public TextView headerTitle;

    public TeamHeaderViewHolder(View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.header_id);
    }
}
