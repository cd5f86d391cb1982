/*
 * Builds an EngineKey from a request's model, signature, target size, transformation map, resource
 * and transcode classes and options. Each argument is passed to the constructor unchanged and in
 * the same order.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Map;

public class KeyFactory {
  public EngineKey createKey(
      Object model,
      DigestUpdater signature,
      int width,
      int height,
      Map<Class<?>, Transformation<?>> transformations,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      Options options) {
    return new EngineKey(
        model, signature, width, height, transformations, resourceClass, transcodeClass, options);
  }
}
