package com.platform.usercenter.network.converter;

import com.google.gson.Gson;

import net.alsanix.GsonConverterFactory;

/** Retrofit converter that writes request bodies and reads responses as JSON with a plain Gson. */
public class JsonConverterFactory extends GsonConverterFactory {

    public JsonConverterFactory() {
        super(new Gson());
    }
}
