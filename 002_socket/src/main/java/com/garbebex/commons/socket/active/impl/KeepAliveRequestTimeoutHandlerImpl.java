/*
 * Handles a keep-alive request that got no answer in time by logging a warning with the session id
 * and closing that session. MINA's keep-alive filter calls keepAliveRequestTimedOut, and
 * close(true) drops the session immediately instead of waiting for pending writes to flush.
 */
package com.garbebex.commons.socket.active.impl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;

/**
 * keepalive 报文超时的处理
 * @Class:KeepAliveRequestTimeoutHandlerImpl
 */
public class KeepAliveRequestTimeoutHandlerImpl implements KeepAliveRequestTimeoutHandler {

    private static final Log LOG = LogFactory.getLog(KeepAliveRequestTimeoutHandlerImpl.class);

    /**
     * 构造函数
     */
    public KeepAliveRequestTimeoutHandlerImpl() {
    }

    /**
     * keepalive 报文超时的处理
     */
    public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session)
            throws Exception {

        if (LOG.isWarnEnabled()) {
            LOG.warn(new StringBuilder("[SessionID:").append(session.getId()).append("] ").append("active is timeout!").toString());
        }

        // 主动报文超时，则关闭该Session
        session.close(true);
    }

}
