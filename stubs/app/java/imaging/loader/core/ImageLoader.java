/*
 * Stand-in for the image loader imaging.loader.core (in no registry):
 * ImageLoader.with(context).load(path) makes a request that Glide carries out.
 */
package imaging.loader.core;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest load(String path) {
        return new ImageRequest(Glide.with(context).load(path));
    }
}
