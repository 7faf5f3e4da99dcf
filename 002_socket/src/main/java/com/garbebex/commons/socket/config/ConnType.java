/*
 * Maps each connection type to an integer code. toString returns that code as text, and
 * valueOf(int) finds the constant with that code, throwing IllegalArgumentException for unknown
 * codes.
 */
package com.garbebex.commons.socket.config;

public enum ConnType {
	LINE_CONNECT(0), POINT_CONNECT(1);

	private final int value;

	/**
	 * 构造. 
	 *
	 * @param value
	 */
	private ConnType(int value) {
		this.value = value;
	}

	/**
	 * 获取当前值.
	 */
	@Override
	public String toString() {
		return value + "";
	}

	/**
	 * 通过状态码获取状态.
	 *
	 * @param status
	 */
	public static ConnType valueOf(int status) {
		for (ConnType connType : values()) {
			if (connType.value == status) {
				return connType;
			}
		}
		throw new IllegalArgumentException("No matching constant for sms type [" + status + "]");
	}
}
