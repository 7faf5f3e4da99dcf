/*
 * Treats all bytes buffered so far as one complete packet, so MessageDecoder hands the whole
 * remaining buffer to the codec on each pass.
 */
package com.garbebex.commons.socket.codec.impl;

import com.garbebex.commons.socket.codec.IPacketReceiver;
import com.garbebex.commons.socket.codec.WDPacketException;

/**
 * 所有可读数据为一个完整报文。
 *
 */
public class AvailablePacketReceiver implements IPacketReceiver {

    /**
     * @constructor
     */
    public AvailablePacketReceiver() {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.garbebex.commons.socket.codec.IPacketReceiver#getPacketLength
     * (byte[])
     */
    @Override
    public int getPacketLength(byte[] message) throws WDPacketException {
        if (message == null) {
            throw new WDPacketException("Received packet is null!");
        } else {
            // An empty array yields 0, which MessageDecoder treats as not yet complete, so it
            // waits for more data.
            return message.length;
        }
    }

}
