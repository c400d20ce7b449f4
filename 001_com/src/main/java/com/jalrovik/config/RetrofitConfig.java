package com.jalrovik.config;

/**
 * Retrofit settings of the network kit; AppConfig only carries it.
 */
public class RetrofitConfig {
}
