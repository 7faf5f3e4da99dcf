package com.garbebex.commons.exception;

/**
 * 加密过程中，产生的异常。主要封装一站式的异常，让调用方及时捕获永远知道加密过程中异常的发生。
 */
public class WDCryptoExcetion extends RuntimeException {

	/**
	 * Unchecked, so callers are not made to catch it. Changing this id stops older serialized
	 * instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 构造函数
	 */
	public WDCryptoExcetion() {
		super();
	}

	/**
	 * 构造函数
	 * @param message
	 */
	public WDCryptoExcetion(String message) {
		super(message);
	}

	/**
	 * 构造函数
	 * @param message
	 * @param cause
	 */
	public WDCryptoExcetion(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 构造函数
	 * @param cause
	 */
	public WDCryptoExcetion(Throwable cause) {
		super(cause);
	}

}
