/*
 * Fills a seven-slot table once at class load: index 1 gets case 1, 6 gets 2, 4 gets 3 and 3 gets
 * 4. Indexes 0, 2 and 5 stay 0, which the watermark's switch treats as no message.
 */
package app.chart.view;

// Maps license status ordinals to the message cases used by the watermark
public final class LicenseStatusMap {

    public static final int[] ordinalMap = new int[7];

    static {
        try {
            ordinalMap[1] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
        try {
            ordinalMap[6] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
        try {
            ordinalMap[4] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
        try {
            ordinalMap[3] = 4;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    }
}
