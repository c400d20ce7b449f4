package com.ixlalor.api.parsers;

import com.ixlalor.api.OneplusResponse;

/**
 * @Title: XMLConverter.java
 * @Package com.ixlalor.api.parsers
 * @Description: XML数据解析（未实现）
 */
class XMLConverter implements Converter {

	/**
	 * Leaves the response untouched, so XML bodies yield an empty response.
	 */
	@Override
	public <T extends OneplusResponse> void parse(String body, T response) {
		
	}

}
