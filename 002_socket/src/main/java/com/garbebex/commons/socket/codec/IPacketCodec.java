package com.garbebex.commons.socket.codec;

/**
 * Socket报文形式转换成Java对象接口。
 *
 */
public interface IPacketCodec {

    /**
     * 解码。
     *
     * @param bytes
     *            Socket原始报文字节流
     * @return 解码后的对象
     * @throws WDPacketException
     *             报文异常
     */
    Object decode(byte[] bytes) throws WDPacketException;

    /**
     * 编码。
     *
     * @param obj
     *            对象
     * @return bytes
     * @throws WDPacketException
     *             报文异常
     */
    byte[] encode(Object obj) throws WDPacketException;

}
