/*
 * Carries one team's profile across Android component boundaries as a Parcelable. Its eighteen
 * string fields are set directly or through the accessors and flattened by writeToParcel. The
 * protected constructor, reached through CREATOR, rebuilds them and must read them in the order
 * they were written. Because every field is a string, a reordering on one side raises no error and
 * silently moves values into the wrong fields.
 */
package com.miroren.worldcuprussia2018.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Team implements Parcelable {

    public String name;
    public String code;
    /**
     * Ranking and appearance counts are stored as strings, so they are carried as received and
     * never compared or summed here.
     */
    public String fifaRanking;
    public String firstStageAppearances;
    public String semifinalsAppearances;
    public String finalApperances;
    public String titles;
    public String theCoach;
    public String theCoachDetails;
    public String theGoal;
    public String theGoalDetails;
    public String theStar;
    public String theStarDetails;
    public String theCoachWikiLink;
    public String theStarWikiLink;
    public String theCoachImagePath;
    public String theStarImagePath;
    public String content;

    /**
     * Leaves all eighteen fields null until the caller assigns them.
     */
    public Team() {
    }

    /**
     * Android finds this under the exact name CREATOR, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            // Returns an array of null slots of the requested size.
            return new Team[size];
        }
    };

    /**
     * Zero declares that there are no file descriptors among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixed write order that the Parcel constructor replays. A new field must go at the same
     * position in both methods, and null strings pass through as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: name and then code are written first; if the reader swapped them, a team's code
        // would appear as its name with no exception.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(fifaRanking);
        dest.writeString(firstStageAppearances);
        dest.writeString(semifinalsAppearances);
        dest.writeString(finalApperances);
        dest.writeString(titles);
        dest.writeString(theCoach);
        dest.writeString(theCoachDetails);
        dest.writeString(theGoal);
        dest.writeString(theGoalDetails);
        dest.writeString(theStar);
        dest.writeString(theStarDetails);
        dest.writeString(theCoachWikiLink);
        dest.writeString(theStarWikiLink);
        dest.writeString(theCoachImagePath);
        dest.writeString(theStarImagePath);
        dest.writeString(content);
    }

    /**
     * Reads one string per field in the same order writeToParcel wrote them, assigning each
     * without checks.
     */
    protected Team(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.fifaRanking = in.readString();
        this.firstStageAppearances = in.readString();
        this.semifinalsAppearances = in.readString();
        this.finalApperances = in.readString();
        this.titles = in.readString();
        this.theCoach = in.readString();
        this.theCoachDetails = in.readString();
        this.theGoal = in.readString();
        this.theGoalDetails = in.readString();
        this.theStar = in.readString();
        this.theStarDetails = in.readString();
        this.theCoachWikiLink = in.readString();
        this.theStarWikiLink = in.readString();
        this.theCoachImagePath = in.readString();
        this.theStarImagePath = in.readString();
        this.content = in.readString();

    }

    /**
     * Accessors share the public fields with direct access, so either path changes the same value;
     * the setters validate nothing.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFifaRanking() {
        return fifaRanking;
    }

    public void setFifaRanking(String fifaRanking) {
        this.fifaRanking = fifaRanking;
    }

    public String getFirstStageAppearances() {
        return firstStageAppearances;
    }

    public void setFirstStageAppearances(String firstStageAppearances) {
        this.firstStageAppearances = firstStageAppearances;
    }

    public String getSemifinalsAppearances() {
        return semifinalsAppearances;
    }

    public void setSemifinalsAppearances(String semifinalsAppearances) {
        this.semifinalsAppearances = semifinalsAppearances;
    }

    public String getFinalApperances() {
        return finalApperances;
    }

    public void setFinalApperances(String finalApperances) {
        this.finalApperances = finalApperances;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getTheCoach() {
        return theCoach;
    }

    public void setTheCoach(String theCoach) {
        this.theCoach = theCoach;
    }

    public String getTheCoachDetails() {
        return theCoachDetails;
    }

    public void setTheCoachDetails(String theCoachDetails) {
        this.theCoachDetails = theCoachDetails;
    }

    public String getTheGoal() {
        return theGoal;
    }

    public void setTheGoal(String theGoal) {
        this.theGoal = theGoal;
    }

    public String getTheGoalDetails() {
        return theGoalDetails;
    }

    public void setTheGoalDetails(String theGoalDetails) {
        this.theGoalDetails = theGoalDetails;
    }

    public String getTheStar() {
        return theStar;
    }

    public void setTheStar(String theStar) {
        this.theStar = theStar;
    }

    public String getTheStarDetails() {
        return theStarDetails;
    }

    public void setTheStarDetails(String theStarDetails) {
        this.theStarDetails = theStarDetails;
    }

    /**
     * Link and image-path fields are plain strings; nothing here checks their format.
     */
    public String getTheCoachWikiLink() {
        return theCoachWikiLink;
    }

    public void setTheCoachWikiLink(String theCoachWikiLink) {
        this.theCoachWikiLink = theCoachWikiLink;
    }

    public String getTheStarWikiLink() {
        return theStarWikiLink;
    }

    public void setTheStarWikiLink(String theStarWikiLink) {
        this.theStarWikiLink = theStarWikiLink;
    }

    public String getTheCoachImagePath() {
        return theCoachImagePath;
    }

    public void setTheCoachImagePath(String theCoachImagePath) {
        this.theCoachImagePath = theCoachImagePath;
    }

    public String getTheStarImagePath() {
        return theStarImagePath;
    }

    public void setTheStarImagePath(String theStarImagePath) {
        this.theStarImagePath = theStarImagePath;
    }

    /**
     * content is the last field in the parcel, so a new field added after it in writeToParcel must
     * also be read after it.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
