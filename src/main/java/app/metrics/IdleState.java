/*
 * Idle recorder state that adds only a reference to its summary on top of the shared base
 * behaviour.
 */
package app.metrics;

public final class IdleState extends RideSummaryInfo.IdleStateBase {

    public final RideSummaryInfo outer;
    public IdleState(RideSummaryInfo outer) {
        outer.super();
        this.outer = outer;
    }
}
