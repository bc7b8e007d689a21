/*
 * Sets the given drawable straight onto the image view on the calling thread, with no loading,
 * resizing or caching step.
 */
package media.image.loader.core.display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts an image into an image view.
 */
public class ImageLoaderUtils {

    public static void display(Context context, Drawable drawable, ImageView imageView) {
        imageView.setImageDrawable(drawable);
    }
}
