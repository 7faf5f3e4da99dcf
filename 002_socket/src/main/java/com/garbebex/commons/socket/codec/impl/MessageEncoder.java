/*
 * Turns outgoing objects into bytes for a MINA session. The IPacketCodec produces the byte array,
 * which is copied into a new IoBuffer and handed to the encoder output. No per-session state is
 * kept, so dispose has nothing to release.
 */
package com.garbebex.commons.socket.codec.impl;

import com.garbebex.commons.socket.codec.IPacketCodec;
import com.garbebex.commons.socket.codec.WDPacketException;
import com.garbebex.commons.socket.util.SocketUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 编码。
 *
 */
public class MessageEncoder implements ProtocolEncoder {


    /**
     * 日志。
     */
    private static final Log LOG = LogFactory.getLog(MessageEncoder.class);

    /**
     * 报文解析接口。
     */
    IPacketCodec packetCodec;

    /**
     * @param packetCodec
     *            报文解析接口
     * @constructor
     */
    public MessageEncoder(IPacketCodec packetCodec) throws WDPacketException {
        super();
        // A codec is required because encode calls it for every outgoing message.
        if (packetCodec == null) {
            throw new WDPacketException("MessageEncoder PacketCodec is null!");
        } else {
            this.packetCodec = packetCodec;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.apache.mina.filter.codec.ProtocolEncoder#dispose(org.apache.mina.core.
     * session.IoSession)
     */
    @Override
    public void dispose(IoSession session) throws Exception {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.apache.mina.filter.codec.ProtocolEncoder#encode(org.apache.mina.core.
     * session.IoSession, java.lang.Object,
     * org.apache.mina.filter.codec.ProtocolEncoderOutput)
     */
    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        // A codec failure, such as an object of the wrong type, propagates as WDPacketException
        // and nothing is written.
        byte[] msg = this.packetCodec.encode(message);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Encode Message HexDump:\n" + SocketUtil.hexdump(msg));
        }
        // The buffer is sized to the encoded length, so the single put that follows fits without
        // expanding.
        IoBuffer buffer = IoBuffer.allocate(msg.length);
        buffer.setAutoExpand(true);
        buffer.put(msg);
        // Flipping sets position 0 and the limit to the bytes written, so the output sends exactly
        // the encoded packet.
        buffer.flip();
        out.write(buffer);
    }

}
