/*
 * Declares getting and returning pooled instances, one at a time or in bulk.
 */
package unnamed;

public interface ObjectPool<T> {

  T acquire();


  boolean release(T instance);


  void releaseAll(T[] items, int size);
}
