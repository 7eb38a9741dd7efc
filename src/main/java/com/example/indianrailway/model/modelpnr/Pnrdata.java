/*
 * PNRData builds a reminder from this reply. It copies pnr, splits doj into date and time, and
 * takes names and codes from train, boarding_point and to_station. PNRData does not read
 * journey_class or passengers.
 */
package com.example.indianrailway.model.modelpnr;

import java.util.ArrayList;

/**
 * Reply of the PNR-status request. doj holds the boarding date and time as "dd-MM-yyyy HH:mm".
 */
public class Pnrdata {

    private String pnr;

    /**
     * PNRData splits this at the space and needs both halves, so a value without a space fails
     * there with an index error.
     */
    private String doj;

    private Train train;

    private Boarding_point boarding_point;

    private To_station to_station;

    private Journey_class journey_class;

    private ArrayList<Passengers> passengers;

    public String getPnr() {
        return pnr;
    }

    public String getDoj() {
        return doj;
    }

    public Train getTrain() {
        return train;
    }

    public Boarding_point getBoarding_point() {
        return boarding_point;
    }

    public To_station getTo_station() {
        return to_station;
    }

    public Journey_class getJourney_class() {
        return journey_class;
    }

    public ArrayList<Passengers> getPassengers() {
        return passengers;
    }
}
