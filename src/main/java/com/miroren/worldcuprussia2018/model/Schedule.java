/*
 * Carries one match across Android component boundaries as a Parcelable. Its public fields are
 * filled either directly or through the getters and setters. writeToParcel flattens them into a
 * Parcel, and the protected constructor, reached through CREATOR, reads them back. The five int
 * fields and fifteen string fields are interleaved, so the read sequence must mirror the write
 * sequence exactly.
 */
package com.miroren.worldcuprussia2018.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Schedule implements Parcelable {

    public int id;
    public String firstTeamName;
    public String firstTeamCode;
    public String secondTeamName;
    public String secondTeamCode;
    public String stadium;
    public int stadiumId;
    public String city;
    public int cityid;
    public int matchStatus;
    public String matchPosition;
    public String notes;
    public String matchCast;
    public String linesUp;
    public String finalsCategoryName;
    public int finalsCategoryId;
    public String firstTeamResult;
    public String secondTeamResult;
    public String utcDate;
    public String localDate;

    /**
     * No-argument constructor leaves every int at 0 and every string null, for callers that fill
     * the fields afterwards.
     */
    public Schedule() {
    }

    /**
     * Android locates this by the exact name CREATOR when unparcelling, so the field must stay
     * public, static and final.
     */
    public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new Schedule[size];
        }
    };

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor replays, so adding a field
     * means adding it at the same position in both methods. Null strings are allowed, since
     * writeString records null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: the stream starts with int id and then the string firstTeamName; if the reader
        // took a string first, it would misread the int's bytes and shift every later field.
        dest.writeInt(id);
        dest.writeString(firstTeamName);
        dest.writeString(firstTeamCode);
        dest.writeString(secondTeamName);
        dest.writeString(secondTeamCode);
        dest.writeString(stadium);
        dest.writeInt(stadiumId);
        dest.writeString(city);
        dest.writeInt(cityid);
        dest.writeInt(matchStatus);
        dest.writeString(matchPosition);
        dest.writeString(notes);
        dest.writeString(matchCast);
        dest.writeString(linesUp);
        dest.writeString(finalsCategoryName);
        dest.writeInt(finalsCategoryId);
        dest.writeString(firstTeamResult);
        dest.writeString(secondTeamResult);
        dest.writeString(utcDate);
        dest.writeString(localDate);
    }

    /**
     * Reads each value in the order writeToParcel wrote it. The stream has no version marker, so a
     * parcel written with a different field layout would be misread rather than rejected.
     */
    protected Schedule(Parcel in) {
        id = in.readInt();
        firstTeamName = in.readString();
        firstTeamCode = in.readString();
        secondTeamName = in.readString();
        secondTeamCode = in.readString();
        stadium = in.readString();
        stadiumId = in.readInt();
        city = in.readString();
        cityid = in.readInt();
        matchStatus = in.readInt();
        matchPosition = in.readString();
        notes = in.readString();
        matchCast = in.readString();
        linesUp = in.readString();
        finalsCategoryName = in.readString();
        finalsCategoryId = in.readInt();
        firstTeamResult = in.readString();
        secondTeamResult = in.readString();
        utcDate = in.readString();
        localDate = in.readString();
    }

    /**
     * Accessors read and write the same public fields as direct access and do no validation, so a
     * null passed to a setter also goes into the parcel as null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstTeamName() {
        return firstTeamName;
    }

    public void setFirstTeamName(String firstTeamName) {
        this.firstTeamName = firstTeamName;
    }

    public String getFirstTeamCode() {
        return firstTeamCode;
    }

    public void setFirstTeamCode(String firstTeamCode) {
        this.firstTeamCode = firstTeamCode;
    }

    public String getSecondTeamName() {
        return secondTeamName;
    }

    public void setSecondTeamName(String secondTeamName) {
        this.secondTeamName = secondTeamName;
    }

    public String getSecondTeamCode() {
        return secondTeamCode;
    }

    public void setSecondTeamCode(String secondTeamCode) {
        this.secondTeamCode = secondTeamCode;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public int getStadiumId() {
        return stadiumId;
    }

    public void setStadiumId(int stadiumId) {
        this.stadiumId = stadiumId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchPosition() {
        return matchPosition;
    }

    public void setMatchPosition(String matchPosition) {
        this.matchPosition = matchPosition;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getMatchCast() {
        return matchCast;
    }

    public void setMatchCast(String matchCast) {
        this.matchCast = matchCast;
    }

    public String getLinesUp() {
        return linesUp;
    }

    public void setLinesUp(String linesUp) {
        this.linesUp = linesUp;
    }

    public String getFinalsCategoryName() {
        return finalsCategoryName;
    }

    public void setFinalsCategoryName(String finalsCategoryName) {
        this.finalsCategoryName = finalsCategoryName;
    }

    public int getFinalsCategoryId() {
        return finalsCategoryId;
    }

    public void setFinalsCategoryId(int finalsCategoryId) {
        this.finalsCategoryId = finalsCategoryId;
    }

    /**
     * Results are kept as strings, not ints, so a score is carried exactly as received, including
     * null when no result is set.
     */
    public String getFirstTeamResult() {
        return firstTeamResult;
    }

    public void setFirstTeamResult(String firstTeamResult) {
        this.firstTeamResult = firstTeamResult;
    }

    public String getSecondTeamResult() {
        return secondTeamResult;
    }

    public void setSecondTeamResult(String secondTeamResult) {
        this.secondTeamResult = secondTeamResult;
    }

    /**
     * utcDate and localDate are plain strings; nothing here parses or checks them.
     */
    public String getUtcDate() {
        return utcDate;
    }

    public void setUtcDate(String utcDate) {
        this.utcDate = utcDate;
    }

    public String getLocalDate() {
        return localDate;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }
}
