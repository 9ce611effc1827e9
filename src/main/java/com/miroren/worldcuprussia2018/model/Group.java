/*
 * Plain mutable record of one team's row in a group table, with no logic.
 */
package com.miroren.worldcuprussia2018.model;

public class Group {
    public int gid;
    public String teamName;
    public String teamCode;
    public int won;
    public int draw;
    public int loss;
    public int GF;
    public int GA;
    public int points;
    public int played;
    public String groupName;
}
