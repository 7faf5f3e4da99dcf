package com.garbebex.commons.exception;

/**
 * 编码解码过程中，产生的异常。主要封装一站式的异常，让调用方及时捕获永远知道在编码解码过程中异常的发生。
 */
public class WDEncodeException extends RuntimeException {

	/**
	 * Unchecked, so callers are not made to catch it. Changing this id stops older serialized
	 * instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 构造函数
	 */
	public WDEncodeException() {
		super();
	}

	/**
	 * 构造函数
	 * @param message
	 */
	public WDEncodeException(String message) {
		super(message);
	}

	/**
	 * 构造函数
	 * @param message
	 * @param cause
	 */
	public WDEncodeException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 构造函数
	 * @param cause
	 */
	public WDEncodeException(Throwable cause) {
		super(cause);
	}

}
