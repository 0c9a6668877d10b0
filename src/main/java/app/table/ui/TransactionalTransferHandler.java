package app.table.ui;

import common.CommandJob;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transfer handler that creates transfer data and commands within the transactional editing domain.
 */
public class TransactionalTransferHandler extends EditingDomainTransferHandler {
    private static final long serialVersionUID = 1L;
    
    private static final Logger LOG = LoggerFactory.getLogger(TransactionalTransferHandler.class);
    
    /** The editing domain to enqueue commands to. */
    protected final TransactionalEditingDomain transactionalDomain;

    /**
     * Constructs a new TransactionalTransferHandler.
     * 
     * @param txDomain
     *            the transactional domain which runs the work
     * @param domain
     *            the editing domain which builds the command for drag-and-drop
     */
    public TransactionalTransferHandler(TransactionalEditingDomain txDomain, EditingDomain domain) {
        // Both domains are required; null fails at construction, with the parameter name as
        // message.
        super(Objects.requireNonNull(domain, "domain"));
        this.transactionalDomain = Objects.requireNonNull(txDomain, "txDomain");
    }
    
    @Override
    protected Collection<?> createTransferData(JComponent source) {
        // Runs inside the transactional domain; any failure yields an empty list.
        return runWithFallback(() -> superTransferData(source),
                Collections.emptyList(),
                "create transfer data");
    }
    
    @Override
    protected Command createCommand(TransferHandler.TransferSupport support) {
        // On failure no command is created and null is returned.
        return runWithFallback(() -> superCommand(support),
                null,
                "create command");
    }
    
    /**
     * Delegate method allowing to call via Callable
     */
    protected Collection<?> superTransferData(JComponent source) {
        return super.createTransferData(source);
    }
    
    /**
     * Delegate method allowing to call via Callable
     */
    protected Command superCommand(TransferHandler.TransferSupport support) {
        return super.createCommand(support);
    }
    
    protected void scheduleCommand(Command command) {
        // run the command as a scheduled job
        new CommandJob(transactionalDomain, command).schedule();
    }
    
    /**
     * Invoke the callable in the transactional domain and wait for its result.
     * 
     * @param <V> type of the result.
     * @param callable
     * @param fallback value returned on failure
     * @param description
     * @param args
     */
    <V> V runWithFallback(Callable<V> callable, V fallback, String description, Object... args) {
        // Blocks until the transactional work finishes. Interruption, cancellation and failure are
        // logged and return fallback instead of throwing.
        V result = fallback;
        try {
            result = TransactionRunner.submit(transactionalDomain, callable).get();
        } catch (InterruptedException e) {
            LOG.debug("Interrupted", e);
        } catch (CancellationException e) {
            // description is a MessageFormat pattern filled with args, so single quotes and braces
            // in it are format syntax.
            LOG.debug("Cancelled: " + MessageFormat.format(description, args), e);
        } catch (ExecutionException e) {
            // Logs the callable's own exception, not the wrapper.
            LOG.warn("Failed: " + MessageFormat.format(description, args), e.getCause());
        }
        return result;
    }
}
