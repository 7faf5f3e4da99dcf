package com.garbebex.commons.socket.client;

import com.garbebex.commons.socket.WDSocketException;
import com.garbebex.commons.socket.config.SocketConfig;

/**
 * Client contract over one or more sessions. Both timed variants take milliseconds. The
 * three-argument sendReceive declares plain Exception, so callers must handle more than
 * WDSocketException.
 */
public interface ISocketClient {

    /**
     * 获取当前的配置<br>
     * 
     * @return SocketConfig
     */
    SocketConfig getConfig();

    /**
     * 启动Client<br>
     * 
     * @throws WDSocketException
     *             当初始化失败或者Client启动失败，会抛异常
     */
    void start() throws WDSocketException;

    /**
     * 停止Client<br>
     */
    void stop() throws WDSocketException;

    /**
     * 发送数据<br>
     * 
     * @param msgObj
     *          数据包对象
     * @throws WDSocketException
     *             当SessionMap建立连接异常时，发生异常
     */
    void send(Object msgObj) throws WDSocketException;

    /**
     * 发送且等待异步响应数据<br>
     * 
     * @param msgObj
     *          数据包对象
     * @param timeOut
     *          阻塞等待超时时间,单位ms
     * @throws WDSocketException
     *             当SessionMap建立连接异常时，发生异常
     */
    void send(Object msgObj, long timeOut) throws WDSocketException;

    /**
     * 异步发送，不等待响应数据包<br>
     *     
     * @param msgObj
     *          数据包对象
     * @throws WDSocketException
     *             建立连接异常时，抛出异常
     */
    void sendNotBlock(Object msgObj) throws WDSocketException;
    
    /**
     * 发送数据并返回响应数据包<br>
     *     
     * @param msgObj
     *          数据包对象
     * @return Object
     *             响应数据报文
     * @throws WDSocketException
     *             建立连接异常或通信异常时，抛出异常
     */
    Object sendReceive(Object msgObj) throws WDSocketException;

    /**
     * 发送数据并返回相应的响应数据，若超时，则抛异常
     * 
     * @param msgObj
     *          数据包对象
     * @param id
     *          响应ID
     * @param timeOut
     *          阻塞等待超时时间,单位ms
     * @return Object
     *             响应数据报文
     * @throws WDSocketException
     *             建立连接异常或通信异常时，抛出异常
     */
    Object sendReceive(Object msgObj, long id, long timeOut) throws Exception;

}
