/*
 * Sends messages over MINA sessions in three ways: fire-and-forget, blocking until the write
 * completes, or as a request that waits for one reply. Each public send borrows a session from
 * getConnect, does the work through a session-level overload, and hands the session back with
 * putConnect in a finally block. Subclasses supply that pooling, plus resetConnect, start, stop
 * and the filter chain. A send or receive timeout calls resetConnect and then throws
 * WDTimeoutException. Request-reply works by parking a one-slot queue on the session as an
 * attribute for the length of the call.
 */
package com.garbebex.commons.socket;

import com.garbebex.commons.socket.active.IActiveHandler;
import com.garbebex.commons.socket.codec.IPacketCodec;
import com.garbebex.commons.socket.codec.IPacketReceiver;
import com.garbebex.commons.socket.config.SocketConfig;
import com.garbebex.commons.socket.handler.IEventHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.filterchain.IoFilterChainBuilder;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;

/**
 * Socket服务定义
 * @Class:WDSocketService
 */
public abstract class WDSocketService {

    private static final Log LOG = LogFactory.getLog(WDSocketService.class);
    
    /**
     * 服务名
     */
    protected String serviceName;

    /**
     * 配置
     */
    protected SocketConfig config;

    /**
     * 多线程锁
     */
    protected final byte[] lock = new byte[0];

    /**
     * 服务启动标志
     */
    protected boolean startFlag = false;

    /**
     * IO的事件响应
     */
    protected IEventHandler eventHandler;

    /**
     * 协议编解码过滤器
     */
    protected ProtocolCodecFilter protocolFilter;

    /**
     * 报文结果处理<br>
     * 业务端实现，解析服务返回报文，进行校验
     */
    protected IPacketReceiver packetReceiver;

    /**
     * 报文编解码<br>
     * 业务端实现，主要是发送报文到服务端之前的编码工作，该接口提供解码，用来进行判断报文是否结束
     */
    protected IPacketCodec packetCodec;

    /**
     * IO数据处理
     */
    protected IoHandler ioHandler;

    /**
     * fileter过滤器
     */
    protected IoFilterChainBuilder filterChainBuilder;

    /**
     * 线程池
     */
    protected ExecutorFilter executorFilter;

    /**
     * 主动报文接口对象
     */
    protected IActiveHandler activeHandler;

    /**
     * 构造函数
     * @param config socket配置
     * @param serviceName 服务名
     */
    public WDSocketService(SocketConfig config, String serviceName) throws WDSocketException {
        // Handlers are copied out of config once, here. A later setConfig changes only the config
        // field, so these four keep their first values, while the timeouts read from config on
        // each call pick up the new config.
        this.config = config;
        this.serviceName = serviceName;
        this.eventHandler = config.getEventHandler();
        this.packetReceiver = config.getPacketReceiver();
        this.activeHandler = config.getActiveHandler();
        this.packetCodec = config.getPacketCodec();
    }

    /**
     * 启动服务
     * @throws WDSocketException 异常
     */
    public abstract void start() throws WDSocketException;

    /**
     * 停止服务
     * @throws WDSocketException 异常
     */
    public abstract void stop() throws WDSocketException;

    /**
     * 获取连接
     * @return 连接
     * @throws WDSocketException 异常
     */
    protected abstract IoSession getConnect() throws WDSocketException;

    /**
     * 重置连接
     * @param session 连接
     * @throws WDSocketException 异常
     */
    protected abstract void resetConnect(IoSession session) throws WDSocketException;

    /**
     * 放入连接
     * @param session 连接
     * @throws WDSocketException 异常
     */
    protected abstract void putConnect(IoSession session) throws WDSocketException;

    /**
     * 添加过滤器
     * @throws WDSocketException 异常
     */
    protected abstract void setFilterChainBuilder()  throws WDSocketException ;
    
