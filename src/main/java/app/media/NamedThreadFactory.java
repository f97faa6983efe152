package app.media;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads with the given name that set their process priority when they start.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public String threadName;
    public int threadPriority;

    @Override
    public Thread newThread(Runnable runnable) {
        int priority = threadPriority;
        return new Thread(runnable, threadName) {
            @Override
            public void run() {
                Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
