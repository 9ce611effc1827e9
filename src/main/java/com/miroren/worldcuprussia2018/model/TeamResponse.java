/*
 * The team list answer, parsed from a JSON object with a "teams" array.
 */
package com.miroren.worldcuprussia2018.model;

import java.util.ArrayList;

public class TeamResponse {
    private ArrayList<Team> teams;

    public ArrayList<Team> getTeams() {
        return teams;
    }
}
