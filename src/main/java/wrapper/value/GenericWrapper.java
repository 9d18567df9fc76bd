/*
 * Abstract WrapperBase of R with an extra type parameter T.
 */
package wrapper.value;

import wrapper.base.WrapperBase;

public abstract class GenericWrapper<T, R>
  extends WrapperBase<R> {

  public GenericWrapper(ValueWrapper base) {
    super();
  }
}
