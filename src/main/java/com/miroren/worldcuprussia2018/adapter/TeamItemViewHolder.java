/*
 * Caches the country name, flag image and clickable card of one team row, looked up once per
 * inflated view so TeamRecyclerViewSection can rebind them without repeated findViewById calls.
 */
package com.miroren.worldcuprussia2018.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.R;

public class TeamItemViewHolder extends  RecyclerView.ViewHolder {
    public TextView txtCountry;
    public ImageView imgFlag;
    public CardView cardViewMain;

    public TeamItemViewHolder(View itemView) {
        super(itemView);
        txtCountry = itemView.findViewById(R.id.txtCountry);
        imgFlag = itemView.findViewById(R.id.imgFlag);
        cardViewMain = itemView.findViewById(R.id.cardViewMain);
    }
}
