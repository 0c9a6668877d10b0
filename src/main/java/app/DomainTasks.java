package app;

import app.table.ui.TransactionRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public final class DomainTasks {

    private DomainTasks() {
    }

    /** Runs the task under the domain's exclusive lock and gives its result. */
    public static <T> T call(TransactionalEditingDomain domain, Callable<T> task) {
        try {
            // Blocks the calling thread until the task has finished.
            return TransactionRunner.submit(domain, task).get();
        } catch (InterruptedException | ExecutionException e) {
            // Interruption and task failure both surface unchecked, keeping the original exception
            // as cause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