    /**
     * 发送报文
     * @param session 连接
     * @param message 报文
     * @param isBlock 是否阻塞,true:阻塞，false:非阻塞
     * @param sendTimeout 发送超时
     * @throws WDSocketException 异常
     */
    protected void send(IoSession session, Object message, boolean isBlock, long sendTimeout) throws WDSocketException {

        try {
            // The cast runs whether or not debug is on. A ClassCastException here is wrapped by
            // the generic catch below.
            InetSocketAddress inetSocketAddress = (InetSocketAddress) session.getRemoteAddress();
            if (LOG.isDebugEnabled()) {
                LOG.debug(new StringBuilder().append("[").append(this.getServiceName()).append("] ").append("[").append(
                        session.getId()).append("] ").append("[send to ").append(
                                inetSocketAddress.getAddress().getHostAddress()).append(":").append(inetSocketAddress.getPort())
                        .append("]").toString());
            }

            if (isBlock) { // 阻塞方式
                // awaitUninterruptibly(long) takes milliseconds and returns false if the write has
                // not finished in time; an interrupt does not end the wait early.
                if (!session.write(message).awaitUninterruptibly(sendTimeout)) {
                    // The session is reset before the timeout is thrown, so the caller's finally
                    // then hands putConnect a session that resetConnect has already handled.
                    this.resetConnect(session);
                    throw new WDTimeoutException(WDTimeoutException.TimeoutType.SEND, new StringBuilder("Socket ").append(
                            this.getServiceName()).append(" send message timeout!").toString());
                }
            } else { // 非阻塞方式
                // sendTimeout is not read on this path, and the method returns without waiting for
                // the write to finish.
                session.write(message);
            }
        } catch (WDTimeoutException ex) {
            // Timeouts are rethrown unchanged so callers can read getTimeoutType. Without this
            // catch the generic one below would wrap them, because WDTimeoutException is itself a
            // WDSocketException.
            throw ex;
        } catch (Exception ex) {
            // Every other exception, runtime ones included, becomes a plain WDSocketException with
            // the original as its cause.
            throw new WDSocketException(ex);
        }
    }

    /**
     * 发送报文
     * @param message 报文
     * @param isBlock 是否阻塞,true:阻塞，false:非阻塞
     * @param sendTimeout 发送超时
     * @throws WDSocketException 异常
     */
    protected void send(Object message, boolean isBlock, long sendTimeout) throws WDSocketException {

        // The session is borrowed outside the try, so if getConnect throws there is no session and
        // putConnect is not called.
        IoSession session = this.getConnect();

        try {
            this.send(session, message, isBlock, sendTimeout);
        } finally {
            // Runs on success, on timeout and on error alike, so each borrowed session goes back
            // to putConnect exactly once.
            this.putConnect(session);
        }
    }

    /**
     * 发送报文(使用默认的超时时间)
     * @param message 报文
     * @throws WDSocketException 异常
     */
    public void send(Object message) throws WDSocketException {
        // Blocking send, with the send timeout read from the current config on each call.
        this.send(message, true, config.getSendTimeout());
    }

    /**
     * 发送报文(自定义超时时间)
     * @param message 报文
     * @throws WDSocketException 异常
     */
    public void send(Object message, long sendTimeout) throws WDSocketException {
        this.send(message, true, sendTimeout);
    }

    /**
     * 非阻塞发送
     * @param message 报文
     * @throws WDSocketException 异常
     */
    public void sendNotBlock(Object message) throws WDSocketException {
        // The 0 is never read, because the non-blocking branch does not wait.
        this.send(message, false, 0);
    }

    /**
     * 发送接收报文(使用默认的超时时间)
     * @param message 报文
     * @return 响应报文
     * @throws WDSocketException 异常
     */
    public Object sendReceive(Object message) throws WDSocketException {
        // Both timeouts come from config and are treated as milliseconds further down.
        return this.sendReceive(message, config.getSendTimeout(), config.getReceiveTimeout());
    }

    /**
     * 发送接收报文
     * @param message 报文
     * @param sendTimeout 超时,单位毫秒
     * @return 响应报文
     * @throws WDSocketException 异常
     */
    public Object sendReceive(Object message, long sendTimeout, long receiveTimeout) throws WDSocketException {

        IoSession session = this.getConnect();

        try {
            return this.sendReceive(session, message, sendTimeout, receiveTimeout);
        } finally {
            // The session goes back even when the reply timed out and resetConnect has already run
            // on it.
            this.putConnect(session);
        }
    }

