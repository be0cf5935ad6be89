// Stand-in for the ConvenientBanner library's holder factory (com.bigkoo.convenientbanner), which
// is not served on Maven Central: the banner asks it for one holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
