// Stand-in for the Freshchat SDK's NamedThreadFactory (com.freshchat.consumer.sdk.util.async): numbered, named background threads.
package com.freshchat.consumer.sdk.util.async;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Daemon threads named "AsyncTask2 #N", running at background priority. */
class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable runnable) {
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "AsyncTask2 #" + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
