/*
 * Mina I/O handler for client sessions that logs lifecycle events and hands errors, received
 * messages and sent messages to an IEventHandler. A received message goes into a per-session
 * ArrayBlockingQueue when one is stored as a session attribute under RESPQUEUE plus the session
 * id. Otherwise the event handler's reply, if any, is written back on the same session. Both
 * session collections come from the creator and are shared with it; this class only removes closed
 * sessions from them.
 */
package com.garbebex.commons.socket.handler.impl;

import com.garbebex.commons.socket.WDSocketConsts;
import com.garbebex.commons.socket.handler.IEventHandler;
import com.garbebex.commons.socket.util.SocketUtil;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class ClientHandler implements IoHandler {
	private static final Log LOG = LogFactory.getLog(ClientHandler.class);

	private IEventHandler eventHandler;

	/**
	 * Shared with the creator; this class never adds to it, so filling it with sessions is the
	 * owner's job.
	 */
	private BlockingQueue<IoSession> connectQueue;

	/**
	 * Second shared collection, kept separately from connectQueue; closed sessions are dropped
	 * from both.
	 */
	private Queue<IoSession> connectPools;

	public ClientHandler(IEventHandler eventHandler, BlockingQueue<IoSession> connectQueue,
	        Queue<IoSession> connectPools) {
		this.eventHandler = eventHandler;
		this.connectQueue = connectQueue;
		this.connectPools = connectPools;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		eventHandler.exceptionCaught(cause);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		// The guard keeps the hexdump or toString text from being built unless debug logging is
		// on.
		if (LOG.isDebugEnabled()) {
			if (message instanceof byte[]) {
				LOG.debug("Socket client session " + session.getId() + " received message for hexdump:\n"
				        + SocketUtil.hexdump((byte[]) message));
			} else {
				LOG.debug("Socket client session " + session.getId() + " received message for string:\n"
				        + (message != null ? message.toString() : "null"));
			}
		}
		// get message receive queue by user define
		ArrayBlockingQueue<Object> queue =
		        (ArrayBlockingQueue<Object>) session.getAttribute(WDSocketConsts.RESPQUEUE + session.getId());
		// With no response queue attached, the event handler answers. A null reply or an empty
		// String sends nothing, and any other object is written as it is.
		if (queue == null) {
			Object obj = eventHandler.messageReceived(message);
			if (obj != null && !"".equals(obj)) {
				session.write(obj);
			}
		} else {
			// put blocks this callback while the bounded queue is full, until something takes a
			// message out.
			queue.put(message);
		}
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		if (LOG.isDebugEnabled()) {
			if (message instanceof byte[]) {
				LOG.debug("Socket client session " + session.getId() + " sent message for hexdump:\n"
				        + SocketUtil.hexdump((byte[]) message));
			} else {
				LOG.debug("Socket client session " + session.getId() + " sent message for string:\n"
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
		// Both removals are needed, or a closed session would stay in one collection; remove does
		// nothing when the session is absent.
		this.connectQueue.remove(session);
		this.connectPools.remove(session);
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
	}
}
