/*
 * Holds a train number and name as strings, readable only through getters; nothing here sets them.
 */
package com.example.indianrailway.model.modelpnr;

public class Train {

    private String number;

    private String name;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
