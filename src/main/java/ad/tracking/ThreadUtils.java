package ad.tracking;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {
    public static ThreadPoolExecutor executor;
    public static Handler mainHandler;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        int maxOf = Math.max(availableProcessors, 5);
        executor = new ThreadPoolExecutor(maxOf, maxOf, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
