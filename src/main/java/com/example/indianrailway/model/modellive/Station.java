/*
 * A station's code, name, lat and lng, all held as strings, so callers must parse the coordinates
 * themselves.
 */
package com.example.indianrailway.model.modellive;

public class Station {

    private String code;

    private String name;

    private String lat;

    private String lng;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
