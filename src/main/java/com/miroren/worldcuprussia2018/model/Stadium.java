/*
 * A stadium's id and nine text fields, written to and rebuilt from a Parcel so it can travel as an
 * Intent extra, as the tests pass it under "stadium". Capacity and opening are kept as strings,
 * not numbers. writeToParcel writes and the Parcel constructor reads the fields in one fixed
 * order, and CREATOR calls that constructor.
 */
package com.miroren.worldcuprussia2018.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Stadium implements Parcelable {

    public int id;
    public String name;
    public String image;
    public String capacity;
    public String club;
    public String opening;
    public String historyAndDescription;
    public String howToGet;
    public String address;
    public String eatDrinkSleepNearBy;

    public Stadium() {
    }

    public static final Parcelable.Creator<Stadium> CREATOR = new Parcelable.Creator<Stadium>() {
        @Override
        public Stadium createFromParcel(Parcel in) {
            return new Stadium(in);
        }

        @Override
        public Stadium[] newArray(int size) {
            return new Stadium[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(capacity);
        dest.writeString(club);
        dest.writeString(opening);
        dest.writeString(historyAndDescription);
        dest.writeString(howToGet);
        dest.writeString(address);
        dest.writeString(eatDrinkSleepNearBy);
    }

    /**
     * The order here must match writeToParcel field for field, since a Parcel holds no names;
     * reordering two strings would silently swap their values.
     */
    protected Stadium(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        capacity = in.readString();
        club = in.readString();
        opening = in.readString();
        historyAndDescription = in.readString();
        howToGet = in.readString();
        address = in.readString();
        eatDrinkSleepNearBy = in.readString();
    }
}
