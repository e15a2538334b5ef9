/*
 * Callback that passes a MarketPlaceOffer along with true for accept or false for decline.
 */
package com.galveria.capsmobile.interfaces;

import com.galveria.capsmobile.model.MarketPlaceOffer;

public interface MarketPlaceActionListener {
	public void acceptOffer(boolean accept, MarketPlaceOffer offer);
}
