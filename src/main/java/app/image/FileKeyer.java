/*
 * Builds a cache key for a File from its path, optionally followed by its last-modified time.
 */
package app.image;

import coil.request.Options;

import java.io.File;

public final class FileKeyer implements Keyer {
  public final boolean includeLastModified;

  public FileKeyer(boolean includeLastModified) {
    this.includeLastModified = includeLastModified;
  }

  @Override
  public String key(Object data, Options options) {
    File file = (File) data;
    // With the time appended, path a.png modified at 1700 gives a.png:1700, so an edited file gets
    // a new key.
    return includeLastModified
      ? file.getPath() + ":" + file.lastModified()
      : file.getPath();
  }
}
