/*
 * Fills match cards from a list of Schedule entries: the two teams, group, stadium, city, two
 * flags from the app's assets, and a date and time line built from each entry's UTC timestamp. The
 * dateType chosen at construction decides whether that time is shown in UTC or in the device's
 * zone. The parse and display formatters live in Constant and are shared, so each bind resets
 * their time zones before it uses them. Tapping a card starts MatchDetailActivity with the
 * Schedule as an extra.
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

import com.miroren.worldcuprussia2018.MatchDetailActivity;
import com.miroren.worldcuprussia2018.R;
import com.miroren.worldcuprussia2018.model.Schedule;
import com.miroren.worldcuprussia2018.utils.Constant;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MatchRecyclerView extends RecyclerView.Adapter<MatchRecyclerView.MyViewHolder> {

    private ArrayList<Schedule> arrayList;
    private Context mcontext;
    /**
     * A value of 1 shows times in UTC and 0 shows them in the device zone; any other value leaves
     * the raw utcDate string as the date and an empty time.
     */
    private int dateType = 0;

    public MatchRecyclerView(Context mcontext, ArrayList<Schedule> arrayList, int dateType) {
        this.arrayList = arrayList;
        this.mcontext = mcontext;
        this.dateType = dateType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String strDate = arrayList.get(position).utcDate;
        String strTime = "";

        // The shared parser is set to UTC on every bind, so utcDate is always read as a UTC
        // instant whatever zone another caller left on it.
        Constant.SIMPLE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (dateType == 1) {//dateType 1: show date and time in UTC
            try {
                Date date = Constant.SIMPLE_FORMAT.parse(arrayList.get(position).utcDate);

                // Both display formatters are reset here because they are shared; skipping a reset
                // would keep whichever zone the last bind used.
                Constant.DIS_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
                strDate = Constant.DIS_DATE_FORMAT.format(date);

                Constant.DIS_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
                strTime = Constant.DIS_TIME_FORMAT.format(date);
            } catch (ParseException ex) {
                // On a parse failure the card falls back to the raw utcDate string and an empty
                // time.
                ex.printStackTrace();
            }
        } else if (dateType == 0) {//dateType 0: show date and time in the device time zone
            try {
                Date date = Constant.SIMPLE_FORMAT.parse(arrayList.get(position).utcDate);

                // The same instant is shown on the local clock: a kickoff at 15:00 UTC shows three
                // hours later on a device set to UTC+3.
                Constant.DIS_DATE_FORMAT.setTimeZone(TimeZone.getDefault());
                strDate = Constant.DIS_DATE_FORMAT.format(date);

                Constant.DIS_TIME_FORMAT.setTimeZone(TimeZone.getDefault());
                strTime = Constant.DIS_TIME_FORMAT.format(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        holder.txtDateTime.setText(strDate + "  " + strTime);

        holder.txtFirstTeam.setText(arrayList.get(position).firstTeamName);
        holder.txtSecondTeam.setText(arrayList.get(position).secondTeamName);
        holder.txtGroup.setText(arrayList.get(position).matchPosition);
        holder.txtStadium.setText(arrayList.get(position).stadium);
        holder.txtCity.setText(arrayList.get(position).city);

        // A matchStatus of 0 shows the kickoff time in the result slot; any other status shows the
        // score, so results 2 and 1 give "2-1".
        String strResult = strTime;
        if (arrayList.get(position).matchStatus != 0) {
            strResult = arrayList.get(position).firstTeamResult + "-" + arrayList.get(position).secondTeamResult;
        }

        holder.txtResult.setText(strResult);

        String flagFirstTeam = arrayList.get(position).firstTeamCode.toLowerCase(Locale.US)+".png";
        String urlFirstTeam = "file:///android_asset/flag/" + flagFirstTeam;
        Picasso.get().load(urlFirstTeam).placeholder(R.drawable.noimage).into(holder.imgFirstTeam);

        String flagSecondTeam = arrayList.get(position).secondTeamCode.toLowerCase(Locale.US)+".png";
        String urlSecondTeam = "file:///android_asset/flag/" + flagSecondTeam;
        Picasso.get().load(urlSecondTeam).placeholder(R.drawable.noimage).into(holder.imgSecondTeam);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Schedule is attached as an extra, so it must be Serializable or Parcelable.
                Intent intent = new Intent(mcontext, MatchDetailActivity.class);
                // The detail screen reads it under the key "match".
                intent.putExtra("match", arrayList.get(position));
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgFirstTeam, imgSecondTeam;
        public TextView txtFirstTeam, txtSecondTeam, txtDateTime, txtResult, txtGroup, txtStadium, txtCity;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            imgFirstTeam = view.findViewById(R.id.imgFirstTeam);
            imgSecondTeam = view.findViewById(R.id.imgSecondTeam);

            txtDateTime = view.findViewById(R.id.txtDateTime);
            txtFirstTeam = view.findViewById(R.id.txtFirstTeam);
            txtSecondTeam = view.findViewById(R.id.txtSecondTeam);
            txtGroup = view.findViewById(R.id.txtGroup);
            txtStadium = view.findViewById(R.id.txtStadium);
            txtCity = view.findViewById(R.id.txtCity);

            txtResult = view.findViewById(R.id.txtResult);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
