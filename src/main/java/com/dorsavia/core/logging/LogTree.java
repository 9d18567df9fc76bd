/*
 * Holds a log tree's enabled flag and an optional filter over LogLine, plus two static holders
 * shared by all trees: a volatile array that values returns and a mutable list.
 */
package com.dorsavia.core.logging;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LogTree {
    /**
     * Starts as a zero-length array, so values returns no trees until something assigns this
     * field; volatile makes each newly assigned array visible to readers without locking.
     */
    public static volatile LogTree[] treeArray = new LogTree[0];
    public static final ArrayList<LogTree> trees = new ArrayList<>();

    public final Function1<LogLine, Unit> filter;
    public final boolean enabled;

    /**
     * This constructor and the no-argument one both build a disabled tree with a null filter.
     */
    public LogTree(int defaultsMask) {
        this(false, null);
    }

    public LogTree(boolean enabled, Function1<? super LogLine, Unit> filter) {
        this.enabled = enabled;
        this.filter = (Function1<LogLine, Unit>) filter;
    }

    public LogTree() {
        this(0);
    }

    /**
     * The trees that every log line goes through.
     */
    public static LogTree[] values() {
        return treeArray;
    }
}
