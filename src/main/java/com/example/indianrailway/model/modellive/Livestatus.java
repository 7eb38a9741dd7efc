package com.example.indianrailway.model.modellive;

import java.util.ArrayList;

/**
 * Reply of the live-status request: the train and one route entry per stop.
 */
public class Livestatus {

    private Train train;

    private ArrayList<Route> route;

    public Train getTrain() {
        return train;
    }

    public ArrayList<Route> getRoute() {
        return route;
    }
}
