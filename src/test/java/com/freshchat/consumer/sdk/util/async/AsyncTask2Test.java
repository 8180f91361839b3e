/*
 * Checks under Robolectric that AsyncTask2 runs doInBackground on a thread other than the main
 * looper's, delivers the result to onPostExecute on the main looper's thread, and refuses a second
 * execute2 on a finished task with IllegalStateException.
 */
package com.freshchat.consumer.sdk.util.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AsyncTask2Test {

    @Test
    public void runsInTheBackgroundAndDeliversTheResultOnTheMainThreadOnce() throws Exception {
        // These references carry the worker thread, the delivering thread and the result out of
        // the anonymous task to the test thread.
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> deliverer = new AtomicReference<>();
        AtomicReference<String> delivered = new AtomicReference<>();
        AsyncTask2<String, Void, String> task = new AsyncTask2<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                worker.set(Thread.currentThread());
                return params[0] + params[1];
            }

            @Override
            protected void onPostExecute(String result) {
                deliverer.set(Thread.currentThread());
                delivered.set(result);
            }
        };

        task.execute2("a", "b");
        // The delivery posted to the main looper runs when the loop idles it; the loop repeats
        // every 10 ms and gives up after ten seconds, leaving a null result that fails the first
        // assertion.
        long end = System.currentTimeMillis() + 10000;
        while (delivered.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("ab", delivered.get());
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        assertSame(Looper.getMainLooper().getThread(), deliverer.get());
        // Reaching fail means the finished task accepted a rerun.
        try {
            task.execute2("c", "d");
            fail("a finished task ran again");
        } catch (IllegalStateException expected) {
        }
    }
}
