/*
 * Prints a single greeting line to standard output, built from the arguments and the project name.
 */
package demo;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

import com.lorrilix.artop.ant.AntRunnable;

/** Greets from its project; run by the (deprecated) executeAnyClassTask. */
@SuppressWarnings("deprecation")
public class Hello implements AntRunnable {

	@Override
	public void run(IProject project, String[] arguments, IProgressMonitor monitor) {
		// With arguments {"big", "world"} and project P this prints "Hello big world from P"; an
		// empty array gives "Hello  from P" with two spaces.
		System.out.println("Hello " + String.join(" ", arguments) + " from " + project.getName());
	}

	@Override
	public String getLogFilename() {
		return null;
	}
}
