/*
 * Keeps one static connection and one helper. Every method except registerSdkHelper is
 * synchronized on the class, so connect, request and disconnect never overlap.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.local.SdkHelperListener;

/**
 * 原生核心的入口：一条到聊天服务器的连接，按命令收发 JSON，服务器推送经 PushListener 回到 Java 层；
 * 核心需要宿主做的事（HTTP 请求、日志上传、trace）通过注册的 SdkHelperListener 回调。
 * 核心与服务器由 JupiterServer 提供。
 */
public class WDNativeManager {

    private static SdkHelperListener sSdkHelper;
    private static JupiterServer.Connection sConnection;

    public static void registerSdkHelper(SdkHelperListener helper) {
        sSdkHelper = helper;
    }

    /**
     * 连接 ip:port 上的聊天服务器（先断开旧连接），没有服务器在该地址时返回 false
     */
    public static synchronized boolean connect(String ip, int port, JupiterServer.PushListener listener) {
        // Closing the old connection first means a failed connect leaves no connection, so request
        // then returns an empty string.
        disconnect();
        JupiterServer server = JupiterServer.at(ip, port);
        if (server != null) {
            sConnection = server.connect(listener);
        }
        // One trace record is sent per attempt, with success false when no server answered;
        // nothing is traced until a helper is registered.
        if (sSdkHelper != null) {
            sSdkHelper.uploadTrace("{\"event\":\"connect\",\"server\":\"" + ip + ":" + port + "\",\"success\":" + (server != null) + "}");
        }
        return server != null;
    }

    public static synchronized boolean isConnected() {
        // A connection that closed on its own counts as disconnected even though sConnection is
        // still set.
        return sConnection != null && sConnection.isOpen();
    }

    /**
     * 发送一条命令，返回服务器的 JSON 应答；未连接或连接已断开时返回空串
     */
    public static synchronized String request(String cmd, String args) {
        return sConnection == null ? "" : sConnection.request(cmd, args);
    }

    public static synchronized void disconnect() {
        if (sConnection != null) {
            sConnection.close();
            sConnection = null;
        }
    }
}
