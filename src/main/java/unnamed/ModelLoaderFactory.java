/*
 * Factory contract that builds a Glide ModelLoader from models T to data Y, given a
 * MultiModelLoaderFactory.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface ModelLoaderFactory<T, Y> {
  /**
   * 根据参数返回 ModelLoader
   */
  ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);
}
