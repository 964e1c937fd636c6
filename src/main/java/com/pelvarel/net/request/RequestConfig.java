package com.pelvarel.net.request;

/**
 * Config class, used with RequestManager to handle network requests.
 */
public class RequestConfig {

	private int timeout;
	private String name;
	private int retries;

	/**
	 * Values are stored as given, with no range checks.
	 */
	public RequestConfig(String name, int timeout, int retries) {
		this.timeout = timeout;
		this.name = name;
		this.retries = retries;
	}
}
