// Stand-in for the AlertView library's OnItemClickListener: told which button of an AlertView was pressed.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position: the index among the destructive then the other buttons; -1 for the cancel button. */
    void onItemClick(Object o, int position);
}
