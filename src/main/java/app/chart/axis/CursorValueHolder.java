/*
 * Holds a cursor's current value and its label text for one axis. updateValue stores the value and
 * formats it through the axis, and clear sets both back to null.
 */
package app.chart.axis;

public final class CursorValueHolder implements AxisHost {

  public final AxisModel axis;
  public Comparable<?> value;
  public CharSequence formattedText;

  /**
   * axis is dereferenced in updateValue, so it must be non-null.
   */
  public CursorValueHolder(AxisModel axis) {
      this.axis = axis;
  }

  @Override
  public final void clear() {
    value = null;
    formattedText = null;
  }

  @Override
  public final AxisModel getAxis() {
    throw null;
  }

  @Override
  public final void updateValue(Double value) {
    AxisModel axis = this.axis;
    axis.getAxisId();
    axis.getLabelText();
    axis.getLabelOffset();
    axis.isLabelsVisible();
    axis.isFlipped();

    this.value = value;
    axis.formatValue(value);
    formattedText = axis.formatLabel(value);
  }

}
