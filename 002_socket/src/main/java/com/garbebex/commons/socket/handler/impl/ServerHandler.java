/*
 * Mina I/O handler for server-side sessions. Each opened session is put into the shared
 * connectQueue and is removed from it when it closes. An incoming message goes to a per-session
 * ArrayBlockingQueue stored as a session attribute under RESPQUEUE plus the session id, if one is
 * present. Otherwise it goes to the IEventHandler, and a reply that is neither null nor an empty
 * String is written back on the same session. Errors are logged and then passed to the event
 * handler, and sent messages are logged before they are delegated.
 */
package com.garbebex.commons.socket.handler.impl;

import com.garbebex.commons.socket.WDSocketConsts;
import com.garbebex.commons.socket.handler.IEventHandler;
import com.garbebex.commons.socket.util.SocketUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class ServerHandler implements IoHandler {
	private static final Log LOG = LogFactory.getLog(ServerHandler.class);

	private IEventHandler eventHandler;

	private BlockingQueue<IoSession> connectQueue;

	public ServerHandler(IEventHandler eventHandler, BlockingQueue<IoSession> connectQueue) {
		this.eventHandler = eventHandler;
		this.connectQueue = connectQueue;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		// The throwable is passed as the log message object, and the event handler gets the same
		// cause afterwards.
		LOG.error(cause);
		eventHandler.exceptionCaught(cause);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		// The dump text is built only when debug is enabled, so normal traffic does not pay for
		// hexdump.
		if (LOG.isDebugEnabled()) {
			if (message instanceof byte[]) {
				LOG.debug("Socket server session " + session.getId() + " received message for hexdump:\n"
				        + SocketUtil.hexdump((byte[]) message));
			} else {
				LOG.debug("Socket server session " + session.getId() + " received message for string:\n"
				        + (message != null ? message.toString() : "null"));
			}
		}
		ArrayBlockingQueue<Object> queue =
		        (ArrayBlockingQueue<Object>) session.getAttribute(WDSocketConsts.RESPQUEUE + session.getId());
		if (queue == null) {
			Object obj = eventHandler.messageReceived(message);
			// equals works on any Object, so only a String "" is suppressed; any other non-null
			// object, even an empty array, is written.
			if (obj != null && !"".equals(obj)) {
				session.write(obj);
			}
		} else {
			// put waits for free space while the bounded queue is full.
			queue.put(message);
		}
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		if (LOG.isDebugEnabled()) {
			if (message instanceof byte[]) {
				LOG.debug("Socket server session " + session.getId() + " sent message for hexdump:\n"
				        + SocketUtil.hexdump((byte[]) message));
			} else {
				LOG.debug("Socket server session " + session.getId() + " sent message for string:\n"
				        + (message != null ? message.toString() : "null"));
			}
		}
		eventHandler.messageSent(message);
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		if (LOG.isInfoEnabled()) {
			LOG.info("Session Closed,Session ID:" + session.getId());
		}
		// This undoes the put in sessionOpened; remove does nothing if the session was never
		// queued.
		this.connectQueue.remove(session);
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		if (LOG.isInfoEnabled()) {
			LOG.info("Session Created,Session ID:" + session.getId());
		}
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		if (LOG.isInfoEnabled()) {
			LOG.info("Session Idle,Session ID:" + session.getId());
		}
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		if (LOG.isInfoEnabled()) {
			LOG.info("Session Opened,Session ID:" + session.getId());
		}
		// Sessions become visible to connectQueue users only once opened. put blocks while the
		// queue has no free capacity.
		connectQueue.put(session);
	}

}
