/*
 * Holds the process-wide ExecutorFactory, which defaults to one that builds fixed-size thread
 * pools. create gives a single-thread pool whose tasks queue without bound. Each pool is wrapped
 * so callers cannot resize or reconfigure it.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {
    private static final ExecutorFactory defaultFactory = new DefaultExecutorFactory();
    /**
     * Volatile, so a thread calling getFactory sees the latest reference without locking.
     */
    private static volatile ExecutorFactory factory = defaultFactory;

    public static ExecutorFactory getFactory() {
        return factory;
    }

    private static class DefaultExecutorFactory implements ExecutorFactory {

        public ExecutorService newPool(int poolSize, ThreadFactory factory, ExecutorOptions options) {
            // Core and maximum size are equal, and with the unbounded LinkedBlockingQueue no
            // thread beyond the core is ever started; extra tasks wait in the queue.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    poolSize,
                    poolSize,
                    60L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    factory
            );
            // Idle core threads are released after the keep-alive time.
            executor.allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(executor);
        }

        @Override
        public ExecutorService create(ThreadFactory factory, ExecutorOptions options) {
            return newPool(1, factory, options);
        }
    }
}
