package app.table.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public final class TransactionRunner {

    private TransactionRunner() {
    }

    /** Runs the callable under the domain's exclusive lock; the future holds its result or failure. */
    public static <V> Future<V> submit(TransactionalEditingDomain domain, Callable<V> callable) {
        FutureTask<V> task = new FutureTask<>(callable);
        // runExclusive runs the task on this thread before returning, so the future is already
        // done and get() does not block.
        domain.runExclusive(task);
        return task;
    }
}
