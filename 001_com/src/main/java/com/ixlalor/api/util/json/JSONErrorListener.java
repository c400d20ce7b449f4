package com.ixlalor.api.util.json;

/**
 * Told about the text a JSONValidatingReader reads: its start, each error, its end.
 */
public interface JSONErrorListener {
	void start(String text);

	void error(String message, int column);

	void end();
}
