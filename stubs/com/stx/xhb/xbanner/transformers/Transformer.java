// Stand-in for XBanner's page transformers (com.stx.xhb, not served here): the stand-in pager does not animate them.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default, Scale
}
