/*
 * Decodes a ByteBuffer into a Bitmap resource. It wraps the buffer as an ImageDecoder source and
 * hands it to Glide's BitmapImageDecoderResourceDecoder with the requested width, height and
 * options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
  public final BitmapImageDecoderResourceDecoder decoder = new BitmapImageDecoderResourceDecoder();

  @Override
  public boolean handles(ByteBuffer source, Options options) throws IOException {
    // Accepts every buffer, so any unsupported content shows up as a failure in decode instead.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(ByteBuffer source, int width, int height,
                                 Options options)
      throws IOException {
    // ImageDecoder is available from Android API 28, so this path needs that level.
    ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
    return decoder.decode(imageSource, width, height, options);
  }
}
