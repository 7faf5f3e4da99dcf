package com.garbebex.commons.socket;

/**
 *  Socket常量定义
 * @Class:WDSocketConsts
 */
public class WDSocketConsts {

    /**
     * 响应队列KEY
     */
    public static String RESPQUEUE = "RESPQUEUE";

}
