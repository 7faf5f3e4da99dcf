/*
 * Reads a packet's total length from a field at a fixed offset in its header so that
 * MessageDecoder can split a stream into packets. The field starts headPre bytes in and spans
 * headLength bytes. Its bytes go through SocketUtil.hexString, and the text is parsed in radix,
 * shifted by lengthPre and checked against maxDataLength. The constructor and
 * setHeadPre/setHeadLength keep headMaxLength equal to headPre + headLength, the fewest bytes
 * needed before the field can be read.
 */
package com.garbebex.commons.socket.codec.impl;

import com.garbebex.commons.socket.codec.IPacketReceiver;
import com.garbebex.commons.socket.codec.WDPacketException;
import com.garbebex.commons.socket.util.SocketUtil;

/**
 * 根据报文头部长度确定报文长度。
 *
 */
public class ByteHeadPacketReceiver implements IPacketReceiver {

    /**
     * 报文头部长度前方字节长度。
     */
    private int headPre;

    /**
     * 报文头部长度字节长度。
     */
    private int headLength;

    /**
     * 报文头部长度字符串维度。
     */
    private int radix;

    /**
     * 报文头部长度补偿值。
     */
    private int lengthPre;

    /**
     * @param maxDataLength
     *            报文数据部分参与解析的最大长度, 当解析长度大于该长度, 将抛出异常
     * @constructor
     */
    public ByteHeadPacketReceiver(int headPre, int headLength, int radix, int lengthPre, int maxDataLength)
            throws WDPacketException {
        super();
        // A zero-width length field could never be parsed, so it is rejected here; the setters do
        // not repeat this check.
        if (headLength < 1) {
            throw new WDPacketException("Message header length must be greater than zero.");
        } else {
            this.headPre = headPre;
            this.headLength = headLength;
            this.radix = radix;
            this.lengthPre = lengthPre;
            this.headMaxLength = this.headPre + this.headLength;
            this.maxDataLength = maxDataLength;
        }
    }

    /**
     * @constructor
     */
    public ByteHeadPacketReceiver() {
        // Leaves every field at zero, so the setters must configure the receiver before its first
        // use.
        super();
    }

    /**
     * 计算报文头部长度最大索引。
     */
    private int headMaxLength;

    /**
     * 报文数据最大长度。
     */
    private int maxDataLength;

    /*
     * (non-Javadoc)
     *
     * @see
     * com.garbebex.commons.socket.codec.IPacketReceiver#getPacketLength
     * (byte[])
     */
    @Override
    public int getPacketLength(byte[] message) throws WDPacketException {
        // Until the whole field has arrived the length is unknown, and -1 makes MessageDecoder
        // keep the bytes and wait for more.
        if (message.length < this.headMaxLength) {
            return -1;
        } else {
            byte[] lengthArr = new byte[this.headLength];
            // With headPre 2 and headLength 4, message bytes 2 to 5 are copied, so at least 6
            // bytes are required.
            System.arraycopy(message, this.headPre, lengthArr, 0, this.headLength);
            // Text that is not valid in radix makes Integer.parseInt throw NumberFormatException,
            // which is not wrapped in WDPacketException.
            int l = Integer.parseInt(SocketUtil.hexString(lengthArr), this.radix);
            // A parsed 10 with lengthPre 4 returns 14, and MessageDecoder then takes 14 bytes
            // counted from the start of the message.
            l += this.lengthPre;
            // The limit applies after lengthPre has been added.
            if (l > this.maxDataLength) {
                throw new WDPacketException("Packet data length is greater then maxDataLength!");
            } else {
                return l;
            }
        }
    }

    /**
     * @param headPre
     *            报文头部长度前方字节长度
     */
    public void setHeadPre(int headPre) {
        this.headPre = headPre;
        this.headMaxLength = this.headPre + this.headLength;
    }

    /**
     * @param headLength
     *            报文头部长度字节长度
     */
    public void setHeadLength(int headLength) {
        this.headLength = headLength;
        this.headMaxLength = this.headPre + this.headLength;
    }

    /**
     * @param radix
     *            报文头部长度字符串维度
     */
    public void setRadix(int radix) {
        this.radix = radix;
    }

    /**
     * @param lengthPre
     *            报文头部长度补偿值
     */
    public void setLengthPre(int lengthPre) {
        this.lengthPre = lengthPre;
    }

    /**
     * @param maxDataLength
     *            报文数据部分参与解析的最大长度, 当解析长度大于该长度, 将抛出异常
     */
    public void setMaxDataLength(int maxDataLength) {
        this.maxDataLength = maxDataLength;
    }

}
