/*
 * Converts packets to text with SocketUtil.hexString when decoding and back to bytes with
 * SocketUtil.hex2byte when encoding.
 */
package com.garbebex.commons.socket.codec.impl;

import com.garbebex.commons.socket.codec.IPacketCodec;
import com.garbebex.commons.socket.codec.WDPacketException;
import com.garbebex.commons.socket.util.SocketUtil;

/**
 * Java对象形式为Hex字符串。
 *
 */
public class HexStringPacketCodec implements IPacketCodec {

    @Override
    public Object decode(byte[] bytes) throws WDPacketException {
        return SocketUtil.hexString(bytes);
    }

    @Override
    public byte[] encode(Object obj) throws WDPacketException {
        // Any object that is not a String, null included, is rejected before conversion.
        if (obj instanceof String) {
            return SocketUtil.hex2byte((String) obj);
        } else {
            throw new WDPacketException("Type of send message is error, it's need String!");
        }
    }

}
