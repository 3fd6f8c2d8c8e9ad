package com.ibm.rampai.core.internal.commands;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A unit of RAM.PAI behavior, executed once and disposed afterwards.
 * 
 * 
 */
public interface Command {

  /**
   * A command that holds a result once it has been executed.
   * 
   * 
   * @param <T>
   *          Type of the result.
   */
  interface Stateful<T> extends Command {

    /**
     * Returns the result of the execution.
     * 
     * @return The result, or null before the command has been executed.
     */
    T getState();
  }

  /**
   * Failure of a command.
   * 
   * 
   */
  class Exception extends com.ibm.rampai.core.internal.common.Exception {

    /**
     * Inside Command and its implementors the simple name Exception means this class, not
     * java.lang.Exception, so the throws clauses below declare command failures only.
     */
    public Exception() {
    }

    public Exception(String message) {
      super(message);
    }

    /**
     * Keeps the cause so whoever reports the failure can show the underlying error.
     */
    public Exception(String message, Throwable cause) {
      super(message, cause);
    }

    public Exception(Throwable cause) {
      super(cause);
    }
  }

  /**
   * Releases what the command holds.
   */
  void dispose();

  /**
   * Executes the command without reporting progress.
   * 
   * @throws Exception
   *           If the command fails.
   */
  void execute() throws Exception;

  /**
   * Executes the command.
   * 
   * @param monitor
   *          Monitor to report progress to.
   * @throws Exception
   *           If the command fails.
   */
  void execute(IProgressMonitor monitor) throws Exception;
}
