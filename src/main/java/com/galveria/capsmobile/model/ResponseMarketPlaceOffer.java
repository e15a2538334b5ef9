/*
 * Gson wrapper that reads the "acceptmarketplaceoffer" array into a list of Response. The getter
 * and setter are named MarketPlaceOffer, and the list is null when the key is absent.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseMarketPlaceOffer implements Serializable {
    @Expose
    @SerializedName("acceptmarketplaceoffer")
    private List<Response> acceptmarketplaceoffer = null;

    private final static long serialVersionUID = 8737656998572118589L;

    public List<Response> getMarketPlaceOffer () {
        return acceptmarketplaceoffer;
    }

    public void setMarketPlaceOffer(List<Response> response) {
        this.acceptmarketplaceoffer = response;
    }
}
