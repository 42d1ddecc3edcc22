// Stand-in for the marquee's item contract: a non-text item gives the line it shows.
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
