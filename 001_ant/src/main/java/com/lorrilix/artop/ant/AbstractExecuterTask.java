package com.lorrilix.artop.ant;

import com.lorrilix.artop.autosar.ResourcesUtil;
import com.lorrilix.artop.executer.ARExecuter;
import com.lorrilix.artop.executer.ARExecuterEvent;
import com.lorrilix.artop.executer.ARExecuterListener;
import com.lorrilix.libraries.util.common.Key;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.FileSet;
import org.eclipse.core.resources.IFile;

/**
 * @param <T>
 *            type of the executer
 */
public abstract class AbstractExecuterTask<T extends ARExecuter> extends AbstractAntTask {
	private static final Logger DEBUG_LOGGER = Logger.getLogger(AbstractExecuterTask.class.getName());

	/**
	 * AUTOSAR libraries (separated by ',')
	 */
	protected String                  libraries;
	/**
	 * Log during build? [default:true]
	 */
	protected boolean                 logging               = true;
	/**
	 * Logger configuration specified by the user
	 */
	protected LoggerConfiguration     loggerConfiguration;
	/**
	 * AUTOSAR libraries (using filesets)
	 */
	protected List<LibraryFileSet>    libraryFileSets       = new ArrayList<LibraryFileSet>();

	/**
	 * active {@link Logger}
	 */
	protected Logger                  logger;
	/**
	 * previous state of the JDK logger: 'useParentHandlers'
	 */
	private boolean                   origUseParentHandlers;
	/**
	 * previous state of the JDK logger: 'level'
	 */
	private Level                     origLevel;
	/**
	 * Currently active handlers, stored by name and handler configuration class, so that each handler is
	 * registered only once and can be removed and closed later.
	 */
	private final Map<Key, Handler>   activeHandler = new HashMap<Key, Handler>();

	/**
	 * A single instance, so the same object can later be removed from the executer.
	 */
	private final AntARExecuterListener listener              = new AntARExecuterListener();
	
	private T executer;
	
	private Cache cache;

	/**
	 * Backs the nested logger element. A second element is rejected.
	 */
	public LoggerConfiguration createLogger() {
		if (loggerConfiguration != null) {
			throw new AntException("You must not specify more than one logger configuration");
		}
		this.loggerConfiguration = new LoggerConfiguration();
		this.loggerConfiguration.setEclipseProject(getEclipseProject());
		this.loggerConfiguration.setAntProject(getProject());
		return loggerConfiguration;
	}

	public void addLibraryFileSet(LibraryFileSet libraryFileSet) {
		// Binds the fileset to this task's Ant project before it is scanned.
		libraryFileSet.setProject(getProject());
		libraryFileSets.add(libraryFileSet);
	}

	/**
	 * @param string
	 * @deprecated use <code>fileset</code>
	 */
	@Deprecated
	public void setLibraries(String string) {
		this.libraries = string;
	}

	/**
	 * @deprecated use <code>fileset</code>
	 * @return
	 */
	@Deprecated
	public String getLibraries() {
		return libraries;
	}

	public boolean isLogging() {
		return logging;
	}

	public void setLogging(boolean logging) {
		this.logging = logging;
	}

	/**
	 * @return libraries from the libraries field and all library filesets, without the excluded files
	 */
	protected IFile[] getParsedLibraries() {
		List<IFile> libraries = new ArrayList<IFile>();
		// The field entries and included files are collected first. Excluded files are removed
		// afterwards, so an exclusion also drops a matching entry from the field.
		libraries.addAll(getParsedLibrariesFromField(getLibraries()));
		libraries.addAll(getIFilesFromFileSet(libraryFileSets, FileSetType.IncludeFiles));
		libraries.removeAll(getIFilesFromFileSet(libraryFileSets, FileSetType.ExcludeFiles));
		
		if (DEBUG_LOGGER.isLoggable(Level.FINE)) {
			String msg = "ARMU Parsed libraries: " + Arrays.toString(libraries.toArray());
			DEBUG_LOGGER.fine(msg);
		}
		return libraries.toArray(new IFile[0]);
	}
	
