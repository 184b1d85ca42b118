package com.gardenix.bog.juli.resources;

final public class R {
	final public static class string {
		final public static int app_id = 0x7f0c0025;
	}
}
