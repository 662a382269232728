// Stand-in for androidx work (androidx.work.WorkManager): creates the request's worker and runs its doWork() on a
// background executor.
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public WorkContinuation beginWith(OneTimeWorkRequest request) {
        return new WorkContinuation(this, request);
    }

    void run(OneTimeWorkRequest request) {
        // Requests run one at a time, nothing is persisted, and doWork's Result is ignored, unlike
        // WorkManager.
        executor.execute(() -> {
            try {
                Worker worker = request.workerClass
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters());
                worker.doWork();
            } catch (Exception e) {
                Log.e("WorkManager", "Work failed: " + request.workerClass.getName(), e);
            }
        });
    }
}
