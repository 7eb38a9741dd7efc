/*
 * Holds one code string for a PNR's journey class, read through its getter.
 */
package com.example.indianrailway.model.modelpnr;

public class Journey_class {

    private String code;

    public String getCode() {
        return code;
    }
}
