/*
 * Implements the socket client on a MINA NIO connector in one of two modes. In long-connection
 * mode, start opens a fixed set of sessions that callers borrow and return. In short mode, each
 * request opens and closes its own session. start builds the connector, its handler and filter
 * chain, then in long mode fills the pool and may start a monitor thread; stop closes sessions,
 * disposes the connector and clears state so start can run again. connectPools lists every open
 * session, connectQueue holds those free to lend, both are shared with ClientHandler, and lock
 * serialises start, stop and every refill.
 */
package com.garbebex.commons.socket.client.impl;

import com.garbebex.commons.socket.WDConnectException;
import com.garbebex.commons.socket.WDSocketException;
import com.garbebex.commons.socket.WDSocketService;
import com.garbebex.commons.socket.WDTimeoutException;
import com.garbebex.commons.socket.active.impl.KeepAliveMessageImpl;
import com.garbebex.commons.socket.active.impl.KeepAliveRequestTimeoutHandlerImpl;
import com.garbebex.commons.socket.client.ISocketClient;
import com.garbebex.commons.socket.client.PoolConfig;
import com.garbebex.commons.socket.codec.impl.AvailablePacketReceiver;
import com.garbebex.commons.socket.codec.impl.BytePacketCodec;
import com.garbebex.commons.socket.codec.impl.MessageCodecFactory;
import com.garbebex.commons.socket.config.ConnType;
import com.garbebex.commons.socket.config.SocketConfig;
import com.garbebex.commons.socket.config.WDConfigException;
import com.garbebex.commons.socket.handler.impl.ClientHandler;
import com.garbebex.commons.socket.handler.impl.EventHandlerAdapter;

