/*
 * Holds a station code and name, readable through getters; nothing here sets either.
 */
package com.example.indianrailway.model.modelfare;

public class From_station {

    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
