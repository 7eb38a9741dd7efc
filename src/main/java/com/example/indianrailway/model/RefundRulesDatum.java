package com.example.indianrailway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One refund-rules document; FileUrl is the page that RefundPolicyActivity loads.
 */
public class RefundRulesDatum {

    @SerializedName("FileUrl")
    @Expose
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
