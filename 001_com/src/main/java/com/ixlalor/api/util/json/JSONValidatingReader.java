package com.ixlalor.api.util.json;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * A JSONReader that checks the text first: the listener hears of any error (and of the start and
 * end of the text); text with an error reads as null unless the listener stops the read.
 */
public class JSONValidatingReader extends JSONReader {
	private final JSONErrorListener listener;

	public JSONValidatingReader(JSONErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public Object read(String text) {
		listener.start(text);
		try {
			JSONTokener tokener = new JSONTokener(text);
			Object value = toJava(tokener.nextValue());
			if (tokener.nextClean() != 0) {
				listener.error("unexpected text after the value", text.length());
				return null;
			}
			return value;
		} catch (JSONException e) {
			listener.error(e.getMessage(), 0);
			return null;
		} finally {
			listener.end();
		}
	}
}
