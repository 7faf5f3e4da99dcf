/*
 * Signals that a socket operation ran out of time and records which phase it was in (CONNECT, SEND
 * or RECEIVE), so callers can act per phase without parsing the message. It extends
 * WDSocketException, so catching the base type also catches it. WDSocketService throws it with
 * SEND or RECEIVE.
 */
package com.garbebex.commons.socket;

/**
 * 超时异常，目前主要有发送超时和接收超时
 * @Class:WDTimeoutException
 */
public class WDTimeoutException extends WDSocketException {

    private static final long serialVersionUID = 4128987619465261829L;

    /**
     * 超时类型
     * @Class:WDTimeoutException
     * @see WDTimeoutException
     */
    public enum TimeoutType {
        /** 连接 */
        CONNECT,
        /** 发送 */
        SEND,
        /** 接收 */
        RECEIVE
    };

    /** 超时类型 */
    private TimeoutType timeoutType;

    /**
     * Leaves the message and cause null; only the type is set.
     */
    public WDTimeoutException(TimeoutType timeoutType) {
        this.timeoutType = timeoutType;
    }

    public WDTimeoutException(TimeoutType timeoutType, String message, Throwable cause) {
        super(message, cause);
        this.timeoutType = timeoutType;
    }

    public WDTimeoutException(TimeoutType timeoutType, String message) {
        super(message);
        this.timeoutType = timeoutType;
    }

    public WDTimeoutException(TimeoutType timeoutType, Throwable cause) {
        super(cause);
        this.timeoutType = timeoutType;
    }

    /**
     *
     * @return TimeoutType
     */
    public TimeoutType getTimeoutType() {
        return timeoutType;
    }
}
