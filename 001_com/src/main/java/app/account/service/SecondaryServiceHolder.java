package app.account.service;

import network.client.NetworkManager;

import app.auth.api.SecondaryAuthApi;

public class SecondaryServiceHolder {
    public final SecondaryAuthApi secondaryService = NetworkManager.InstanceHolder.instance.getClient().create(SecondaryAuthApi.class);
}
