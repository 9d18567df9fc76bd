/*
 * Enumerates two shape kinds: a circle and a rounded rectangle.
 */
package com.dorsavia.design.components.buttons;

public enum ButtonShapeType {
  Circle,
  RoundedRectangle
}
