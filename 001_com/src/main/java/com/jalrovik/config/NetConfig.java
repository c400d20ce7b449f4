package com.jalrovik.config;

/**
 * Request settings of the network kit; AppConfig only carries it.
 */
public class NetConfig {
}