    /**
     * 发送接收报文
     * @param session 连接
     * @param message 请求报文
     * @param sendTimeout 发送超时,单位毫秒
     * @param receiveTimeout 接收超时,单位毫秒
     * @return 响应报文
     * @throws WDSocketException 异常
     */
    protected Object sendReceive(IoSession session, Object message, long sendTimeout, long receiveTimeout)
            throws WDSocketException {

        // Here the cast and the debug log sit outside the try, so a failure in them is not wrapped
        // and happens before any queue is registered.
        InetSocketAddress inetSocketAddress = (InetSocketAddress) session.getRemoteAddress();
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder().append("[").append(this.getServiceName()).append("] ").append("[").append(
                    session.getId()).append("] ").append("[send to ").append(
                            inetSocketAddress.getAddress().getHostAddress()).append(":").append(inetSocketAddress.getPort()).append(
                    "]").toString());
        }

        // The queue is registered before the write. Anything that looks up this session's response
        // queue can then find it, even if the reply arrives before the write future completes.
        BlockingQueue<Object> queue = this.addResponseQueue(session);

        try {
            // This path passes TimeUnit.MILLISECONDS explicitly; the other send path uses the
            // millisecond overload, so both mean the same unit.
            if (!session.write(message).awaitUninterruptibly(sendTimeout, TimeUnit.MILLISECONDS)) {
                this.resetConnect(session);
                throw new WDTimeoutException(WDTimeoutException.TimeoutType.SEND, new StringBuilder("Socket ").append(
                        this.getServiceName()).append(" send message timeout!").toString());
            }

            // poll waits up to receiveTimeout ms and returns null when that time runs out. An
            // InterruptedException from poll falls into the generic catch and becomes a
            // WDSocketException.
            Object obj = queue.poll(receiveTimeout, TimeUnit.MILLISECONDS);
            // Null means no reply arrived in time. For example, with receiveTimeout 3000 and
            // nothing placed in the queue for 3 s, the session is reset and a RECEIVE timeout is
            // thrown.
            if (obj == null) {
                this.resetConnect(session);
                throw new WDTimeoutException(WDTimeoutException.TimeoutType.RECEIVE, new StringBuilder("Socket ").append(
                        this.getServiceName()).append(" receive message timeout!").toString());
            }
            return obj;
        } catch (WDTimeoutException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new WDSocketException(ex);
        } finally {
            // The attribute is removed on success, timeout and error alike, so a reply that
            // arrives after this call has no queue under this key.
            this.removeResponseQueue(session);
        }
    }

    /**
     * 响应队列
     * @param session
     * @return BlockingQueue
     */
    private BlockingQueue<Object> addResponseQueue(IoSession session) {

        // Capacity 1: the exchange expects a single reply, and a second one cannot be added until
        // the first is taken.
        BlockingQueue<Object> queue = new ArrayBlockingQueue<Object>(1);
        // Clears any queue left under the same key first. The key is the constant plus the session
        // id, so session 42 uses RESPQUEUE42.
        session.removeAttribute(WDSocketConsts.RESPQUEUE + session.getId());
        session.setAttribute(WDSocketConsts.RESPQUEUE + session.getId(), queue);
        return queue;
    }

    private void removeResponseQueue(IoSession session) {

        session.removeAttribute(WDSocketConsts.RESPQUEUE + session.getId());
    }

    /**
     * @return SocketConfig
     */
    public SocketConfig getConfig() {
        return config;
    }

    public void setConfig(SocketConfig config) {
        this.config = config;
    }

    public boolean isStartFlag() {
        return startFlag;
    }

    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }

    public IEventHandler getEventHandler() {
        return eventHandler;
    }

    public ProtocolCodecFilter getProtocolFilter() {
        return protocolFilter;
    }

    public void setProtocolFilter(ProtocolCodecFilter protocolFilter) {
        this.protocolFilter = protocolFilter;
    }

    public IPacketReceiver getPacketReceiver() {
        return packetReceiver;
    }

    public IPacketCodec getPacketCodec() {
        return packetCodec;
    }

    /**
     * @return IoHandler
     */
    public IoHandler getIoHandler() {
        return ioHandler;
    }
    public void setIoHandler(IoHandler ioHandler) {
        this.ioHandler = ioHandler;
    }

    /**
     * @return IoFilterChainBuilder
     */
    public IoFilterChainBuilder getFilterChainBuilder() {
        return filterChainBuilder;
    }

    public void setFilterChainBuilder(IoFilterChainBuilder filterChainBuilder) {
        this.filterChainBuilder = filterChainBuilder;
    }

    /**
     * @return ExecutorFilter
     */
    public ExecutorFilter getExecutorFilter() {
        return executorFilter;
    }

    public void setExecutorFilter(ExecutorFilter executorFilter) {
        this.executorFilter = executorFilter;
    }

    /**
     * @return String
     */
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * @return IActiveHandler
     */
    public IActiveHandler getActiveHandler() {
        return activeHandler;
    }
}
