// Stand-in for androidx work (androidx.work.Worker): a unit of work whose doWork() WorkManager runs off the main thread.
package androidx.work;

import android.content.Context;

public abstract class Worker {

    public Worker(Context context, WorkerParameters workerParams) {
    }

    public abstract Result doWork();

    /**
     * Only success(), unlike WorkManager's failure() and retry().
     */
    public static final class Result {
        private static final Result SUCCESS = new Result();

        private Result() {
        }

        public static Result success() {
            return SUCCESS;
        }
    }
}
