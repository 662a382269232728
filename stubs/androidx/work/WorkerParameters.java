// Stand-in for androidx work (androidx.work.WorkerParameters): what WorkManager hands a worker it creates.
package androidx.work;

public final class WorkerParameters {

    public WorkerParameters() {
    }
}
