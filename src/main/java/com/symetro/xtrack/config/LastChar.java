/*
 * String constants for the terminating character choices, each value equal to its own name.
 */
package com.symetro.xtrack.config;

public class LastChar {
    public final static String AUCUN ="AUCUN";
    public final static String ENTER ="ENTER";
    public final static String TAB ="TAB";
    public final static String CRLF ="CRLF";
}
