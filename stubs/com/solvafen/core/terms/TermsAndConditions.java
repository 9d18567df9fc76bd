// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.core.terms;

/** One terms document the service requires; the app only passes lists of them on. */
public class TermsAndConditions {
}
