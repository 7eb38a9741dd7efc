package com.example.indianrailway.model.modelseatcheck;

import java.util.ArrayList;

/**
 * Reply of the seat-availability request: one entry per date.
 */
public class Seatcheck {

    private ArrayList<Availability> availability;

    public ArrayList<Availability> getAvailability() {
        return availability;
    }
}
