package com.example.indianrailway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the app backend's settings request; its Data holds the refund rules.
 */
public class RefundPolicy {

    @SerializedName("Data")
    @Expose
    private RefundData data;

    public RefundData getData() {
        return data;
    }
}
