// Stand-in for com.youth.banner.Transformer (not served by any registry), written from this app's callers:
// the page animations a Banner can use; Default leaves the ViewPager's own slide.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer implements ViewPager.PageTransformer {

    /**
     * Default is the only animation here; the library's Transformer also names others, such as
     * Accordion and CubeIn.
     */
    public static final Transformer Default = new Transformer();

    @Override
    public void transformPage(View page, float position) {
    }
}
