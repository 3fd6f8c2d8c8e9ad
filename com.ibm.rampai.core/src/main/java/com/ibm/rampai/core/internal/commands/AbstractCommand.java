package com.ibm.rampai.core.internal.commands;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Convenience implementation for {@link Command commands}, handling many of the
 * standard behaviors and providing an implementation where necessary.
 * 
 * 
 */
abstract class AbstractCommand implements Command {

  /**
   * Convenience implementation for {@link Stateful stateful commands},
   * handling many of the standard behaviors and providing an implementation
   * where necessary.
   * 
   * 
   * @param <T>
   *          {@inheritDoc}
   */
  static abstract class Stateful<T> extends AbstractCommand implements
      Command.Stateful<T> {
  }

  @Override
  public void dispose() {
  }

  @Override
  public void execute() throws Exception {
    // The no-argument form runs with a NullProgressMonitor, so callers that report no progress
    // still reach execute(IProgressMonitor) with a non-null monitor.
    execute(new NullProgressMonitor());
  }
}
