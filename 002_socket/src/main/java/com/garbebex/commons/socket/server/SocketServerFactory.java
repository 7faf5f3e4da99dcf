/*
 * Creates the server side of the socket library: its one method wraps the given configuration in a
 * new SocketServer and returns it typed as an ISocketServer.
 */
package com.garbebex.commons.socket.server;

import com.garbebex.commons.socket.WDSocketException;
import com.garbebex.commons.socket.config.SocketConfig;
import com.garbebex.commons.socket.server.impl.SocketServer;

/**
 * 服务器工厂类
 */
public class SocketServerFactory {

    /**
     * 非阻塞通讯SocketServer工厂方法
     *
     * @param config 服务端配置
     * @return ISocketServer 返回SocketServer实例
     * @throws WDSocketException
     */
    public ISocketServer createNotBlockSocketServer(SocketConfig config) throws WDSocketException {
        return new SocketServer(config);
    }

}
