/*
 * Splits a dotted class name at its last dot: "a.b.Foo" gives simple name "Foo" and package "a.b".
 */
package app.data.prefs;

public class ClassNameUtils {

	public static String getSimpleName(String fullClassName) {
		int simpleNameStartsAt = fullClassName.lastIndexOf(".");
		String tag = "";
		// With no dot, the simple name is the empty string.
		if (simpleNameStartsAt == -1) {
			return tag;
		}
		tag = fullClassName.substring(simpleNameStartsAt+1);
		return tag;
	}

	public static String getPackageName(String fullClassName) {
		int packageNameEndsAt = fullClassName.lastIndexOf(".");
		// With no dot, the whole input counts as the package name.
		if (packageNameEndsAt == -1) {
			return fullClassName;
		}
		String packageName = fullClassName.substring(0, packageNameEndsAt);
		return packageName;
	}

}
