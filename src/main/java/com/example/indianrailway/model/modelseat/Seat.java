/*
 * Pairs a modelseat Train with a list of Route entries; each getter returns the held object
 * itself, not a copy.
 */
package com.example.indianrailway.model.modelseat;

import java.util.ArrayList;

public class Seat {

    private Train train;

    private ArrayList<Route> route;

    public Train getTrain() {
        return train;
    }

    public ArrayList<Route> getRoute() {
        return route;
    }
}
