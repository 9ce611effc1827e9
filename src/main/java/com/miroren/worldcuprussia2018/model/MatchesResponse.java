package com.miroren.worldcuprussia2018.model;

import java.util.ArrayList;

// The fixture answer: the matches, and for the groups request the standings too.
public class MatchesResponse {
    private ArrayList<Schedule> schedule;
    private ArrayList<Group> group;

    public ArrayList<Schedule> getSchedule() {
        return schedule;
    }

    public ArrayList<Group> getGroup() {
        return group;
    }
}
