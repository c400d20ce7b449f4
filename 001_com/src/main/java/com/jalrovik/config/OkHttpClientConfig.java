package com.jalrovik.config;

/**
 * OkHttp client settings of the network kit; AppConfig only carries it.
 */
public class OkHttpClientConfig {
}
