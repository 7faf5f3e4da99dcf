/*
 * MINA codec factory that builds one MessageEncoder and one MessageDecoder at construction and
 * hands those same instances to every session. The encoder gets only the packet codec. The decoder
 * also gets the receiver that finds packet lengths, so it can split the byte stream into packets
 * before decoding.
 */
package com.garbebex.commons.socket.codec.impl;

import com.garbebex.commons.socket.codec.IPacketCodec;
import com.garbebex.commons.socket.codec.IPacketReceiver;
import com.garbebex.commons.socket.codec.WDPacketException;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * 编解码工厂：MessageEncoder按报文解析接口编码，MessageDecoder按报文长度获取接口拆包后解码。
 *
 */
public class MessageCodecFactory implements ProtocolCodecFactory {

    /**
     * 编码器。
     */
    private final MessageEncoder encoder;

    /**
     * 解码器，拆包的缓存存放在各自的session中。
     */
    private final MessageDecoder decoder;

    /**
     * @param receiver
     *            报文长度获取接口
     * @param packetCodec
     *            报文解析接口
     * @constructor
     */
    public MessageCodecFactory(IPacketReceiver receiver, IPacketCodec packetCodec) throws WDPacketException {
        this.encoder = new MessageEncoder(packetCodec);
        this.decoder = new MessageDecoder(receiver, packetCodec);
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        // session is ignored and the same encoder is shared by all sessions.
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        // Because one decoder serves every session, any per-connection split state cannot live in
        // the decoder object.
        return decoder;
    }

}
