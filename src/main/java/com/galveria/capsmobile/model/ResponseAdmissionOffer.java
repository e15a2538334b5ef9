/*
 * Gson wrapper that reads the "acceptadmissionoffer" array into a list of Response. The accessors
 * are named AdmissionOffer instead of after the key, and the list is null when the key is absent.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseAdmissionOffer implements Serializable {
    @Expose
    @SerializedName("acceptadmissionoffer")
    private List<Response> acceptadmissionoffer = null;

    private final static long serialVersionUID = 8737656998572118589L;

    public List<Response> getAdmissionOffer () {
        return acceptadmissionoffer;
    }

    public void setAdmissionOffer(List<Response> response) {
        this.acceptadmissionoffer = response;
    }
}
