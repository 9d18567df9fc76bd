package com.dorsavia.core.logging;

import java.util.ArrayList;

public final class LogTree {
    /**
     * Shared tree registry; the array is volatile so readers see a newly published snapshot
     * without locking.
     */
    public static volatile LogTree[] treeArray = new LogTree[0];
    public static final ArrayList<LogTree> trees = new ArrayList<>();

    public final sc.l_2<LogLine, jc.x_2> filter;
    public final boolean enabled;

    /**
     * The mask is ignored; this always builds a disabled tree with no filter.
     */
    public LogTree(int defaultsMask) {
        this(false, null);
    }

    public LogTree(boolean enabled, sc.l_2<? super LogLine, jc.x_2> filter) {
        this.enabled = enabled;
        this.filter = (sc.l_2<LogLine, jc.x_2>) filter;
    }

    public LogTree() {
        this(0);
    }
}
