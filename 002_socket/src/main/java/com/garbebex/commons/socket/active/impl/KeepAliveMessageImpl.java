/*
 * Lets an IActiveHandler supply the heartbeat messages for MINA's keep-alive filter. The filter
 * asks this factory for the request to send, whether an incoming message is a heartbeat request or
 * response, and what reply to send back. Each method forwards the message to the handler and
 * returns its result unchanged. The two methods that produce messages also log at info level.
 */
package com.garbebex.commons.socket.active.impl;

import com.garbebex.commons.socket.active.IActiveHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * 报文交互的keepalive实现类
 * @Class:KeepAliveMessageImpl
 */
public class KeepAliveMessageImpl implements KeepAliveMessageFactory {

    private static final Log LOG = LogFactory.getLog(KeepAliveMessageImpl.class);

    /**
     * keepalive报文接口
     */
    private IActiveHandler activeHandler;

    /**
     * Adapts IActiveHandler to MINA's KeepAliveMessageFactory. activeHandler must not be null. The
     * session argument is ignored in every method, so one handler serves all sessions.
     */
    public KeepAliveMessageImpl(IActiveHandler activeHandler) {
        this.activeHandler = activeHandler;
    }

    public Object getRequest(IoSession session) {

        if (LOG.isInfoEnabled()) {
            LOG.info("----------[send active request message]---------->>>");
        }
        return activeHandler.getRequest();
    }

    public Object getResponse(IoSession session, Object obj) {

        if (LOG.isInfoEnabled()) {
            LOG.info("----------[receive active response message]-------<<<");
        }
        // obj is the heartbeat request the filter received; the handler's return value is what the
        // filter sends back in reply.
        return activeHandler.getResponse(obj);
    }

    public boolean isRequest(IoSession session, Object obj) {

        return activeHandler.isRequest(obj);
    }

    public boolean isResponse(IoSession session, Object obj) {
        return activeHandler.isResponse(obj);
    }
}
