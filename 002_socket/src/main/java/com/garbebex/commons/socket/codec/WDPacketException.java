package com.garbebex.commons.socket.codec;

import com.garbebex.commons.socket.WDSocketException;

/**
 * 报文异常。
 *
 */
public class WDPacketException extends WDSocketException {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 8945810881162442901L;

    /**
     * @constructor.
     */
    public WDPacketException() {
        // All four constructors only pass through to WDSocketException, so callers that catch
        // WDSocketException also catch every packet error thrown by the codecs.
        super();
    }

    /**
     * @param message
     *            错误信息
     * @constructor
     */
    public WDPacketException(String message) {
        super(message);
    }

    /**
     * @param cause
     *            JDK错误信息
     * @constructor
     */
    public WDPacketException(Throwable cause) {
        super(cause);
    }

    /**
     * @param message
     *            错误信息
     * @param cause
     *            JDK错误信息
     * @constructor
     */
    public WDPacketException(String message, Throwable cause) {
        super(message, cause);
    }

}
