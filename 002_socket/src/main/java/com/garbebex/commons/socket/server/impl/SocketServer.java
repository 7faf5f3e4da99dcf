/*
 * Runs a MINA NIO socket server whose accepted sessions are pooled in a blocking queue for callers
 * to borrow and return. start() builds a new acceptor, handler and filter chain through init() and
 * setFilterChainBuilder(), then binds the configured port. stop() unbinds, disposes the acceptor
 * and destroys the executor filter. Both run under the inherited lock and are guarded by
 * startFlag, so a repeated call does no setup or teardown. getConnect() takes a session from the
 * queue, putConnect() gives a live one back, and resetConnect() drops and closes one after a send
 * timeout.
 */
package com.garbebex.commons.socket.server.impl;

import com.garbebex.commons.socket.WDSocketException;
import com.garbebex.commons.socket.WDSocketService;
import com.garbebex.commons.socket.WDTimeoutException;
import com.garbebex.commons.socket.active.impl.KeepAliveMessageImpl;
import com.garbebex.commons.socket.active.impl.KeepAliveRequestTimeoutHandlerImpl;
import com.garbebex.commons.socket.codec.impl.AvailablePacketReceiver;
import com.garbebex.commons.socket.codec.impl.BytePacketCodec;
import com.garbebex.commons.socket.codec.impl.MessageCodecFactory;
import com.garbebex.commons.socket.config.ConnType;
import com.garbebex.commons.socket.config.SocketConfig;
import com.garbebex.commons.socket.config.WDConfigException;
import com.garbebex.commons.socket.handler.impl.ServerHandler;
import com.garbebex.commons.socket.server.ISocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * Socket服务器实现类
 */
public class SocketServer extends WDSocketService implements ISocketServer {

    private static final Log LOG = LogFactory.getLog(SocketServer.class);

    /**
     * Pool of idle sessions shared with the default ServerHandler; getConnect() removes from it
     * and putConnect() adds back, so a session borrowed by one caller is absent from the queue
     * until it is returned.
     */
    private final BlockingQueue<IoSession> connectQueue = new LinkedBlockingQueue<IoSession>();
    private NioSocketAcceptor acceptor;
    private static final String SERVICE_NAME = "NIO Socket Server";

    /**
     * 构造方法
     *
     * @param config SOcketServer服务配置
     * @throws WDSocketException
     */
    public SocketServer(SocketConfig config) throws WDSocketException {
        super(config, SERVICE_NAME);

        // A null configuration ends construction with a WDConfigException.
        if (config == null) {
            throw new WDConfigException("Socket server config is null!");
        }
        this.config = config;

    }

    /**
     * Runs from start() under the lock. It builds a fresh acceptor because stop() disposes the
     * previous one, and empties the queue, which the default handler kept from an earlier start
     * goes on filling.
     */
    private void init() throws WDSocketException {

        this.acceptor = new NioSocketAcceptor();
        this.connectQueue.clear();

        // 如果用户没有定义IoHandler，则使用系统定义的IoHandler
        if (getIoHandler() == null) {
            ioHandler = new ServerHandler(eventHandler, connectQueue);
        }

        if (getFilterChainBuilder() != null) {
            acceptor.setFilterChainBuilder(filterChainBuilder);
        }
        // 否则使用系统定义的FilterChain
        else {
            // 设置用户定义的业务处理时的Filter
            this.setFilterChainBuilder();

        }

        this.acceptor.setHandler(this.ioHandler);
        this.acceptor.getSessionConfig().setWriteTimeout((int) this.config.getSendTimeout());

    }
    
    @Override
    protected IoSession getConnect() throws WDSocketException {
    	
    	try {
    		// Blocks up to connTimeout milliseconds, e.g. 5000 waits at most five seconds for a
    		// session; poll returns null when none arrives in that time.
    		IoSession session = connectQueue.poll(config.getConnTimeout(),
                    TimeUnit.MILLISECONDS);
    		
    		if(session != null) {
    			return session;
    		} else {
    			throw new WDTimeoutException(WDTimeoutException.TimeoutType.CONNECT, "Socket server get connect is timeout!");
    		}
    	} catch(Exception e) {
    		// Any failure in the wait, including interruption or the timeout thrown just above,
    		// reaches the caller as the same connect timeout.
    		throw new WDTimeoutException(WDTimeoutException.TimeoutType.CONNECT, "Socket server get connect is timeout!");
    	}
    }
    
	@Override
	protected void putConnect(IoSession session) {
		 // A session closed while it was borrowed is not returned, so the queue only regains
		 // sessions that were still connected when given back.
		 if(session != null && session.isConnected()) {
		     connectQueue.add(session);
		 }
	}
	@Override
	protected void resetConnect(IoSession session) {
		//设置是否线程独占连接
        if(this.config.getConnType() == ConnType.LINE_CONNECT
        && this.config.isResetConn()) {
        	if(LOG.isWarnEnabled()) {
        		LOG.warn(new StringBuilder("Socket Server connection ")
        			.append(session.getId()).append(" send timeout! It will be reset connect!").toString());
        	}
            // Removal and close happen under the shared lock, so they cannot interleave with
            // start() or stop(); close(false) lets queued writes flush first, and the wait makes
            // the call return only once the session has closed.
            synchronized(lock) {
           	 connectQueue.remove(session);
            	session.close(false).awaitUninterruptibly();
            }
        }
	}

