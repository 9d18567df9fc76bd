/*
 * Fixed set of tick spacing choices; declaration order sets each ordinal().
 */
package chart.axis2;

public enum TickSpacingMode {
    None,
    MinMax,
    Mid,
    Max,
    Min,
    Auto,
    Cluster2D,
    MinMaxWithUnevenSpacing;
}