	protected List<IFile> getParsedLibrariesFromField(String field) {
		List<IFile> libraries = new ArrayList<IFile>();
		if (field != null) {
			// Entries are not trimmed, so "a.arxml, b.arxml" looks up " b.arxml". Entries that do
			// not exist are dropped without notice.
			String[] parts = field.split(",");
			for (String library : parts) {
				IFile runnableLibrary = getEclipseProject().getFile(library);
				if (runnableLibrary.exists()) {
					libraries.add(runnableLibrary);
				}
			}
		}
		return libraries;
	}

	/**
	 * @param fileSets
	 * @return
	 * @deprecated use {@link #getIFilesFromFileSet(List)}
	 */
	@Deprecated
	protected List<IFile> getParsedLibrariesFromFileSet(List<? extends FileSet> fileSets) {
		return getIFilesFromFileSet(fileSets);
	}

	protected abstract T createExecuter();
	protected abstract void _execute(T executer);

	private void createDefaultLoggerConfigurationIfNotExists() {
		if (loggerConfiguration == null) {
			// With no logger element given, a default configuration with one file handler is used.
			createLogger();
			loggerConfiguration.createFileHandler();
		}
	}

	/**
	 * @see org.apache.tools.ant.Task#execute()
	 */
	@Override
	public void execute() throws BuildException {
		long t0 = 0;
		String msg = "";
		// Captured before the try so the finally block can put it back.
		SecurityManager securityManager = System.getSecurityManager();
		try {
			// Must run before activateLogger, which registers the listener on this executer.
			executer = createExecuter();
			activateLogger();
			if (DEBUG_LOGGER.isLoggable(Level.FINE)) {
				msg = String.format("Ant task '%s' in Target '%s' in ANT file '%s'.",
						getTaskName(),
						getOwningTarget() != null ? getOwningTarget().getName() : null,
						getOwningTarget() != null ? getOwningTarget().getLocation() : null);
				DEBUG_LOGGER.fine("ARMU starting " + msg);
				// t0 is set only when FINE logging is on. The duration is likewise logged only
				// under FINE.
				t0 = System.currentTimeMillis();
			}
			// run without security manager; it is restored afterwards
			System.setSecurityManager(null);
			// wait until model is available
			ResourcesUtil.waitUntilModelIsRefreshed(getEclipseProject());
			_execute(executer);
		} catch (Throwable e) {
			// The HTML logger runs first. Its own failure is only logged, so the plain error
			// logger still runs and the exception is still rethrown.
			UserFriendlyErrorLogger htmlErrorLogger = new UserFriendlyErrorLoggerHtml(logger, loggerConfiguration, this);
			try {
				htmlErrorLogger.logException(e);
			} catch (Throwable e1) {
				DEBUG_LOGGER.log(Level.WARNING,"Error logging exception with html error logger", e1);
			}
			UserFriendlyErrorLogger errorLogger = new UserFriendlyErrorLoggerImpl(logger, loggerConfiguration, this);
			final String message = errorLogger.logException(e);
			// An AntException is rethrown as it is. Anything else is wrapped with the message
			// produced by the error logger.
			if (e instanceof AntException) {// rethrow without wrapping
				throw (AntException)e;
			} else {
				throw new AntException(message, e);
			}
		} finally {
			// Runs on success and on failure. The security manager is restored before the logger
			// state is undone.
			System.setSecurityManager(securityManager);
			deactivateLogger();
			if (DEBUG_LOGGER.isLoggable(Level.FINE)) {
				msg = String.format("ARMU finished %s	Duration: %.1f s.", msg , (System.currentTimeMillis() - t0) / 1000.0);
				DEBUG_LOGGER.fine(msg);
			}
		}
	}

	/**
	 * Parse the level given by the user in the ANT file. If it is
	 * not specified take it from the ANT loggger.
	 * @return level read from ANT file, given logger level or <code>null</code>
	 * @see Logger#getLevel()
	 */
	protected Level getLoggerLevel() {
		Level level = null;
		// Requires loggerConfiguration to be set; activateLogger sets it before calling this.
		// Level.parse throws for an unknown level name. A null result means the level is inherited
		// from the parent.
		if (loggerConfiguration.getLevel() != null) {
			level = Level.parse(loggerConfiguration.getLevel());
		} else if (this.logger != null) {
			level = this.logger.getLevel();
		}
		return level;
	}

