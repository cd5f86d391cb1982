/*
 * Declares a file cache keyed by DigestUpdater, with writers that fill a file and factories that
 * create caches.
 */
package unnamed;

import java.io.File;

public interface DiskCache {

  interface DiskCacheWriter {
    boolean write(File file);
  }

  interface DiskCacheFactory {
    DiskCache create();
  }

  File getFile(DigestUpdater key);

  
  void put(DigestUpdater key, DiskCacheWriter writer);
}
