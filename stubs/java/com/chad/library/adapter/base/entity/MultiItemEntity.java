// Stand-in for BRVAH 2.9's MultiItemEntity (com.github.CymChad:BaseRecyclerViewAdapterHelper, not served
// here): an item that tells BaseMultiItemQuickAdapter which of its layouts to use.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
