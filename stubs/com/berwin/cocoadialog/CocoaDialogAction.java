// Stand-in for the CocoaDialog library's dialog button: a title, a style and what a tap does.
package com.berwin.cocoadialog;

public class CocoaDialogAction {
    public interface OnClickListener {
        void onClick(CocoaDialog dialog);
    }

    final String title;
    final CocoaDialogActionStyle style;
    final OnClickListener listener;

    public CocoaDialogAction(String title, CocoaDialogActionStyle style, OnClickListener listener) {
        this.title = title;
        this.style = style;
        this.listener = listener;
    }
}
