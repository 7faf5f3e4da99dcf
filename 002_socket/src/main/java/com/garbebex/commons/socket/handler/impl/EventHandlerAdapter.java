/*
 * No-op default IEventHandler to extend: it logs caught exceptions at error level, returns null
 * for every received message so the handlers write no reply, and ignores sent messages.
 */
package com.garbebex.commons.socket.handler.impl;

import com.garbebex.commons.socket.handler.IEventHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EventHandlerAdapter implements IEventHandler {

	private static final Log LOG = LogFactory.getLog(EventHandlerAdapter.class);

	@Override
	public void exceptionCaught(Throwable cause) throws Exception {
		LOG.error("Exception Caught Event!", cause);
	}

	@Override
	public Object messageReceived(Object message) throws Exception {
		return null;
	}

	@Override
	public void messageSent(Object message) throws Exception {

	}

}
