package com.garbebex.commons.socket;

/**
 * Socket异常
 * @Class:WDSocketException
 */
public class WDSocketException extends RuntimeException {

    /**
     * Unchecked, so the send methods can declare it without making callers catch it;
     * WDTimeoutException and WDConnectException narrow it by cause.
     */
    private static final long serialVersionUID = -5653616014058348263L;

    /**
     * 构造函数
     */
    public WDSocketException() {
    }
    /**
     * @param message 异常信息
     */
    public WDSocketException(String message) {
        super(message);
    }
    
    /**
     * @param cause 异常起因
     */
    public WDSocketException(Throwable cause) {
        super(cause);
    }

    /**
     * @param message 异常信息
     * @param cause 异常起因
     */
    public WDSocketException(String message, Throwable cause) {
        super(message, cause);
    }

}
