// Small stand-in for the unavailable ConvenientBanner library: click callback for a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
