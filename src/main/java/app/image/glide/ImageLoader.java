package app.image.glide;

import android.app.Fragment;
import android.content.Context;

import com.bumptech.glide.RequestManager;

/**
 * Entry point of image loading for a screen or fragment.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Fragment fragment) {
        return new RequestManager(fragment.getActivity());
    }
}
