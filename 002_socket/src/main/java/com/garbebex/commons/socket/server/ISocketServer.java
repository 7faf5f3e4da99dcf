package com.garbebex.commons.socket.server;

import com.garbebex.commons.socket.WDSocketException;
import com.garbebex.commons.socket.config.SocketConfig;

/**
 * Socket服务端接口
 */
public interface ISocketServer {

    /**
     * 返回Socket服务端配置
     *
     * @return SocketServerConfig
     */
    public SocketConfig getConfig();

    /**
     * 服务器开始启动
     *
     * @throws WDSocketException
     */
    public void start() throws WDSocketException;

    /**
     * 服务器停止监听及服务
     *
     * @throws WDSocketException
     */
    public void stop() throws WDSocketException;

    /**
     * Socket服务状态
     *
     * @return boolean : true,已经有连接接入，可以进行业务处理;false,没有连接接入
     */
    public boolean isConnected();


}
