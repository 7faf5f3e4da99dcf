/*
 * Reports the same packet length for every message, so MessageDecoder cuts the stream into
 * equal-size packets. With packetLength 8 and 20 bytes buffered, two 8-byte packets are emitted
 * and the remaining 4 bytes wait for more data.
 */
package com.garbebex.commons.socket.codec.impl;

import com.garbebex.commons.socket.codec.IPacketReceiver;
import com.garbebex.commons.socket.codec.WDPacketException;

/**
 * 报文长度为定值。
 *
 */
public class FixLengthPacketReceiver implements IPacketReceiver {

    /**
     * 报文长度。
     */
    private int packetLength;

    /**
     * @param packetLength
     *            报文长度
     * @constructor
     */
    public FixLengthPacketReceiver(int packetLength) throws WDPacketException {
        super();
        // A length below one would never let MessageDecoder emit a packet, since it requires a
        // positive length.
        if (packetLength < 1) {
            throw new WDPacketException("Packet Length is less than one!");
        } else {
            this.packetLength = packetLength;
        }
    }

    /**
     * @constructor
     */
    public FixLengthPacketReceiver() {
        super();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.garbebex.commons.socket.codec.IPacketReceiver#getPacketLength
     * (byte[])
     */
    @Override
    public int getPacketLength(byte[] message) {
        return this.packetLength;
    }

    /**
     * @param packetLength
     *            报文长度
     */
    public void setPacketLength(int packetLength) {
        // Unlike the constructor, this accepts any value, including zero or a negative one.
        this.packetLength = packetLength;
    }

}
