/*
 * Decimal formatter that shows scientific notation with a raised exponent. Both format methods
 * pass the parent's text to formatExponent, which splits at the first 'e' or 'E' and puts
 * everything after it in a SuperscriptSpan.
 */
package app.chart;

import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

import app.chart.axis.AxisConfig;

public final class SuperscriptLabelFormatter<T extends AxisConfig> extends DecimalLabelFormatter<T> {
    /**
     * When true the exponent letter is replaced by "x10"; when false the original letter stays.
     */
    public final boolean useX10;

    public SuperscriptLabelFormatter(boolean useX10) {
        this.useX10 = useX10;
    }

    @Override
    public final CharSequence formatCursorValue(double value) {
        CharSequence formatted = super.formatCursorValue(value);
        boolean useX10 = this.useX10;
        // The cast holds because the parent returns the String from DecimalFormat.format.
        return formatExponent((String) formatted, useX10);
    }

    @Override
    public final CharSequence formatTickLabel(double value) {
        CharSequence formatted = super.formatTickLabel(value);
        boolean useX10 = this.useX10;
        return formatExponent((String) formatted, useX10);
    }

    // shows the part after the first 'e'/'E' as superscript, optionally replacing the marker with "x10"
    public static CharSequence formatExponent(String text, boolean useX10) {
        int length = text.length();
        int index = 0;
        // Linear scan for the first 'e' or 'E'; if none is found, index becomes -1 and the input
        // String comes back unchanged, without spans.
        while (true) {
            if (index >= length) {
                index = -1;
                break;
            }
            char ch = text.charAt(index);
            if (ch == 'e' || ch == 'E') {
                break;
            }
            index++;
        }

        if (index == -1) {
            return text;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        CharSequence mantissa = text.subSequence(0, index);
        // If the marker is the last character, the exponent is empty and the span below covers
        // nothing.
        CharSequence exponent = text.subSequence(index + 1, text.length());
        String marker;
        if (useX10) {
            marker = "x10";
        } else {
            marker = String.valueOf(text.charAt(index));
        }

        builder.append(mantissa).append(marker).append(exponent);
        int mantissaLength = mantissa.length();
        // For "1.5E3" with useX10 the text is "1.5x103", start 3+3=6 and end 7, so only "3" is
        // raised; without it the text stays "1.5E3" with the span at 4 to 5.
        int start = marker.length() + mantissaLength;
        int end = exponent.length() + start;
        builder.setSpan(new SuperscriptSpan(), start, end, 33);
        return builder;
    }
}
