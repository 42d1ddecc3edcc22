// Stand-in for the banner's click callback (1.4 API): the position of the tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
