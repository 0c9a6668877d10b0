/*
 * Eclipse job that runs one command on the editing domain's command stack, named after the
 * command's label, or "Command" when it has no label.
 */
package common;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** Executes a command on the domain's command stack as a job. */
public class CommandJob extends Job {
    private final TransactionalEditingDomain domain;
    private final Command command;

    public CommandJob(TransactionalEditingDomain domain, Command command) {
        super(command.getLabel() != null ? command.getLabel() : "Command");
        this.domain = domain;
        this.command = command;
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        // The command's outcome is not inspected; the job reports OK once execute returns.
        domain.getCommandStack().execute(command);
        return Status.OK_STATUS;
    }
}
