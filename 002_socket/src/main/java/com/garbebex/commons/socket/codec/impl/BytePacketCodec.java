/*
 * Passes raw byte arrays through unchanged in both directions, so the layers above work directly
 * with packet bytes.
 */
package com.garbebex.commons.socket.codec.impl;

import com.garbebex.commons.socket.codec.IPacketCodec;
import com.garbebex.commons.socket.codec.WDPacketException;

/**
 * Java对象形式为字节流。
 *
 */
public class BytePacketCodec implements IPacketCodec {

    /**
     * @constructor
     */
    public BytePacketCodec() {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.garbebex.commons.socket.codec.IPacketCodec#decode(byte[])
     */
    @Override
    public Object decode(byte[] bytes) throws WDPacketException {
        // Null and empty input are rejected, so decode only returns an array holding at least one
        // byte.
        if (bytes == null || bytes.length < 1) {
            throw new WDPacketException("Send message is null!");
        } else {
            return bytes;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.garbebex.commons.socket.codec.IPacketCodec#encode(java.lang.Object)
     */
    @Override
    public byte[] encode(Object obj) throws WDPacketException {
        // Only byte[] is accepted, and the same array reference is returned without copying; null
        // fails the instanceof test and is rejected.
        if (obj instanceof byte[]) {
            return (byte[]) obj;
        } else {
            throw new WDPacketException("Type of send message is error, it's need byte[]!");
        }
    }

}
