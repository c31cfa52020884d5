package he;

import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

import com.lorrilix.artop.runnable.ARRunnable;

/** Counts its runs in its class; fails when its first argument is "fail". */
public class Probe implements ARRunnable {

	private static int runs;

	@Override
	public void run(IProject project, String[] arguments, IProgressMonitor monitor) {
		Logger.getLogger(Probe.class.getName()).info("run " + ++runs);
		System.setProperty("he.runs", String.valueOf(runs));
		if (arguments.length > 0 && arguments[0].equals("fail")) {
			throw new IllegalStateException("Probe failed");
		}
	}
}
