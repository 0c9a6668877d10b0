/*
 * Stand-in for EMF Transaction's TransactionalEditingDomain, with only the members this program
 * calls: the served build cannot create a domain outside an OSGi runtime. The command stack and
 * runExclusive share one lock.
 */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

public interface TransactionalEditingDomain extends EditingDomain {

    Object runExclusive(Runnable read);

    interface Factory {
        Factory INSTANCE = () -> {
            BasicCommandStack stack = new BasicCommandStack() {
                @Override
                public synchronized void execute(Command command) {
                    super.execute(command);
                }

                @Override
                public synchronized void undo() {
                    super.undo();
                }

                @Override
                public synchronized void redo() {
                    super.redo();
                }
            };
            class Domain extends AdapterFactoryEditingDomain implements TransactionalEditingDomain {
                Domain() {
                    super(new ComposedAdapterFactory(new ReflectiveItemProviderAdapterFactory()), stack);
                }

                @Override
                public Object runExclusive(Runnable read) {
                    synchronized (stack) {
                        read.run();
                    }
                    // Always returns null in this stub, unlike EMF Transaction, which returns the
                    // runnable's result when it is a RunnableWithResult.
                    return null;
                }
            }
            return new Domain();
        };

        TransactionalEditingDomain createEditingDomain();
    }
}
