package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * ImageDecoder requires API 28 or later.
 */
public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
  public final SourceDecoder decoder = new SourceDecoder();

  @Override
  public boolean handles(ByteBuffer source, DecodeOptions options) throws IOException {
    // Accepts every buffer; unreadable data fails in decode with IOException.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(ByteBuffer source, int width, int height,
                                 DecodeOptions options)
      throws IOException {
    ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
    return decoder.decode(imageSource, width, height, options);
  }
}
