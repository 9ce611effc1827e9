package com.miroren.worldcuprussia2018.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Constant {

    // Preference key of the chosen time zone: 0 is the device zone, 1 is UTC.
    public static final String STR_SEL_TIMEZONE = "selected_timezone";
    public static final String STR_UTC_TIME = "UTC";

    // Sent with every fixture request.
    public static final String STR_TOKEN = "fifa2018";
    public static final String STR_IDENTIFIER = "com.miroren.worldcuprussia2018";

    // Month/day/year, as in the stage start dates of AllMatchesActivity.
    public static final SimpleDateFormat COM_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    // The API's utcDate, e.g. "2018-06-14 15:00:00".
    public static final SimpleDateFormat SIMPLE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    // The date part of utcDate, always in UTC.
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat DIS_DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
    public static final SimpleDateFormat DIS_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);

    static {
        SIMPLE_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
