/*
 * Holds one shared ColorPalette constant of 27 colors, built once when the class is first
 * initialized.
 */
package palette;

import com.dorsavia.design.color.ColorPalette;
import com.dorsavia.turbowrapper.util.ColorUtils;

public final class ColorPalettes {

    /**
     * Colors are written as 32-bit ARGB values in long literals because numbers this large do not
     * fit in an int, and they reach the ColorPalette constructor in the order listed.
     */
    public static final ColorPalette DEFAULT_PALETTE = new ColorPalette(
            ColorUtils.fromArgb(4294967295L), ColorUtils.fromArgb(4294046193L), ColorUtils.fromArgb(4293256677L), ColorUtils.fromArgb(4290493371L), ColorUtils.fromArgb(4285690482L), ColorUtils.fromArgb(4280624421L),
            ColorUtils.fromArgb(4293729316L), ColorUtils.fromArgb(4294348177L), ColorUtils.fromArgb(4290251014L), ColorUtils.fromArgb(4294607380L), ColorUtils.fromArgb(4283614234L), ColorUtils.fromArgb(4279800063L),
            ColorUtils.fromArgb(4287350783L), ColorUtils.fromArgb(4284387045L), ColorUtils.fromArgb(4279018325L), ColorUtils.fromArgb(4294952461L), ColorUtils.fromArgb(4294926001L), ColorUtils.fromArgb(4294942554L),
            ColorUtils.fromArgb(4281768421L), ColorUtils.fromArgb(4287667112L), ColorUtils.fromArgb(4293228364L), ColorUtils.fromArgb(4291202579L), ColorUtils.fromArgb(4278564728L), ColorUtils.fromArgb(4282885866L),
            ColorUtils.fromArgb(4288319479L), ColorUtils.fromArgb(4291655644L), ColorUtils.fromArgb(4293619316L));
}
