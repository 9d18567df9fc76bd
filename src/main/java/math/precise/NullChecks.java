/*
 * Throws Apache Commons Math NullArgumentException when the given value is null.
 */
package math.precise;

import org.apache.commons.math3.exception.NullArgumentException;

public final class NullChecks {

  public static void requireNonNull(Object value) throws NullArgumentException {
    if (value == null)
      throw new NullArgumentException();
  }
}
