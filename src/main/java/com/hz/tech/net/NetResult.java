/*
 * A Jackson bean binding only result_code through its getter and setter, with ignoreUnknown
 * letting data and other fields pass without error.
 */
package com.hz.tech.net;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The envelope of every reply, {"result_code":1,"data":...}; data is read apart, other fields are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NetResult implements Serializable {
	/**
	 * 1 when the request succeeded.
	 */
	private int result_code;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}
}
