/*
 * Declares the C2D_MESSAGE permission name as a string constant for code to reference.
 */
package com.gardenix.bog.juli;

final public class Manifest {
	final public static class permission {
		final public static String C2D_MESSAGE = "com.gardenix.bog.juli.permission.C2D_MESSAGE";
	}
}
