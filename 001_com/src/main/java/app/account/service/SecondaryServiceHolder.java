/*
 * Builds the second auth API interface from NetworkManager's createClient() once for each holder
 * instance and keeps it in a final field.
 */
package app.account.service;

import network.client.NetworkManager;

import app.oneplus.api.OnePlusAuthApi;

public class SecondaryServiceHolder {
    public final OnePlusAuthApi secondaryService = NetworkManager.SingletonHolder.instance.createClient().create(OnePlusAuthApi.class);
}
