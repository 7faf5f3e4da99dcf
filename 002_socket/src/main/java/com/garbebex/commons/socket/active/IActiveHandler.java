package com.garbebex.commons.socket.active;

/**
 * 主动报文接口，类似keepalive报文等
 * @Class:IActiveHandler
 */
public interface IActiveHandler {

    /**
     * 主动请求
     * @return Object
     */
    Object getRequest();

    /**
     * 传入请求，判断是否是该报文的请求返回
     * @param request 请求报文
     * @return boolean true:是 false:不是
     */
    boolean isRequest(Object request);

    /**
     * 获取主动响应报文
     * @param response 响应报文
     * @return 主动应答报文
     */
    Object getResponse(Object response);

    /**
     * 判断是否为响应报文
     * @param response 响应报文
     * @return true:是 false:不是
     */
    boolean isResponse(Object response);
}
