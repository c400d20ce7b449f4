/*
 * Builds an AuthoriseApi implementation from NetworkManager's createClient() once for each holder
 * instance.
 */
package app.account.service;

import network.client.NetworkManager;

import app.oneplus.api.AuthoriseApi;

public class AccountServiceHolder {
    public final AuthoriseApi accountService = NetworkManager.SingletonHolder.instance.createClient().create(AuthoriseApi.class);
}