    @Override
    public boolean isConnected() {

        // startFlag is tested first so that acceptor, which is null before the first start, is not
        // read; the result is true only when an accepted session is also idle in the queue.
        if (startFlag && acceptor.getManagedSessionCount() > 0 && connectQueue.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void start() throws WDSocketException {
        
        synchronized(lock) {
        	
        	// A start while already running skips setup and binding but still logs the start
        	// message.
        	if(!startFlag) {
	        	try {
	        		this.init();
	        	} catch (RuntimeException e) {
	        		// e.g. keep-alive without an active handler: the new acceptor is released.
	        		acceptor.dispose();
	        		throw e;
	        	}
	        	
	        	// 监听服务器器监听指定的端口号
		        try {
		            // Binds on all local addresses at the configured port.
		            acceptor.bind(new InetSocketAddress(this.config.getPort()));
		        } catch (IOException e) {
		            // Releasing the acceptor leaves startFlag false, so a later start() builds a
		            // new one through init().
		            acceptor.dispose();
		            throw new WDSocketException(e);
		        }
		        
		        startFlag = true;
        	}

	        if (LOG.isInfoEnabled()) {
	            LOG.info(new StringBuilder(SERVICE_NAME).append(" Start")
	            .append(" , Bind port :").append(config.getPort()).toString());
	        }
        }
        
    }

    @Override
    public void stop() throws WDSocketException {
        
        synchronized(lock) {
        	
        	// Before start, or after a start that failed and disposed the acceptor, nothing is bound.
        	if (!startFlag) {
        		return;
        	}
        	// Unbinding first stops the server from accepting new connections before the acceptor
        	// is disposed.
        	this.acceptor.unbind();
            // Waits for the I/O threads, so no late event reaches the executor after destroy().
            acceptor.dispose(true);
            // As in SocketClient, the executor's threads end here rather than idle on.
            if (executorFilter != null) {
                executorFilter.destroy();
                // Cleared after destroy() so the destroyed filter is not kept in the field.
                executorFilter = null;
            }
            
            startFlag = false;
	        if (LOG.isInfoEnabled()) {
	            LOG.info(new StringBuilder(SERVICE_NAME).append(" Stop")
	            .append(" , Unbind port :").append(getConfig().getPort()).toString());
	        }
        }

    }

    public NioSocketAcceptor getAcceptor() {
        return acceptor;
    }

    public void setAcceptor(NioSocketAcceptor acceptor) {
        // An acceptor set here is replaced by init() on the next start().
        this.acceptor = acceptor;
    }

    @Override
    protected void setFilterChainBuilder() throws WDSocketException {
        
        // 设置用户定义的组包类，否则使用系统自定义的组包类
        if (getPacketReceiver() == null) {
            // Receiver and codec defaults feed only the default protocol filter built below; a
            // caller-supplied protocol filter does not use them.
            this.packetReceiver = new AvailablePacketReceiver();
        }

        // 设置用户定义的编码类
        if (getPacketCodec() == null) {
            this.packetCodec = new BytePacketCodec();
        }

        // 设置用户定义的ProtocolFilter
        if (getProtocolFilter() == null) {
            this.protocolFilter = new ProtocolCodecFilter(new MessageCodecFactory(
                    packetReceiver, packetCodec));
        }

        // 设置用户定义的ExecutorFilter
        if (getExecutorFilter() == null) {
            this.executorFilter = new ExecutorFilter();
        }

        // Chain order is logger, codec, optional keep-alive, then executor, so decoding and
        // keep-alive run on MINA's I/O threads and only decoded messages are handed to executor
        // threads for the handler.
        acceptor.getFilterChain().addLast("logger", new LoggingFilter());
        acceptor.getFilterChain().addLast("codec", protocolFilter);

        // 设置是否需要心跳检测及心跳检测的处理类
        if (this.config.isActive()) {
        	
        	if(getActiveHandler() == null) {
        		throw new WDConfigException("Active Handler is null!");
        	}	
        	
            KeepAliveMessageImpl keepAliveMessage = new KeepAliveMessageImpl(
                    getActiveHandler());
            KeepAliveRequestTimeoutHandler policy = new KeepAliveRequestTimeoutHandlerImpl();
            // Reader idleness is the trigger: after activeInterval seconds without reads the
            // filter asks KeepAliveMessageImpl for a request, and the policy handles a reply
            // missing after activeTimeout seconds.
            KeepAliveFilter keepAlive = new KeepAliveFilter(keepAliveMessage,
                    IdleStatus.READER_IDLE, policy,
                    config.getActiveInterval(), config.getActiveTimeout());
            acceptor.getFilterChain().addLast("active", keepAlive);
        }

        acceptor.getFilterChain().addLast("executor", executorFilter);

    }


}
