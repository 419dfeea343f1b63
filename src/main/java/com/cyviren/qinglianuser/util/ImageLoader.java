package com.cyviren.qinglianuser.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.cyviren.qinglianuser.R;

public class ImageLoader {

    public static <T> void loadImage(Context context, T url, ImageView imageView) {

        // A null url skips the load entirely, so the view keeps whatever it showed before.
        if (url != null) {

            g_2.b(context).a(url)
                    .a(R.color.c_4)
                    .b(R.color.c_4)
                    .d()
                    .a()
                    .a(false)
                    .a(imageView);

        }

    }

    /**
     * This matches loadImage except for one call in the chain.
     */
    public static <T> void loadCenterImage(Context context, T url, ImageView imageView) {

        if (url != null) {

            g_2.b(context).a(url)
                    .a(R.color.c_4)
                    .b(R.color.c_4)
                    .d()
                    .b()
                    .a(false)
                    .a(imageView);
        }

    }

}
