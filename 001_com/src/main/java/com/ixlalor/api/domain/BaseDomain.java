/*
 * Serializable base for domain objects; JsonConverter builds and fills fields of this type from
 * nested JSON objects.
 */
package com.ixlalor.api.domain;

import java.io.Serializable;

/**
 * @Title: BaseDomain.java
 * @Package com.ixlalor.api.domain
 */
public class BaseDomain implements Serializable {

	private static final long serialVersionUID = 5142654025512985311L;
		
}
