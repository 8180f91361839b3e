package com.obbemex.trading.Network;

/** The message-server threads and sockets are singletons that outlive a test: a teardown ends them all here. */
public final class Connections {

    private Connections() {
    }

    public static void closeAll() throws Exception {
        MessageServerThread.kill();
        MessageServerReadThread.kill();
        MessageServerThreadReal.kill();
        MessageServerReadThreadReal.kill();
        MessageSocket.closeConnection();
        MessageSocketReal.closeConnection();
        FeedSocket.closeConnection();
        MessageServerThread.socket = null;
        MessageServerThreadReal.socket = null;
    }
}
