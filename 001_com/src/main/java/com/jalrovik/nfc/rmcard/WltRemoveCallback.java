/*
 * Empty callback type; the helper casts it to WalletCardRemoveCallback before reporting removal.
 */
package com.jalrovik.nfc.rmcard;

public interface WltRemoveCallback {

}
