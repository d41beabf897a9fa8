// Stand-in for the ConvenientBanner library: makes one page holder, written from the app's callers, not the real library.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
