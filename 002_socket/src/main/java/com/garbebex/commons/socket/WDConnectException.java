/*
 * Marks a failure to connect as a subtype of WDSocketException, so catching the base type also
 * catches it; each constructor passes its arguments to the parent.
 */
package com.garbebex.commons.socket;

/**
 * 连接异常
 * @Class:WDConnectException
 */
public class WDConnectException extends WDSocketException {

    private static final long serialVersionUID = 6316730838939845848L;

    public WDConnectException() {
    }

    public WDConnectException(String message, Throwable cause) {
        super(message, cause);
    }

    public WDConnectException(String message) {
        super(message);
    }

    public WDConnectException(Throwable cause) {
        super(cause);
    }
}
