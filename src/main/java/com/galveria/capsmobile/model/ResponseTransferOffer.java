/*
 * Gson wrapper that reads the "accepttransferoffer" array into a list of Response. Its accessors
 * are named TransferOffer, and the list stays null when the key is missing.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseTransferOffer implements Serializable {
    @Expose
    @SerializedName("accepttransferoffer")
    private List<Response> accepttransferoffer = null;

    private final static long serialVersionUID = 8737656998572118589L;

    public List<Response> getTransferOffer () {
        return accepttransferoffer;
    }

    public void setTransferOffer(List<Response> response) {
        this.accepttransferoffer = response;
    }
}
