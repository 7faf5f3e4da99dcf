/*
 * Converts packets to and from Java strings using one named charset. decode and encode both read
 * charsetName at call time, so setCharsetName affects every later call on the same instance.
 */
package com.garbebex.commons.socket.codec.impl;

import com.garbebex.commons.socket.codec.IPacketCodec;
import com.garbebex.commons.socket.codec.WDPacketException;

import java.io.UnsupportedEncodingException;

/**
 * Java对象形式为字符串。
 *
 */
public class StringPacketCodec implements IPacketCodec {

    /**
     * 报文字符集。
     */
    private String charsetName;

    /**
     * @param charsetName
     *            报文字符集
     * @constructor
     */
    public StringPacketCodec(String charsetName) {
        super();
        this.charsetName = charsetName;
    }

    /**
     * @constructor
     */
    public StringPacketCodec() {
        // Leaves charsetName unset, so setCharsetName must be called before decode or encode.
        super();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.garbebex.commons.socket.codec.IPacketCodec#decode(byte[])
     */
    @Override
    public Object decode(byte[] bytes) throws WDPacketException {
        try {
            // The whole array is decoded; MessageDecoder passes in exactly the bytes of one
            // packet.
            return new String(bytes, this.charsetName);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as WDPacketException carrying the original
            // exception as its cause.
            throw new WDPacketException("UnsupportedEncodingException,charsetName:" + this.charsetName, e);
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
        // Only String objects are encoded; anything else, null included, is rejected.
        if (obj instanceof String) {
            try {
                return ((String) obj).getBytes(this.charsetName);
            } catch (UnsupportedEncodingException e) {
                // Encoding wraps the same failure the same way, so callers handle one exception
                // type in both directions.
                throw new WDPacketException("UnsupportedEncodingException,charsetName:" + this.charsetName, e);
            }
        } else {
            throw new WDPacketException("Packet type is not string!");
        }
    }

    /**
     * @param charsetName
     *            报文字符集
     */
    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

}
