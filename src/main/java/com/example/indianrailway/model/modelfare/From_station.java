package com.example.indianrailway.model.modelfare;

public class From_station {

    private String name;

    public String getName() {
        return name;
    }
}
