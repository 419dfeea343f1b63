/*
 * Loads any Glide-supported source into an ImageView, showing the c_4 color while loading and on
 * failure. loadImage fits the whole image inside the view, while loadCenterImage crops it to fill
 * the view.
 */
package com.cyviren.qinglianuser.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyviren.qinglianuser.R;

public class ImageLoader {

    public static <T> void loadImage(Context context, T url, ImageView imageView) {

        // A null source returns without touching the view, so any image already shown stays.
        if (url != null) {

            Glide.with(context).load(url)
                    .placeholder(R.color.c_4)
                    .error(R.color.c_4)
                    .dontAnimate()
                    .fitCenter()
                    .skipMemoryCache(false)
                    .into(imageView);

        }

    }

    public static <T> void loadCenterImage(Context context, T url, ImageView imageView) {

        if (url != null) {

            Glide.with(context).load(url)
                    .placeholder(R.color.c_4)
                    .error(R.color.c_4)
                    .dontAnimate()
                    .centerCrop()
                    .skipMemoryCache(false)
                    .into(imageView);
        }

    }

}
