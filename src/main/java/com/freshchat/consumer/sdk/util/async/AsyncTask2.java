/*
 * Runs a subclass's doInBackground on an executor and delivers its result on the thread of a
 * shared static Handler. executeOnExecutor moves the task from PENDING to RUNNING, calls
 * onPreExecute on the caller's thread, stores the params in the worker and submits the FutureTask.
 * The worker marks taskInvoked, computes the result and posts message 1. The handler then calls
 * finish, which picks onCancelled or onPostExecute and sets FINISHED. TaskFuture.done posts a
 * result only when the worker never ran, so a task can be executed only once.
 */
package com.freshchat.consumer.sdk.util.async;

import android.os.Handler;
import android.os.Message;

import com.freshchat.consumer.sdk.util.FeatureFlags;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask2<Params, Progress, Result> {

  public static final Executor THREAD_POOL_EXECUTOR;
  public static final Executor SERIAL_EXECUTOR;
  public static final Executor FIXED_THREAD_POOL_EXECUTOR;
  private static final ThreadFactory threadFactory = new NamedThreadFactory();
  /**
   * Bounded to 10 waiting tasks; THREAD_POOL_EXECUTOR grows beyond its core threads only once this
   * queue is full.
   */
  private static final BlockingQueue<Runnable> poolWorkQueue =
      new LinkedBlockingQueue<>(10);
  /**
   * Built when the class loads; the no-argument Handler constructor binds to that thread's Looper,
   * so finish and onProgressUpdate run there.
   */
  private static final InternalHandler handler = new InternalHandler();
  /**
   * Volatile so that execute2 on any thread sees the current default; it starts as
   * SERIAL_EXECUTOR.
   */
  private static volatile Executor defaultExecutor;

  static {
    // Core 5, maximum 128, extra threads idle out after 1 second; with 128 threads busy and 10
    // tasks queued, DiscardOldestPolicy drops the oldest queued task to admit the new one.
    THREAD_POOL_EXECUTOR =
        new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
            poolWorkQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    // Either choice runs one task at a time: SerialExecutor chains tasks through
    // THREAD_POOL_EXECUTOR, while the single-thread executor uses its own thread.
    SERIAL_EXECUTOR = FeatureFlags.isSerialExecutorEnabled() ? new SerialExecutor()
        : Executors.newSingleThreadExecutor(threadFactory);
    FIXED_THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(2, threadFactory);
    defaultExecutor = SERIAL_EXECUTOR;
  }

  private final WorkerTask<Params, Result> worker;
  private final FutureTask<Result> future;
  /**
   * Volatile because executeOnExecutor and finish may run on different threads.
   */
  private volatile Status status = Status.PENDING;
  /**
   * Read by isCancelled, which finish uses to choose onCancelled over onPostExecute.
   */
  private final AtomicBoolean cancelled = new AtomicBoolean();
  /**
   * Package-private so postResultIfNotInvoked can read it; set before doInBackground so that the
   * result is posted only once.
   */
  final AtomicBoolean taskInvoked = new AtomicBoolean();

  /**
   * The worker and the future both point back at this task, which links the background call and
   * the completion hook to the callbacks.
   */
  public AsyncTask2() {
    worker = new BackgroundCallable(this);
    future = new TaskFuture(this, worker);
  }

  protected void onPreExecute() {
  }

  protected abstract Result doInBackground(Params... params);

  protected abstract void onPostExecute(Result result);

  protected void onProgressUpdate(Progress... values) {
  }

  protected void onCancelled() {
  }

  /**
   * Called from TaskFuture.done; posts only when call() never started, for example when the future
   * completes without running the worker.
   */
  void postResultIfNotInvoked(Result result) {
    if (!taskInvoked.get()) {
      postResult(result);
    }
  }

  /**
   * Message what=1 carries the task and its result to InternalHandler. The result is returned so
   * that call() can hand it back as the future's value.
   */
  final Result postResult(Result result) {
    @SuppressWarnings("unchecked")
    Message message = handler.obtainMessage(1,
        new AsyncTaskResult<>(this, result));
    message.sendToTarget();
    return result;
  }

  /**
   * Runs on the handler's thread; status becomes FINISHED only after the chosen callback returns.
   */
  private void finish(Result result) {
    if (isCancelled()) {
      onCancelled(result);
    } else {
      onPostExecute(result);
    }
    status = Status.FINISHED;
  }

  /**
   * By default, forwards to the no-argument onCancelled, ignoring the result.
   */
  protected void onCancelled(Result result) {
    onCancelled();
  }

  public final AsyncTask2<Params, Progress, Result> executeOnExecutor(Executor exec,
      Params... params) {
    // Only a PENDING task may start; a second call throws whether the first run is still going or
    // done.
    if (status != Status.PENDING) {
      switch (status) {
        case RUNNING:
          throw new IllegalStateException("Cannot execute task:"
              + " the task is already running.");
        case FINISHED:
          throw new IllegalStateException("Cannot execute task:"
              + " the task has already been executed "
              + "(a task can be executed only once)");
      }
    }

    status = Status.RUNNING;
    // Runs synchronously on the calling thread before any background work is submitted.
    onPreExecute();
    // Set before exec.execute, so the worker thread sees the params when call() runs.
    worker.params = params;
    exec.execute(future);
    return this;
  }

  /**
   * Uses defaultExecutor, which starts as SERIAL_EXECUTOR.
   */
  public final AsyncTask2<Params, Progress, Result> execute2(Params... params) {
    return executeOnExecutor(defaultExecutor, params);
  }

  public final boolean isCancelled() {
    return cancelled.get();
  }

  public enum Status {
    /**
     * Indicates that the task has not been executed yet.
     */
    PENDING,
    /**
     * Indicates that the task is running.
     */
    RUNNING,
    /**
     * Indicates that the task has finished.
     */
    FINISHED,
  }

  private abstract static class WorkerTask<Params, Result>
      implements Callable<Result> {

    Params[] params;
  }

  /**
   * The result travels as data[0]; progress updates use the whole array.
   */
  private static class AsyncTaskResult<Data> {

    final AsyncTask2 task;
    final Data[] data;

    AsyncTaskResult(AsyncTask2 task, Data... data) {
      this.task = task;
      this.data = data;
    }
  }

  private static class InternalHandler extends Handler {

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
      AsyncTaskResult result = (AsyncTaskResult) msg.obj;
      // what=1 finishes the task with data[0]; what=2 forwards all values to onProgressUpdate;
      // other codes are ignored.
      switch (msg.what) {
        case 1:
          result.task.finish(result.data[0]);
          break;
        case 2:
          result.task.onProgressUpdate(result.data);
          break;
      }
    }
  }

  /**
   * Keeps submissions in a FIFO deque and runs at most one at a time on THREAD_POOL_EXECUTOR.
   * Example: if A and B are submitted, A starts at once because active is null. B waits because
   * active is A, and when A ends, scheduleNext polls and starts B.
   */
  private static class SerialExecutor implements Executor {

    final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    Runnable active;

    public synchronized void execute(final Runnable r) {
      tasks.offer(new SerialRunnable(this, r));
      if (active == null) {
        scheduleNext();
      }
    }

    /**
     * Synchronized with execute so that active and the deque change together. When the deque is
     * empty, active becomes null and the next execute restarts the chain.
     */
    protected synchronized void scheduleNext() {
      if ((active = tasks.poll()) != null) {
        THREAD_POOL_EXECUTOR.execute(active);
      }
    }
  }

  private static class BackgroundCallable<Params, Result> extends WorkerTask<Params, Result> {
    final AsyncTask2<Params, ?, Result> task;
    BackgroundCallable(AsyncTask2<Params, ?, Result> task) { this.task = task; }
    @Override
    public Result call() {
      // Set first so that TaskFuture.done, which runs after call() returns or throws, will not
      // post a second result.
      task.taskInvoked.set(true);
      return task.postResult(task.doInBackground(params));
    }
  }

  private static class SerialRunnable implements Runnable {
    final SerialExecutor executor;
    final Runnable runnable;
    SerialRunnable(SerialExecutor executor, Runnable runnable) { this.executor = executor; this.runnable = runnable; }
    @Override
    public void run() {
      // The finally block starts the next queued task even if this one throws.
      try { runnable.run(); } finally { executor.scheduleNext(); }
    }
  }
}
