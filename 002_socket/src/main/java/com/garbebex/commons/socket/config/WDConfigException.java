/*
 * Configuration-specific subclass of WDSocketException whose four constructors each pass their
 * message and cause straight to the parent, adding no state beyond the serial version.
 */
package com.garbebex.commons.socket.config;

import com.garbebex.commons.socket.WDSocketException;

public class WDConfigException extends WDSocketException {

	private static final long serialVersionUID = 2742541226672735159L;

	public WDConfigException() {
		super();
	}

	public WDConfigException(String message, Throwable cause) {
		super(message, cause);
	}

	public WDConfigException(String message) {
		super(message);
	}

	public WDConfigException(Throwable cause) {
		super(cause);
	}

}
