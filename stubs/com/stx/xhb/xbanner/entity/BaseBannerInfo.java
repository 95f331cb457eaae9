// Stand-in for XBanner's banner item (com.stx.xhb, not served here).
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
