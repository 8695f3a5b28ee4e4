package com.parse;

/** Clears Parse's static state after a test, so that the next test's Application can initialize it again. */
public class ParseReset {

	public static void reset() {
		Parse.eventuallyQueue = null;
		Parse.destroy();
	}
}
