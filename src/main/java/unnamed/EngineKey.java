/*
 * Bundles every input that defines one image load: model, signature, target size, transformations,
 * resource and transcode classes, and options. equals and hashCode cover all eight fields, so the
 * key can serve in hash maps, and two loads match only when each field matches.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Map;
import java.util.Objects;

/**
 * Identifies one load in memory: two keys are equal when every part is equal.
 */
public class EngineKey {
    public final Object model;
    public final DigestUpdater signature;
    public final int width;
    public final int height;
    public final Map<Class<?>, Transformation<?>> transformations;
    public final Class<?> resourceClass;
    public final Class<?> transcodeClass;
    public final Options options;

    public EngineKey(Object model, DigestUpdater signature, int width, int height,
                     Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass,
                     Class<?> transcodeClass, Options options) {
        this.model = model;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformations = transformations;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EngineKey)) {
            return false;
        }
        EngineKey other = (EngineKey) o;
        // The int sizes are compared before the object fields, and Objects.equals treats two null
        // fields as equal.
        return width == other.width && height == other.height && Objects.equals(model, other.model)
                && Objects.equals(signature, other.signature)
                && Objects.equals(transformations, other.transformations)
                && Objects.equals(resourceClass, other.resourceClass)
                && Objects.equals(transcodeClass, other.transcodeClass)
                && Objects.equals(options, other.options);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal keys always give equal
        // hashes. The transformations map contributes a hash computed from its entries.
        return Objects.hash(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }
}
