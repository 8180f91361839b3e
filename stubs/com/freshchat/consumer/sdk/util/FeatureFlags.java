// Stand-in for the Freshchat SDK's FeatureFlags (com.freshchat.consumer.sdk.util): switches of the SDK's behaviour.
package com.freshchat.consumer.sdk.util;

public final class FeatureFlags {

    private FeatureFlags() {
    }

    /**
     * Whether serial tasks borrow the shared pool's threads one at a time (true) or run on one
     * dedicated thread (false). The system property "freshchat.serialExecutor" sets it; it is on
     * unless that says "false".
     */
    public static boolean isSerialExecutorEnabled() {
        return !"false".equals(System.getProperty("freshchat.serialExecutor"));
    }
}
