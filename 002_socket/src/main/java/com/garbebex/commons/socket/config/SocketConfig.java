package com.garbebex.commons.socket.config;

import com.garbebex.commons.socket.active.IActiveHandler;
import com.garbebex.commons.socket.codec.IPacketCodec;
import com.garbebex.commons.socket.codec.IPacketReceiver;
import com.garbebex.commons.socket.handler.IEventHandler;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Mutable settings holder with no synchronization. getLocalName also writes a field, so concurrent
 * first calls may each run the address lookup.
 */
public class SocketConfig {
	private static final Log LOG = LogFactory.getLog(SocketConfig.class);
	// service address or local address
	private String hostName;
	private int port;
	private String localName;

	/**
	 * Defaults to LINE_CONNECT, numeric code 0.
	 */
	private ConnType connType = ConnType.LINE_CONNECT;

	/**
	 * The connect, send and receive timeouts all share the same default of 30000.
	 */
	private long connTimeout = 30000L;

	private long sendTimeout = 30000L;

	private long receiveTimeout = 30000L;

	/**
	 * Connection reset is on by default; the active settings below are off until setActive(true).
	 */
	private boolean isResetConn = true;

	private boolean isActive = false;

	/**
	 * Default active interval is 60 and active timeout is 30. Neither value is checked against the
	 * other here.
	 */
	private int activeInterval = 60;

	private int activeTimeout = 30;

	private IEventHandler eventHandler;

	private IPacketReceiver packetReceiver;

	private IPacketCodec packetCodec;

	private IActiveHandler activeHandler;

	/**
	 * @return the isActive
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * @param isActive
	 *            the isActive to set
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * @param hostName
	 *            the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @param port
	 *            the port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @return the localName
	 */
	public String getLocalName() {
		// Null and empty string both count as unset and trigger the lookup.
		if (localName == null || "".equals(localName)) {
			try {
				// Caches the resolved local address so later calls skip the lookup.
				localName = InetAddress.getLocalHost().getHostAddress();
			} catch (UnknownHostException e) {
				// On lookup failure the error is only logged, and the unset value is returned:
				// null or "".
				LOG.error("Get localhost address fail!", e);
			}
		}
		return localName;
	}

	/**
	 * @param localName
	 *            the localName to set
	 */
	public void setLocalName(String localName) {
		this.localName = localName;
	}

	/**
	 * @return the connType
	 */
	public ConnType getConnType() {
		return connType;
	}

	/**
	 * @param connType
	 *            the connType to set
	 */
	public void setConnType(ConnType connType) {
		this.connType = connType;
	}

	/**
	 * @return the connTimeout
	 */
	public long getConnTimeout() {
		return connTimeout;
	}

	/**
	 * @param connTimeout
	 *            the connTimeout to set
	 */
	public void setConnTimeout(long connTimeout) {
		this.connTimeout = connTimeout;
	}

	/**
	 * @return the sendTimeout
	 */
	public long getSendTimeout() {
		return sendTimeout;
	}

	/**
	 * @param sendTimeout
	 *            the sendTimeout to set
	 */
	public void setSendTimeout(long sendTimeout) {
		this.sendTimeout = sendTimeout;
	}

	/**
	 * @return the receiveTimeout
	 */
	public long getReceiveTimeout() {
		return receiveTimeout;
	}

	/**
	 * @param receiveTimeout
	 *            the receiveTimeout to set
	 */
	public void setReceiveTimeout(long receiveTimeout) {
		this.receiveTimeout = receiveTimeout;
	}

	/**
	 * @return the isResetConn
	 */
	public boolean isResetConn() {
		return isResetConn;
	}

	/**
	 * @param isResetConn
	 *            the isResetConn to set
	 */
	public void setResetConn(boolean isResetConn) {
		this.isResetConn = isResetConn;
	}

	/**
	 * @return the activeInterval
	 */
	public int getActiveInterval() {
		return activeInterval;
	}

	/**
	 * @param activeInterval
	 *            the activeInterval to set
	 */
	public void setActiveInterval(int activeInterval) {
		this.activeInterval = activeInterval;
	}

	/**
	 * @return the activeTimeout
	 */
	public int getActiveTimeout() {
		return activeTimeout;
	}

	/**
	 * @param activeTimeout
	 *            the activeTimeout to set
	 */
	public void setActiveTimeout(int activeTimeout) {
		this.activeTimeout = activeTimeout;
	}

	/**
	 * @return the activeHandler
	 */
	public IActiveHandler getActiveHandler() {
		return activeHandler;
	}

	/**
	 * @param activeHandler
	 *            the activeHandler to set
	 */
	public void setActiveHandler(IActiveHandler activeHandler) {
		this.activeHandler = activeHandler;
	}

	/**
	 * @return the eventHandler
	 */
	public IEventHandler getEventHandler() {
		return eventHandler;
	}

	/**
	 * @param eventHandler
	 *            the eventHandler to set
	 */
	public void setEventHandler(IEventHandler eventHandler) {
		this.eventHandler = eventHandler;
	}

	/**
	 * @return the packetReceiver
	 */
	public IPacketReceiver getPacketReceiver() {
		return packetReceiver;
	}

	/**
	 * @param packetReceiver
	 *            the packetReceiver to set
	 */
	public void setPacketReceiver(IPacketReceiver packetReceiver) {
		this.packetReceiver = packetReceiver;
	}

	/**
	 * @return the packetCodec
	 */
	public IPacketCodec getPacketCodec() {
		return packetCodec;
	}

	/**
	 * @param packetCodec
	 *            the packetCodec to set
	 */
	public void setPacketCodec(IPacketCodec packetCodec) {
		this.packetCodec = packetCodec;
	}

}
