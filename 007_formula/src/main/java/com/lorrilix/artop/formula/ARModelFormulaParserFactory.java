package com.lorrilix.artop.formula;

import com.lorrilix.artop.formula.internal.parser.ARModelFormulaParserDefaultImpl;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Factory class to retrieve instances of ARModelFormulaParser from IProject parameter.
 * The ARModelFormulaParser instances are managed using a map where the associated IProject is used as key.
 */
public class ARModelFormulaParserFactory implements IResourceChangeListener {

  /**
   * Holds one parser per project. An entry is dropped when its project is about to be deleted, so
   * its parser and cache reference go with it.
   */
  private static final Map<IProject, ARModelFormulaParser> INSTANCES = new HashMap<IProject, ARModelFormulaParser>();

  /**
   * Singleton pattern making sure the class is in charge of the listeners of {@link IResourceChangeEvent#PRE_DELETE}
   */
  public final static ARModelFormulaParserFactory INSTANCE = new ARModelFormulaParserFactory();

  /**
   * {@link ARModelFormulaParserFactory} is a singleton. Use {@link #getParser(IProject)}
   */
  private ARModelFormulaParserFactory() {
    // Registration happens once, when the class is loaded, so the workspace must already be
    // available then.
    ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.PRE_DELETE);
  }

  /**
   * @param project
   *
   * @return the {@link ARModelFormulaParser} instance associated to the given project. A new {@link ARModelFormulaParserDefaultImpl} is created on first request.
   *
   */
  public ARModelFormulaParser getParser(IProject project) {
    synchronized (INSTANCES) {
      ARModelFormulaParser result = INSTANCES.get(project);
      if (result == null) {
        result = new ARModelFormulaParserDefaultImpl(project);
        INSTANCES.put(project, result);
      }
      return result;
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see org.eclipse.core.resources.IResourceChangeListener#resourceChanged(org.eclipse.core.resources.IResourceChangeEvent)
   */
  public void resourceChanged(IResourceChangeEvent event) {
    if (IResourceChangeEvent.PRE_DELETE == event.getType()) {
      // For PRE_DELETE the event resource is the project, which matches the map key. Removing a
      // project that has no parser does nothing.
      synchronized (INSTANCES) {
        INSTANCES.remove(event.getResource());
      }
    }
  }

}
