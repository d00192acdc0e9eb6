/*
 * Process-wide static logging switches that any code can read or flip at run time.
 */
package com.dorrolin.ajourdemo.sync.entities;

public class DebugFlags {
    @SuppressWarnings("MemberNamingConvention")
    public static boolean logEnabled = true;

    @SuppressWarnings("MemberNamingConvention")
    public static boolean logVerbose;

    @SuppressWarnings("MemberNamingConvention")
    public static boolean logDump;

    @SuppressWarnings("MemberNamingConvention")
    public static boolean logSummary = true;
}