import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class SocketClient extends WDSocketService implements ISocketClient {

    /** 日志. */
    private static final Log LOG = LogFactory
            .getLog(SocketClient.class);

    /** NioSocket连接器. */
    private NioSocketConnector connector;

    /** 连接队列. */
    private BlockingQueue<IoSession> connectQueue;

    /**
     * 连接池.
     */
    private Queue<IoSession> connectPools;

    /**
     * 监控线程.
     */
    private Thread monitor;

    /**
     * 是否启动监控线程标识.
     */
    private boolean monitorFlag = false;

    /** 服务名称. */
    private static final String SERVICE_NAME = "NIO Socket Client";

    /**
     * Fixed at construction: connTotal bounds connectQueue and is the target size for connect(),
     * and the monitor values drive Monitor.
     */
    private PoolConfig poolConfig;

    /**
     * 默认连接池配置.
     */
    private static final PoolConfig DEFAULT_POOL_CONFIG = new PoolConfig(1, false,
            Integer.MAX_VALUE);

    /**
     * 生成客户端<br>
     * 
     * @param config
     *          配置信息
     * @throws WDSocketException
     *             当config为null,抛出异常
     */
    public SocketClient(SocketConfig config) throws WDSocketException {
        // Falls back to the shared default of one pooled connection, no monitor, and a monitor
        // sleep of Integer.MAX_VALUE ms.
        this(config, DEFAULT_POOL_CONFIG);
    }
    
    /**
     * 生成客户端
     * 
     * @param config
     *          配置信息
     * @param poolConfig
     *          连接池配置信息
     * @throws WDSocketException
     *             当config为null或者poolConfig为null,抛出异常
     */
    public SocketClient(SocketConfig config, PoolConfig poolConfig) throws WDSocketException {
        super(config, SERVICE_NAME);
        // A null config or pool config is rejected with WDConfigException, so later methods read
        // both without checks.
        if (config == null) {
            throw new WDConfigException("Socket Client config is null!");
        }
        if(poolConfig == null) {
            throw new WDConfigException("Pool config is null!");
        }
        this.poolConfig = poolConfig;

    }

    /**
     * 初始化<br>
     * 
     * @throws WDSocketException
     *             当初始化异常时,抛出异常
     */
    private void init() throws WDSocketException {
        // A fresh connector and fresh collections are built on every start, so a client that was
        // stopped and started again never reuses disposed ones.
        connector = new NioSocketConnector();
        // The free queue's capacity is connTotal; a connTotal below 1 makes ArrayBlockingQueue
        // throw IllegalArgumentException, which start catches as a RuntimeException.
        connectQueue = new ArrayBlockingQueue<IoSession>(poolConfig.getConnTotal());
        
        connectPools = new ConcurrentLinkedQueue<IoSession>();

        // 注册IoHandler中使用的EventHandler
        if (this.getEventHandler() == null) {
            this.eventHandler = new EventHandlerAdapter();
        }

        // IoHandler
        if (this.getIoHandler() == null) {
            // ClientHandler receives both collections, so it works on the same sessions as this
            // class; a handler supplied beforehand is kept as is.
            this.ioHandler = new ClientHandler(this.eventHandler, connectQueue,connectPools);
        }

        // FilterChainBuilder
        if (this.getFilterChainBuilder() != null) {
            // A builder supplied from outside replaces the chain built below, so codec, keep-alive
            // and executor filters are then up to that builder.
            connector.setFilterChainBuilder(this.filterChainBuilder);
        } else {
            this.setFilterChainBuilder();
        }

        // The handler is set here, before any connect on the connector, which is why start calls
        // init before connect.
        connector.setHandler(this.ioHandler);

    }

    /**
     * 建立连接并存入连接池<br>
     * 
     * @throws WDConnectException
     *             当连接建立异常时，抛出异常
     */
    private void connect() throws WDConnectException {

        /** 连接准备. */
        for (int i = connectPools.size(); i < poolConfig.getConnTotal(); i++) {
            /** connect. */
            IoSession session = openConnect();
            // The loop runs from the current pool size up to connTotal, so only missing sessions
            // are opened, and each one joins the full list before the free queue is compared
            // against it.
            connectPools.add(session);
            // Keeps the free queue strictly smaller than the pool before adding, so the add below
            // stays within the queue's capacity of connTotal. With connTotal 2 and an empty pool,
            // s1 gives pool 1 and queue 0, then queue 1; s2 gives pool 2 and queue 1, then queue
            // 2, never entering this loop.
            while (connectQueue.size() >= connectPools.size()) {
                IoSession sessionOld = connectQueue.poll();
                if(LOG.isWarnEnabled()) {
                    LOG.warn(new StringBuilder("Connect Queue size [")
                    .append(connectQueue.size())
                    .append("] is lager than Connect Pool size [")
                    .append(connectPools.size())
                    .append("]! Old Session [")
                    .append(sessionOld.getId())
                    .append("] will be close when it is connected!")
                    .toString());
                }
                // Only a connected old session is closed; the polled one has left the free queue
                // either way.
                if (sessionOld != null && sessionOld.isConnected()) {
                    sessionOld.close(false).awaitUninterruptibly();
                }
                connectQueue.remove(sessionOld);
            }
            connectQueue.add(session);
        }
    }

    /**
     * 打开一个连接<br>
     * 
     * @return IoSession
     *             返回一个连接
     * @throws WDConnectException
     *             不能连接上服务器端，连接等待时间到,抛出异常
     */
    private IoSession openConnect() throws WDConnectException {
        try {
            // Connects to the configured host and port, binding the local side to
            // config.getLocalName() with port 0 so the system picks a free local port.
            ConnectFuture future = connector.connect(
                    new InetSocketAddress(config.getHostName(), config.getPort()), 
                    new InetSocketAddress(config.getLocalName(), 0));
            /**
             * 等待是否连接成功，相当于是转异步执行为同步执行.
             * 超时则取消连接，稍后才建立的连接由MINA关闭.
             */
            if (!future.awaitUninterruptibly(config.getConnTimeout(), TimeUnit.MILLISECONDS)) {
                // A connect not finished within connTimeout ms is cancelled, leaving the future
                // without a session, which the null check below turns into a timeout.
                future.cancel();
            }
            /**
             * connect failed throws exception.
             */
            IoSession session = future.getSession();
            if (session == null) {
                throw new WDTimeoutException(WDTimeoutException.TimeoutType.CONNECT, "Socket Client connect is timeout!");
            }
            if(LOG.isDebugEnabled()) {
                LOG.debug(new StringBuilder("Socket client connect success! ")
                .append("Socket server ip is ")
                .append(config.getHostName())
                .append(",port is ")
                .append(config.getPort())
                .append(", session id is ")
                .append(session.getId())
                .toString());
            }
            return session;
        } catch (Exception e) {
            // Every exception from the try, including the WDTimeoutException thrown above, leaves
            // this method wrapped in WDConnectException naming the server host and port.
            throw new WDConnectException("Socket Client connect fail，"
                + "Socket Server ip:" + config.getHostName() + ",port:"
                + config.getPort() + " !", e);
        }
    }

    /**
     * 启动Client<br>
     * 
     * @throws WDSocketException
     *             当初始化失败,或者启动失败，将抛出异常
     */
    @Override
    public void start() throws WDSocketException {
        // Holding lock makes start, stop and refills exclusive; calling start while already
        // started only logs the success message again.
        synchronized (lock) {
            if (!startFlag) {
                try {
                    init();
                } catch (RuntimeException e) {
                    // e.g. keep-alive without an active handler: the new connector is released.
                    connector.dispose();
                    throw e;
                }
                /** 只有在长连接模式下才建立的时候建立连接. */
                if (config.getConnType() == ConnType.LINE_CONNECT) {
                    // In short mode nothing is opened here; getConnect opens one session per call
                    // instead.
                    try {
                        connect();
                    } catch (WDSocketException e) {
                        // On failure, dispose closes any sessions already opened and the
                        // connector, destroy empties the collections, and startFlag stays false,
                        // so start can be tried again.
                        dispose();
                        destroy();
                        throw e;
                    } catch (Exception e) {
                        dispose();
                        destroy();
                        throw new WDSocketException(e);
                    }
                    // The monitor starts only after the pool filled, and monitorFlag is set before
                    // the thread starts so its loop condition holds from the first pass.
                    if (poolConfig.isMonitorThread()) {
                        monitor = new Thread(new Monitor(),
                                "SocketClientMonitor-Thread");
                        monitorFlag = true;
                        monitor.start();
                    }
                }
                startFlag = true;
            }
            if (LOG.isInfoEnabled()) {
                LOG.info(new StringBuilder("NIO Socket Client start success! ")
                        .append("Socket server ip is ")
                        .append(config.getHostName())
                        .append(" , port is ")
                        .append(config.getPort()).toString());
            }
        }
    }

    /**
     * 销毁Client<br>
     */
    private void destroy() {
    	// After dispose the pool is already drained by polling, but the free queue still holds
    	// references to the closed sessions until this clears it.
    	connectPools.clear();
        connectQueue.clear();
    }

    /**
     * 处理Client停止<br>
     */
    private void dispose() {
        // monitorFlag is cleared before the interrupt, so when the interrupted sleep returns, the
        // monitor loop sees the flag and ends.
        monitorFlag = false;
        if(monitor != null) {
            monitor.interrupt();
        }
        // The size is read once, so the loop polls exactly the sessions present now, closing and
        // waiting for each connected one.
        int poolSize = connectPools.size();
        for(int i=0 ; i<poolSize ; i++) {
            IoSession session = connectPools.poll();
            if(session != null && session.isConnected()) {
                session.close(false).awaitUninterruptibly();
            }
        }
        // Waits for the I/O threads, so no late event reaches the executor after destroy().
        connector.dispose(true);
        // The default executor's threads would outlive the client by their keep-alive time; a
        // later start builds a new one.
        if (executorFilter != null) {
            executorFilter.destroy();
            executorFilter = null;
        }
    }

    /**
     * 停止Client<br>
     */
    @Override
    public void stop() {
        synchronized (lock) {
            // A client never started, or whose start failed and released all, has nothing to stop.
            if (!startFlag) {
                return;
            }
            // dispose must run before destroy, because it finds the sessions to close by polling
            // connectPools; clearing first would leave them open.
            dispose();
            destroy();
            // Resetting the flag lets a later start build a new connector and pool.
            startFlag = false;
            if (LOG.isInfoEnabled()) {
                LOG.info(new StringBuilder("NIO Socket Client stop success! ")
                        .append("Connect address is :")
                        .append(config.getHostName())
                        .append(",port is:")
                        .append(config.getPort())
                        .append(".").toString());
            }
        }
    }

    @Override
    protected IoSession getConnect() throws WDSocketException {
        IoSession session = null;
        /** 1.建立连接. */
        if (config.getConnType() == ConnType.LINE_CONNECT) {
            /** 长连接. */
            try {
                // Long mode borrows a free session, waiting up to connTimeout ms; the session
                // leaves connectQueue but stays in connectPools until putConnect returns it.
                session = connectQueue.poll(config.getConnTimeout(),TimeUnit.MILLISECONDS);
            } catch (Exception ex) {
                throw new WDSocketException(ex);
            }
            if (session == null) {
                throw new WDTimeoutException(WDTimeoutException.TimeoutType.CONNECT,"Socket Client get connect is timeout!");
            }
        } else {
            /**
             * 短连接.
             */
            session = openConnect();
        }
        return session;
    }

    @Override
    protected void resetConnect(IoSession session) throws WDConnectException {
        // Acts only in long mode with resetConn enabled; otherwise the session is left untouched.
        if (config.getConnType() == ConnType.LINE_CONNECT && config.isResetConn()) {
        	if(LOG.isWarnEnabled()) {
	        	LOG.warn(new StringBuilder("Socket Client connection ")
	        			 .append(session.getId())
	        			 .append(" send timeout! It will be reset connect!")
	        			 .toString());
        	}
            // Under lock the session leaves both collections and is closed before connect refills;
            // with connTotal 3 the pool drops to 2, so connect opens exactly one new session and
            // queues it as free.
            synchronized(lock) {
                connectPools.remove(session);
                connectQueue.remove(session);
                session.close(false).awaitUninterruptibly();
                connect();
            }
        }

    }

    @Override
    protected void putConnect(IoSession session) {
        // A session that is null or no longer connected is dropped and never returns to the free
        // queue; in long mode it stays in connectPools until the monitor prunes it once it is
        // closing.
        if(session != null && session.isConnected()) {
            if (config.getConnType() == ConnType.LINE_CONNECT) {
                // A borrowed long-mode session goes back to the free queue, while in short mode
                // each session serves one request and is closed.
                connectQueue.add(session);
            } else {
                session.close(false).awaitUninterruptibly();
            }
        }
    }

    @Override
    protected void setFilterChainBuilder() throws WDSocketException {

        // 设置拆包规则
        if (this.getPacketReceiver() == null) {
            // Each part left unset gets a default: a packet receiver, a byte codec, a codec filter
            // built from both, and an executor filter.
            this.packetReceiver = new AvailablePacketReceiver();
        }

        if (this.getPacketCodec() == null) {
            this.packetCodec = new BytePacketCodec();
        }

        if (this.getProtocolFilter() == null) {
            this.protocolFilter = new ProtocolCodecFilter(
                    new MessageCodecFactory(this.packetReceiver,
                            this.packetCodec));
        }

        if (this.getExecutorFilter() == null) {
            this.executorFilter = new ExecutorFilter();
        }

        // Filter order is logger, codec, optional keep-alive, then executor, so decoding and
        // heartbeats happen before events are handed to the executor's threads.
        connector.getFilterChain().addLast("logger", new LoggingFilter());
        connector.getFilterChain().addLast("codec", this.protocolFilter);
        
        /** 心跳包. */
        if (config.isActive() && config.getConnType() == ConnType.LINE_CONNECT) {
            /** 心跳包推送或者响应获取. */
            if (this.getActiveHandler() == null) {
                throw new WDConfigException("Active Handler is null!");
            }
    
            KeepAliveMessageImpl keepAliveMessage = new KeepAliveMessageImpl(
                    this.getActiveHandler());
            KeepAliveRequestTimeoutHandler policy = new KeepAliveRequestTimeoutHandlerImpl();
            // Heartbeats are driven by reader idleness: when nothing is read for activeInterval,
            // the filter sends a request built from the active handler and applies the timeout
            // policy if no reply comes within activeTimeout.
            KeepAliveFilter keepAlive = new KeepAliveFilter(keepAliveMessage,
                    IdleStatus.READER_IDLE, policy,
                    config.getActiveInterval(), config.getActiveTimeout());
    
            connector.getFilterChain().addLast("active", keepAlive);
        }

        connector.getFilterChain().addLast("executor", this.executorFilter);

    }

    /**
     * 监控线程.<br>
     */
    private class Monitor implements Runnable {

        /**
         * Each pass either prunes or refills, never both: with connTotal 3 and one closing
         * session, one pass removes it from both collections and sleeps, and the next pass sees 2
         * below 3 and reopens one.
         */
        @Override
        public void run() {
            /** 只有在连接池模式下才能使用监控线程. */
            while (poolConfig.isMonitorThread()
                    && config.getConnType() == ConnType.LINE_CONNECT && monitorFlag) {
                try {
                    /** 判断是否连接池中存在无效的连接并剔除. */
                    if (connectPools.size() >= poolConfig.getConnTotal()) {
                        /** 遍历connectPools中的connect, 把失效的remove. */
                        Iterator<IoSession> iterator = connectPools.iterator();
                        while (iterator.hasNext()) {
                            IoSession session = iterator.next();
                            if ((session != null && session.isClosing())
                                    || session == null) {
                                if(LOG.isWarnEnabled()) {
                                LOG.warn(new StringBuilder("Current connection ")
                                        .append(session.getId())
                                        .append(" is closing! it will be remove by connection pools!")
                                        .toString());
                                }
                                connectQueue.remove(session);
                                connectPools.remove(session);
                            }
                        }
                    } else {
                        /** 重置连接. */
                        if(LOG.isWarnEnabled()) {
                            LOG.warn(new StringBuilder("Current connection pools size :")
                            .append(connectPools.size())
                            .append(",it is less than connection total ")
                            .append(poolConfig.getConnTotal())
                            .append(" ! it will reset connect!")
                            .toString());
                         }
                        // This opens only the sessions needed to reach connTotal, under the lock that
                        // resetConnect also holds, so the two never refill at once.
                        synchronized (lock) {
                            connect();
                        }
                    }
                } catch (Exception e) {
                    // Failures go to the event handler and the log, and the loop keeps running; if
                    // the event handler itself throws, the original error is still logged.
                    try {
                        eventHandler.exceptionCaught(e);
                        LOG.error("Client connect error:", e);
                    } catch (Exception e1) {
                        LOG.error("Client connect error:", e);
                    }
                }
                try {
                    if(LOG.isDebugEnabled()) {
                    LOG.debug(new StringBuilder(Thread.currentThread().getName())
                            .append(" sleep ")
                            .append(poolConfig.getMonitorSleepTime())
                            .append(" millis, Current connection pools size :")
                            .append(connectPools.size())
                            .append(",Current available connection count :")
                            .append(connectQueue.size())
                            .toString());
                    }
                    // An interrupt from dispose ends this sleep early, and the loop condition then
                    // stops the thread.
                    Thread.sleep(poolConfig.getMonitorSleepTime());
                } catch (InterruptedException e) {
                    LOG.error(e);
                }
            }
        }
    }

}
