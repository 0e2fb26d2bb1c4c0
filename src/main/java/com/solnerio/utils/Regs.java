/*
 * Holds an 11-digit pattern with prefixes 13, 15 (except 151), 17 and 18.
 */
package com.solnerio.utils;

public interface Regs {

	public static final String sjhmReg = "^((13[0-9])|(17[0-9])|(15[^1,\\D])|(18[0-9]))\\d{8}$";

}
