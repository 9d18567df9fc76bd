// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.core;

/** One entry of a Z5Error's error list. */
public class Z5ErrorItem {
}
