// Stand-in for com.youth.banner.listener.OnBannerListener (not served by any registry), written from this app's callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** Reports a tap on the image at this index of the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
