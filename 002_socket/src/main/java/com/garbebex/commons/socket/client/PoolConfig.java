/*
 * Holds the pool settings a client reads: how many sessions to keep open, whether a monitor thread
 * runs, and how long that thread sleeps between checks. The no-argument constructor keeps the
 * defaults of one connection, no monitor and 30000 ms.
 */
package com.garbebex.commons.socket.client;

public class PoolConfig {

	/**
	 * 连接池中连接数量，默认为1
	 */
	private int connTotal = 1;

	/**
	 * 是否启动监控线程，主要用于监控连接池或者长连接是否异常
	 */
	private boolean isMonitorThread = false;

	/**
	 * 监控线程睡眠时间，当在长连接模式下，表示多久监控一次网络连接，当在连接池模式下，表示多久监控一次连接池大小
	 */
	private long monitorSleepTime = 30000L;

	public PoolConfig() {

	}

	/**
	 * Arguments come in the order count, monitor flag, then sleep time in ms.
	 */
	public PoolConfig(int connTotal, boolean isMonitorThread, long monitorSleepTime) {
		this.connTotal = connTotal;
		this.monitorSleepTime = monitorSleepTime;
		this.isMonitorThread = isMonitorThread;
	}

	public int getConnTotal() {
		return connTotal;
	}

	public void setConnTotal(int connTotal) {
		this.connTotal = connTotal;
	}

	public long getMonitorSleepTime() {
		return monitorSleepTime;
	}

	public void setMonitorSleepTime(long monitorSleepTime) {
		this.monitorSleepTime = monitorSleepTime;
	}

	public boolean isMonitorThread() {
		return isMonitorThread;
	}

	public void setMonitorThread(boolean isMonitorThread) {
		this.isMonitorThread = isMonitorThread;
	}
}
