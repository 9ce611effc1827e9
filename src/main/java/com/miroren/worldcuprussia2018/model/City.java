/*
 * A host city's id, name, details and image, written to and rebuilt from a Parcel so it can travel
 * as an Intent extra, as the tests pass it under "city". A City made with the empty constructor
 * has id 0 and null strings.
 */
package com.miroren.worldcuprussia2018.model;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {

    public int id;
    public String name;
    public String details;
    public String image;

    public City() {
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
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
        dest.writeString(details);
        dest.writeString(image);
    }

    /**
     * Reads must follow writeToParcel's order exactly: the int id, then name, details and image,
     * or the strings would land in the wrong fields.
     */
    protected City(Parcel in) {
        id = in.readInt();
        name = in.readString();
        details = in.readString();
        image = in.readString();
    }
}
