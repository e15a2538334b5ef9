/*
 * Callback that passes a TransferOffer along with true for accept or false for decline.
 */
package com.galveria.capsmobile.interfaces;

import com.galveria.capsmobile.model.TransferOffer;

public interface TransferActionListener {
	public void acceptOffer(boolean accept, TransferOffer offer);
}
