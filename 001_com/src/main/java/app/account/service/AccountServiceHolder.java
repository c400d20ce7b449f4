package app.account.service;

import network.client.NetworkManager;

import app.oneplus.api.AuthoriseApi;

public class AccountServiceHolder {
    public final AuthoriseApi accountService = NetworkManager.InstanceHolder.instance.getClient().create(AuthoriseApi.class);
}
