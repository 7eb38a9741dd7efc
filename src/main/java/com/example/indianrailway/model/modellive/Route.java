/*
 * One stop of a live-status route: its Station plus the actarr, actdep, latemin, distance and day
 * strings. Nothing in this class sets or parses any of them.
 */
package com.example.indianrailway.model.modellive;

public class Route {

    private Station station;

    private String actarr;

    private String actdep;

    private String latemin;

    private String distance;

    private String day;

    public Station getStation() {
        return station;
    }

    public String getActarr() {
        return actarr;
    }

    public String getActdep() {
        return actdep;
    }

    public String getLatemin() {
        return latemin;
    }

    public String getDistance() {
        return distance;
    }

    public String getDay() {
        return day;
    }
}
