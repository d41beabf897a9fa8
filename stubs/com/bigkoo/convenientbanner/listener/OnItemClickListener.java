// Stand-in for the ConvenientBanner library: page tap listener, not the real library.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
