/*
 * Static helpers for socket packets. Hex conversion goes through WDByteUtil (uppercase output,
 * even-length input), hexdump uses MINA's IoBuffer dump for log lines, and parseInt reads a number
 * written as ASCII characters.
 */
package com.garbebex.commons.socket.util;

import com.garbebex.commons.lang.WDByteUtil;

import java.nio.charset.StandardCharsets;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * Socket报文工具类
 */
public final class SocketUtil {

    private SocketUtil() {
    }

    /**
     * 字节数组转16进制字符串
     */
    public static String hexString(byte[] bytes) {
        return WDByteUtil.bytes2HEX(bytes);
    }

    /**
     * 16进制字符串转字节数组
     */
    public static byte[] hex2byte(String hex) {
        return WDByteUtil.HEX2Bytes(hex);
    }

    /**
     * 字节数组的16进制打印形式，用于日志
     */
    public static String hexdump(byte[] bytes) {
        return IoBuffer.wrap(bytes).getHexDump();
    }

    /**
     * 按radix进制解析ASCII字符形式的数字，如"0012"
     */
    public static int parseInt(byte[] bytes, int radix) {
        // "0012" gives 12 with radix 10 and 18 with radix 16. Characters that are not digits raise
        // NumberFormatException.
        return Integer.parseInt(new String(bytes, StandardCharsets.US_ASCII), radix);
    }
}
