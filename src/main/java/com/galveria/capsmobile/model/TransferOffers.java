/*
 * Gson wrapper whose "transferoffer" key holds an array of TransferOffer objects. The list stays
 * null rather than empty when the key is missing.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TransferOffers implements Serializable
{

    @Expose
    @SerializedName("transferoffer")
    private List<TransferOffer> transferoffer = null;
    private final static long serialVersionUID = -6148234365501585771L;

    public List<TransferOffer> getTransferoffer() {
        return transferoffer;
    }

    public void setTransferoffer(List<TransferOffer> transferoffer) {
        this.transferoffer = transferoffer;
    }

}
