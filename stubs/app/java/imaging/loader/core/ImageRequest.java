/*
 * Stand-in for the image loader imaging.loader.core (in no registry): one image request, handed on
 * to Glide.
 */
package imaging.loader.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageRequest {

    private RequestBuilder<Drawable> request;

    ImageRequest(RequestBuilder<Drawable> request) {
        this.request = request;
    }

    /** Scales the image to fill the view and crops what overflows (centre crop). */
    public void applyScaling() {
        request = request.centerCrop();
    }

    public void placeholder(int resId) {
        request = request.placeholder(resId);
    }

    /** Fades the image in over the placeholder (cross-fade). */
    public void applyTransition() {
        request = request.transition(DrawableTransitionOptions.withCrossFade());
    }

    public void error(int resId) {
        request = request.error(resId);
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
