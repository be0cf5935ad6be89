package com.pingan.bank.apps.chenge;

/**
 * 金融客户端公共设置
 */
public class Common {
    /** 调试开关，ChengE 构造时按传入的 debug 设置 */
    public static boolean isDebug = false;
    /** 代理服务器地址（ChengE.start 的请求地址）；运行时指向本机的代理服务 */
    public static String URL_AppServerAgent = "http://agent.lender.example/chenge/appServerAgent";
}
