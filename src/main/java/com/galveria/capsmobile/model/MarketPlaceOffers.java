/*
 * Gson wrapper whose "marketplaceoffer" key holds an array of MarketPlaceOffer objects.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MarketPlaceOffers implements Serializable
{

    @Expose
    @SerializedName("marketplaceoffer")
    private List<MarketPlaceOffer> marketplaceoffer = null;
    private final static long serialVersionUID = -6148234365501585771L;

    public List<MarketPlaceOffer> getMarketplaceoffer() {
        return marketplaceoffer;
    }

    public void setMarketplaceoffer(List<MarketPlaceOffer> marketplaceoffer) {
        this.marketplaceoffer = marketplaceoffer;
    }

}
