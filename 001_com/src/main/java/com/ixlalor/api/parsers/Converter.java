package com.ixlalor.api.parsers;

import com.ixlalor.api.OneplusResponse;

/**
 * 数据转换接口 
 * @Package com.ixlalor.api.parsers
 */
public interface Converter {
	
	/**
	 * 将返回内容body解析并填充到response对象
	 * @param body
	 * @param response
	 */
	public <T extends OneplusResponse> void parse(String body, T response);

}
