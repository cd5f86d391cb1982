/*
 * Declares a frame-by-frame GIF reader with size, frame count, current index, next frame, rewind,
 * clear and bitmap config. Bitmaps and work arrays are obtained and released through the nested
 * BitmapProvider.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface GifDecoder {
    void advance();

    int getHeight();

    int getWidth();

    int getFrameCount();

    ByteBuffer getBuffer();

    void rewind();

    void clear();

    void setDefaultConfig(Bitmap.Config config);

    int getCurrentIndex();

    Bitmap getNextFrame();


    interface BitmapProvider {
        Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        void releaseBitmap(Bitmap bitmap);

        byte[] obtainByteArray(int byteCount);

        void releaseByteArray(byte[] bytes);

        int[] obtainIntArray(int intCount);

        void releaseIntArray(int[] array);
    }
}
