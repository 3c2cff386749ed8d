package com.hz.tech.constants;

/**
 * Values the shared layer reads when it sends a request.
 */
public class Constant {
	/**
	 * The server's base URL, ending with "/"; each request adds its method name. Set through
	 * CustomHttp.setHttpUrl.
	 */
	public static String MAIN_URL;
}
