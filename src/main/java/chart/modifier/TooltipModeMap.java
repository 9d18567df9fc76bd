package chart.modifier;

// Maps tooltip mode ordinals to the cases used when laying out the tooltip
public final class TooltipModeMap {
	/**
	 * Length follows the mode enum; each entry stores its case value plus one, and 0 means
	 * unmapped.
	 */
	public static final int[] MODE_INDEX =
			new int[4];

	static {
		try {
			MODE_INDEX[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			MODE_INDEX[1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			MODE_INDEX[2] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			MODE_INDEX[3] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
