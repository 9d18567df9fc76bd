/*
 * Contract for turning data plus request options into a string key.
 */
package app.image;

import coil.request.Options;

public interface Keyer<T> {
  String key(T data, Options options);
}
