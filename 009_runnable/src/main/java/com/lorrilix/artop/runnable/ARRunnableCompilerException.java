/*
 * Unchecked exception for failures while compiling a runnable into a library;
 * ARRunnableCompiler.createLibrary wraps any exception it catches in one, naming the source file
 * and keeping the cause.
 */
package com.lorrilix.artop.runnable;

/**
 * Runtime exception that can be thrown by the {@link ARRunnableCompiler}.
 */
public class ARRunnableCompilerException extends RuntimeException {
	private static final long serialVersionUID = 3479489844322846653L;

	public ARRunnableCompilerException() {
		super();
	}

	public ARRunnableCompilerException(String message, Throwable cause) {
		super(message, cause);
	}

	public ARRunnableCompilerException(String message) {
		super(message);
	}

	public ARRunnableCompilerException(Throwable cause) {
		super(cause);
	}

}
