/*
 * Splits the cumulative byte stream of a MINA session into packets and turns each one into an
 * object. The configured IPacketReceiver decides how many bytes form the next packet. The
 * IPacketCodec converts those bytes into the object written to the decoder output. MINA keeps
 * unconsumed bytes and calls doDecode again when more arrive.
 */
package com.garbebex.commons.socket.codec.impl;

import com.garbebex.commons.socket.codec.IPacketCodec;
import com.garbebex.commons.socket.codec.IPacketReceiver;
import com.garbebex.commons.socket.codec.WDPacketException;
import com.garbebex.commons.socket.util.SocketUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 解码。
 *
 */
public class MessageDecoder extends CumulativeProtocolDecoder {


    /**
     * 日志。
     */
    private static final Log LOG = LogFactory.getLog(MessageDecoder.class);

    /**
     * 报文长度获取接口。
     */
    IPacketReceiver receiver;

    /**
     * 报文解析接口。
     */
    IPacketCodec packetCodec;

    /**
     * @param receiver
     *            报文长度获取接口
     * @param packetCodec
     *            报文解析接口
     * @constructor
     */
    public MessageDecoder(IPacketReceiver receiver, IPacketCodec packetCodec) throws WDPacketException {
        super();
        // Both collaborators are required, since doDecode calls them on every pass.
        if (receiver == null) {
            throw new WDPacketException("MessageDecoder PacketReceiver is null!");
        } else if (packetCodec == null) {
            throw new WDPacketException("MessageDecoder PacketCodec is null!");
        } else {
            this.receiver = receiver;
            this.packetCodec = packetCodec;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.apache.mina.filter.codec.CumulativeProtocolDecoder#doDecode(org.apache
     * .mina.core.session.IoSession, org.apache.mina.core.buffer.IoBuffer,
     * org.apache.mina.filter.codec.ProtocolDecoderOutput)
     */
    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        // start marks where the next packet begins; the buffer is returned here on every path
        // except when a whole packet is consumed.
        int start = in.position();
        if (in.hasRemaining()) {
            byte[] msg = new byte[in.remaining()];
            int length = 0;
            try {
                in.get(msg, 0, in.remaining());
                if (LOG.isDebugEnabled()) {
                    LOG.debug("[SessionID:" + session.getId() + "] Decode Message HexDump: \n" + SocketUtil.hexdump
                            (msg));
                }
                length = this.receiver.getPacketLength(msg);
            } finally {
                // The full remainder is copied only so the receiver can inspect it, so the
                // position is restored even if the receiver throws, leaving the bytes for a later
                // pass.
                in.position(start);
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("[SessionID:" + session.getId() + "] Decode Message Length: " + msg.length
                        + ", Packet Length: " + length);
            }
            // A length of 0 or -1, or a length larger than what is buffered, returns false so MINA
            // waits. With 10 bytes buffered and length 6, 6 bytes are read, true is returned, and
            // the 4 left over go to the next call.
            if (length > 0 && msg.length >= length) {
                byte[] packet = new byte[length];
                in.get(packet, 0, length);
                Object message = this.packetCodec.decode(packet);
                out.write(message);
                return true;
            }
        }
        in.position(start);
        return false;
    }

}
