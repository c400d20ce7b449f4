package com.ixlalor.api;

import java.io.Serializable;

/**
 * Base of the API responses; a converter fills the fields of a subclass from the response body.
 */
public abstract class OneplusResponse implements Serializable {

	private static final long serialVersionUID = 1L;

}
