package client;

import okhttp3.OkHttpClient;

/**
 * Gives the statistics upload its HTTP clients: getClient() for the encrypted POST uploads, and
 * getHttpBuilder() the provider of the plain client used for GET requests.
 */
public interface ClientProvider {

    OkHttpClient getClient();

    ClientProvider getHttpBuilder();
}
