package com.example.indianrailway.model.modelfare;

public class To_station {

    private String name;

    public String getName() {
        return name;
    }
}
