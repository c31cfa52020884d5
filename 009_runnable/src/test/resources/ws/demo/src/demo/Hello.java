/*
 * ARRunnable that stores Helper's text for the project and arguments in demo.hello; its anonymous
 * Runnable becomes Hello$1.
 */
package demo;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

import com.lorrilix.artop.runnable.ARRunnable;

import demo.util.Helper;

public class Hello implements ARRunnable {

	@Override
	public void run(IProject project, String[] arguments, IProgressMonitor monitor) {
		new Runnable() {
			@Override
			public void run() {
				System.setProperty("demo.hello", Helper.describe(project, arguments));
			}
		}.run();
	}
}
