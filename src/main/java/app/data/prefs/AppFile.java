/*
 * A java.io.File subclass that adds no behaviour; both constructors pass straight to File.
 */
package app.data.prefs;

import java.io.File;

public class AppFile extends File {

	public AppFile(String pathname) {
		super(pathname);
	}

	public AppFile(File dir, String child) {
		super(dir, child);
	}

}
