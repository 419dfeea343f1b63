// Stand-in for com.youth.banner.loader.ImageLoaderInterface (not served by any registry), written from this app's callers:
// makes (or leaves to the Banner, by returning null) each page's view and shows one image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