	/**
	 * Activate the given {@link Handler}s and register them to the {@link #logger} to capture
	 * all log output.
	 * 
	 * @throws SecurityException
	 * @throws IOException
	 */
	protected void activateLogger() throws SecurityException, IOException {
		// With logging off, logger stays null and deactivateLogger does nothing.
		if (this.isLogging()) {
			createDefaultLoggerConfigurationIfNotExists();
			// handlers are added and removed by the listener around the execution
			executer.addListener(listener);
			this.logger = Logger.getLogger(loggerConfiguration.getName());
			// freeze state of logger
			origUseParentHandlers = logger.getUseParentHandlers();
			origLevel = logger.getLevel();
			// overwrite state
			logger.setUseParentHandlers(loggerConfiguration.isUseParentHandlers());
			logger.setLevel(getLoggerLevel());
		}
	}

	/**
	 * Remove all handlers activated from the ANT file.
	 */
	protected void deactivateLogger() {
		if (this.logger != null) {
			// close handlers
			for (Handler handler : activeHandler.values()) {
				logger.removeHandler(handler);
				handler.close();
			}
			activeHandler.clear();
			logger.setLevel(origLevel);
			logger.setUseParentHandlers(origUseParentHandlers);
			// When logger is non-null, activateLogger has already used executer, so it is set
			// here.
			executer.removeListener(listener);
			this.logger = null;
		}
	}

	private final class AntARExecuterListener implements ARExecuterListener {
		@Override
		public void execute(ARExecuterEvent event) {
			// Handlers without a name are keyed by the executer's class name.
			String defaultName = event.getSource().getClass().getName();
			switch (event.getState()) {
			case BeforeExecution:
				addHandlerIfNeeded(defaultName);
				break;
			case AfterExecution:
				removeDefaultHandlerIfNeeded(defaultName);
				break;
			default:
				break ;
			}
		}

		protected void addHandlerIfNeeded(String defaultName) {
			for (HandlerConfiguration handlerConfiguration : loggerConfiguration.getHandlerConfigurations()) {
				String name = getName(handlerConfiguration.getName(), defaultName);
				// Name plus configuration class form the key, so each handler is registered only
				// once per execution.
				Key key = new Key(name, handlerConfiguration.getClass().getName());
				Handler handler = activeHandler.get(key);
				if (handler == null) {
					// createHandler may return null; nothing is registered then.
					handler = handlerConfiguration.createHandler(logger, name);
					if (handler != null) {
						// enable handler
						logger.addHandler(handler);
						activeHandler.put(key, handler);
					}
				}
			}
		}
			
		private String getName(String name, String defaultName) {
			return name == null ? defaultName : name;
		}

		/**
		 * Removes and closes the active handlers registered for the given default name.
		 * @param defaultName name used for handlers without an explicit name
		 */
		protected void removeDefaultHandlerIfNeeded(String defaultName) {
			for (HandlerConfiguration handlerConfiguration : loggerConfiguration.getHandlerConfigurations()) {
				String name = getName(handlerConfiguration.getName(), defaultName);
				Key key = new Key(name, handlerConfiguration.getClass().getName());
				Handler handler = activeHandler.remove(key);
				if (handler != null) {
					// remove handler from logger
					logger.removeHandler(handler);
					handler.close();
				}
			}
		}
	}

	protected String getCacheId() {
		// An empty id means no cache was added.
		return cache == null ? "" : cache.getId() ;
	}
	
    protected boolean isDisposeCache() {
    	// Disposal needs a cache, its dispose flag, and a non-empty id.
    	if (cache != null
    			&& cache.getDispose()
    			&& !getCacheId().isEmpty()) {
    		return true;
    	}
    	return false;
    }

	public void addCache(Cache cache) {
		this.cache = cache;
	}
}
