package unnamed;

import java.util.Map;

public class KeyFactory {
  /**
   * Every argument goes into the key unchanged.
   */
  public EngineKey createKey(
      Object model,
      DigestUpdater signature,
      int width,
      int height,
      Map<Class<?>, Transformation<?>> transformations,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      DecodeOptions options) {
    return new EngineKey(
        model, signature, width, height, transformations, resourceClass, transcodeClass, options);
  }
}
