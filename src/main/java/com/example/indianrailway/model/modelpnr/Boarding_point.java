/*
 * Code and name of the boarding station; PNRData reads both when a reminder is made.
 */
package com.example.indianrailway.model.modelpnr;

public class Boarding_point {

    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
