/*
 * Single-method callback to which ThemeRegistry.applyTheme hands the resolved theme.
 */
package theme;

public interface ThemeApplier {
    void apply(ChartTheme theme);
}
