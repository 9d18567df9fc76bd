/*
 * Checks the labels that LabelFormatterFactory formats after it is updated from a proxied axis.
 * The pattern the axis answers as getUnits shapes tick labels, and the one it answers as getTitle
 * shapes cursor values. An empty or null pattern falls back to three decimals, and a Normalized
 * scale rewrites an exponent as "x10" with a superscript power.
 */
package app.chart

import android.text.Spanned
import android.text.style.SuperscriptSpan
import app.chart.axis.AxisScaleType
import app.chart.axis.AxisWithLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * Robolectric supplies the android.text classes, such as Spanned and SuperscriptSpan, that the
 * labels are built from and inspected with.
 */
@RunWith(RobolectricTestRunner::class)
class AxisLabelFormatterTest {

    /** An axis that answers only what the formatters read: its tick pattern, cursor pattern and scale. */
    private fun axis(units: String?, title: String?, scale: AxisScaleType): AxisWithLayout =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AxisWithLayout::class.java)) { _, m, _ ->
            when (m.name) {
                "getUnits" -> units
                "getTitle" -> title
                "getAxisLayout" -> scale
                else -> null
            }
        } as AxisWithLayout

    /** The formatter behind the axis' label pass, updated from the axis. */
    private fun labelPass(axis: AxisWithLayout): LabelFormatterFactory =
        LabelFormatterFactory().apply { update(axis) }

    @Test
    fun tickAndCursorLabelsFollowTheAxisPatterns() {
        val pass = labelPass(axis("0.0", "#,##0.00", AxisScaleType.None))
        // "0.0" keeps one decimal, so 1234.5678 gives 1234.6, while "#,##0.00" groups thousands
        // and keeps two, giving 1,234.57.
        assertEquals("1234.6", pass.formatTickLabel(1234.5678).toString())
        assertEquals("1,234.57", pass.formatCursorValue(1234.5678).toString())
    }

    @Test
    fun emptyPatternsFallBackToThreeDecimalsForBoth() {
        // Both an empty units pattern and a null title fall back to the same three-decimal form,
        // so 1234.5678 gives 1234.568.
        val pass = labelPass(axis("", null, AxisScaleType.None))
        assertEquals("1234.568", pass.formatTickLabel(1234.5678).toString())
        assertEquals("1234.568", pass.formatCursorValue(1234.5678).toString())
    }

    @Test
    fun scientificScaleRaisesTheExponent() {
        // "0.0E0" turns 1500 into 1.5E3, and the Normalized scale replaces the E to give
        // "1.5x103".
        val label = labelPass(axis("0.0E0", null, AxisScaleType.Normalized)).formatTickLabel(1500.0)
        assertEquals("1.5x103", label.toString())
        val span = (label as Spanned).getSpans(0, label.length, SuperscriptSpan::class.java).single()
        // In "1.5x103" index 6 is the final 3, so only the exponent is raised.
        assertEquals(6, label.getSpanStart(span))

        // The E scale keeps the marker; without an exponent the text stays plain.
        assertEquals("1.5E3", labelPass(axis("0.0E0", null, AxisScaleType.E)).formatTickLabel(1500.0).toString())
        // 15 under pattern "0" has no exponent, so the Normalized scale leaves the text as is.
        assertEquals("15", labelPass(axis("0", null, AxisScaleType.Normalized)).formatTickLabel(15.0).toString())
    }
}
