/*
 * Holds only a station name string, read through its single getter.
 */
package com.example.indianrailway.model.modelseat;

public class Station {

    private String name;

    public String getName() {
        return name;
    }
}
