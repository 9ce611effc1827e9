/*
 * Binds a list of City objects to cards inflated from hostcities_item, setting each card's text to
 * the city's name and loading its image through Picasso. Tapping a card starts CityDetailActivity
 * with that City attached as an extra, using the Context given at construction. The adapter keeps
 * the caller's list by reference and reads it on every count and bind, so changes to the list
 * appear only after the RecyclerView is told to rebind.
 */
package com.miroren.worldcuprussia2018.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroren.worldcuprussia2018.CityDetailActivity;
import com.miroren.worldcuprussia2018.R;
import com.miroren.worldcuprussia2018.model.City;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HostCitiesRecyclerView extends RecyclerView.Adapter<HostCitiesRecyclerView.MyViewHolder> {

    private ArrayList<City> arrayList;
    private Context mcontext;

    public HostCitiesRecyclerView(Context mcontext, ArrayList<City> arrayList) {
        // The list is stored, not copied, and both getItemCount and onBindViewHolder read it, so
        // it must not be null.
        this.arrayList = arrayList;
        this.mcontext = mcontext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hostcities_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtCity.setText(arrayList.get(position).name);
        Picasso.get().load(arrayList.get(position).image).into(holder.imgCity);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the position captured when the card was bound to look up the
                // City at click time.
                Intent intent = new Intent(mcontext, CityDetailActivity.class);
                // The detail screen reads it under the key "city".
                intent.putExtra("city", arrayList.get(position));
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgCity;
        public TextView txtCity;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            imgCity = view.findViewById(R.id.imgCity);
            txtCity = view.findViewById(R.id.txtCity);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
