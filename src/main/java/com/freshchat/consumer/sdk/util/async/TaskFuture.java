/*
 * Ties an AsyncTask2 to FutureTask completion: done() runs once the future finishes or is
 * cancelled and passes the outcome back through postResultIfNotInvoked. A worker exception is
 * rethrown wrapped with its cause. Any other exception from get(), such as the
 * CancellationException of a cancelled future, leads to posting null, and an interrupt is only
 * logged.
 */
package com.freshchat.consumer.sdk.util.async;

import com.freshchat.consumer.sdk.util.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {

  final AsyncTask2 owner;

  TaskFuture(final AsyncTask2 owner, final Callable callable) {
    super(callable);
    this.owner = owner;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void done() {
    try {
      owner.postResultIfNotInvoked(get());
    } catch (InterruptedException e) {
      Logger.logError("AsyncTask", "", e);
    } catch (ExecutionException e) {
      throw new RuntimeException("An error occured while executing "
          + "doInBackground()",
          e.getCause());
    } catch (Exception e) {
      owner.postResultIfNotInvoked(null);
    }
  }
}
