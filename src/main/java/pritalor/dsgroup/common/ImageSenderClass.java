/*
 * Loads an image file as a Bitmap sampled down toward a requested size, to use less memory.
 */
package pritalor.dsgroup.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageSenderClass {

    /** Decodes the image file, sampled down so that it is about width x height pixels. */
    public Bitmap ShrinkBitmap(String file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);

        // Example: a 4000x3000 file with width 800 and height 600 gives ratios 5 and 5, so
        // inSampleSize 5 is requested; a file already within the size keeps the default sample
        // size and decodes at full size.
        int heightRatio = (int) Math.ceil(options.outHeight / (float) height);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) width);
        if (heightRatio > 1 || widthRatio > 1) {
            options.inSampleSize = Math.max(heightRatio, widthRatio);
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }
}
