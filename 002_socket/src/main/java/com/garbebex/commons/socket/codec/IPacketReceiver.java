package com.garbebex.commons.socket.codec;

/**
 * 报文接收接口。
 *
 */
public interface IPacketReceiver {

    /**
     * 获取Socket原始报文长度,当无法获取报文长度时返回-1；
     *
     * @param message
     *            Socket原始报文
     * @return 报文长度
     * @throws WDPacketException
     *             报文异常
     */
    int getPacketLength(byte[] message) throws WDPacketException;

}
