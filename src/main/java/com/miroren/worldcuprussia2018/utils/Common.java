package com.miroren.worldcuprussia2018.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.miroren.worldcuprussia2018.R;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class Common {

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // Tells the user that there is no connection, anchored on a view of the current screen.
    public static void snackMSG(Context context, View view) {
        Snackbar.make(view, context.getString(R.string.no_connection), Snackbar.LENGTH_LONG).show();
    }

    // The device's own time zone, the first entry of every time zone picker.
    public static String getZoneName() {
        return TimeZone.getDefault().getID();
    }

    public static void goToMarketApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void goToMarketPublisher(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + context.getString(R.string.publisher_name))));
    }

    public static void appShare(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " market://details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_with)));
    }

    // No screen shows a wait dialog, so a failed request has nothing to hide.
    public static void hideWaitProgress() {
    }

    // Each asset font is loaded once and then shared by every view that asks for it.
    public static Typeface getFontTypefaceFromAssets(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
