package com.ixlalor.api.util.json;

/**
 * Turns the first error in the JSON text into an IllegalArgumentException, so invalid text is never
 * read as a value.
 */
public class ExceptionErrorListener implements JSONErrorListener {
	private String text;

	@Override
	public void start(String text) {
		this.text = text;
	}

	@Override
	public void error(String message, int column) {
		throw new IllegalArgumentException(message + " at character " + column + " of " + text);
	}

	@Override
	public void end() {
	}
}
