/*
 * Holds one route entry: a Station plus the day, scharr and schdep strings, all private and
 * readable only through getters, with nothing here that sets them.
 */
package com.example.indianrailway.model.modelseat;

public class Route {

    private Station station;

    private String day;

    private String scharr;

    private String schdep;

    public Station getStation() {
        return station;
    }

    public String getDay() {
        return day;
    }

    public String getScharr() {
        return scharr;
    }

    public String getSchdep() {
        return schdep;
    }
}
