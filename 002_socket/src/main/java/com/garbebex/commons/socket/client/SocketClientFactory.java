package com.garbebex.commons.socket.client;

import com.garbebex.commons.socket.WDSocketException;
import com.garbebex.commons.socket.client.impl.SocketClient;
import com.garbebex.commons.socket.config.SocketConfig;

/**
 * 描述：Client工厂类<br>
 */
public class SocketClientFactory {

    /**
     * 生成私有建立连接模式的客户端<br>
     * 
     * @param config
     *          配置信息
     * @return ISocketClient
     *             客户端
     * @throws WDSocketException
     *             当config为null,抛出异常
     */
    public ISocketClient createSingleSocketClient(SocketConfig config) throws WDSocketException {
        // Uses the default pool settings: one connection and no monitor thread.
        return new SocketClient(config);
    }

    /**
     * 生成连接池模式的客户端<br>
     * 
     * @param config
     *          配置信息
     * @param poolConfig
     *           连接池配置信息
     * @return ISocketClient
     *             客户端
     * @throws WDSocketException
     *             当config为null或者poolConfig为null,抛出异常
     */
    public ISocketClient createdPoolSocketClient(SocketConfig config, PoolConfig poolConfig) throws WDSocketException {
        // No connection is opened here. start() opens the connections, and only in LINE_CONNECT
        // mode.
        return new SocketClient(config, poolConfig);
    }
}
