/*
 * Holds a train's number and name plus a list of classes whose element type is left as Object;
 * getters only, no setters.
 */
package com.example.indianrailway.model.modelseat;

import java.util.ArrayList;

public class Train {

    private String number;

    private String name;

    private ArrayList<Object> classes;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Object> getClasses() {
        return classes;
    }
}
