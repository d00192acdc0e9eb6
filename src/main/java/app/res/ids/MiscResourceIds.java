/*
 * Holds three named int constants, written in hexadecimal, for use by other code.
 */
package app.res.ids;

public final class MiscResourceIds {
	public static final int first = 0x7f0d000c;
	public static final int second = 0x7f0d0103;
	public static final int third = 0x7f0d010f;
}
