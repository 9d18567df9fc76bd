package ranges;

import java.util.HashMap;

/**
 * Ranges shared by type; the axes read it while building their ranges.
 */
public final class RangeCache {

    public static final HashMap cache = new HashMap();

    private RangeCache() {
    }
}
