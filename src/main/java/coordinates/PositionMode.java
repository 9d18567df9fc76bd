/*
 * A two-constant enum, Absolute or Relative, with no fields or methods.
 */
package coordinates;

public enum PositionMode {
    Absolute,
    Relative
}
