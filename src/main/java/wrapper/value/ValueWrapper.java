/*
 * Concrete WrapperBase of T with only a no-argument constructor.
 */
package wrapper.value;

import wrapper.base.WrapperBase;

public final class ValueWrapper<T>
  extends WrapperBase<T> {

  public ValueWrapper() {
    super();
  }
}
