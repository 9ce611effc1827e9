/*
 * Entry screen that subscribes to a push topic, then forwards to a screen chosen by the "type"
 * extra. The values news, video, photo, today, result and all map to their screens regardless of
 * case. Missing extras, a missing type or any other value open TeamActivity. Before leaving, it
 * advances the shared click counter and finishes itself.
 */
package com.miroren.worldcuprussia2018;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.miroren.worldcuprussia2018.utils.Common;
import com.miroren.worldcuprussia2018.utils.SharedPref;
import com.google.firebase.messaging.FirebaseMessaging;

public class SplashActivity extends  AppCompatActivity{

    SharedPref sharedPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedPref = new SharedPref(this);

        //Firebase Push Notification
        FirebaseMessaging.getInstance().subscribeToTopic("FIFAWC2018");
        Intent intent;

        if(getIntent().getExtras()!=null){
            // The string is checked for null first, so equalsIgnoreCase is never called on null.
            if (getIntent().getExtras().getString("type")!= null) {
                String mode = getIntent().getExtras().getString("type");
                if (mode.equalsIgnoreCase("news")) {
                    //action for news
                    intent = new Intent(SplashActivity.this, NewsActivity.class); //News
                }else if (mode.equalsIgnoreCase("video")) {
                    //action for video
                    intent = new Intent(SplashActivity.this, VideosActivity.class); //Video
                } else if (mode.equalsIgnoreCase("photo")) {
                    //action for photo
                    intent = new Intent(SplashActivity.this, PhotosActivity.class); //Photo
                }  else if (mode.equalsIgnoreCase("today")) {
                    //action for today's matches
                    intent = new Intent(SplashActivity.this, TodayMatchesActivity.class); //Today
                }  else if (mode.equalsIgnoreCase("result")) {
                    //action for results
                    intent = new Intent(SplashActivity.this, GroupActivity.class); //Result
                }  else if (mode.equalsIgnoreCase("all")) {
                    //action for all matches
                    intent = new Intent(SplashActivity.this, AllMatchesActivity.class); //All
                }else{
                    //default action
                    intent = new Intent(SplashActivity.this, TeamActivity.class);
                }
            }else{
                //default action
                intent = new Intent(SplashActivity.this, TeamActivity.class);
            }

        }else{
            //default action
            intent = new Intent(SplashActivity.this, TeamActivity.class);
        }
        if(Common.isNetworkConnected(this)) {
            // The same counter that MatchDetailActivity reads. A stored 1 becomes 2 and resets to
            // 0, and a stored 0 becomes 1; offline it stays unchanged. This screen only advances
            // the count and never shows an ad.
            int clickCount = sharedPref.getIntegerPref("clickcount");
            clickCount++;
            if (clickCount % 2 == 0) {
                clickCount=0;
            }
            sharedPref.saveIntegerPref("clickcount",clickCount);
        }

        startActivity(intent);
        // finish removes the splash from the back stack, so Back from the target screen does not
        // return here.
        finish();
    }


}
