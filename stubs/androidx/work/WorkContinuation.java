// Stand-in for androidx work (androidx.work.WorkContinuation): a begun chain of one request, run on enqueue().
package androidx.work;

public final class WorkContinuation {
    private final WorkManager workManager;
    private final OneTimeWorkRequest request;

    WorkContinuation(WorkManager workManager, OneTimeWorkRequest request) {
        this.workManager = workManager;
        this.request = request;
    }

    /**
     * Void here, unlike WorkManager's, which returns an Operation.
     */
    public void enqueue() {
        workManager.run(request);
    }
}
