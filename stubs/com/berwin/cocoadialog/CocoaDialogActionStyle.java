// Stand-in for the CocoaDialog library's action styles.
package com.berwin.cocoadialog;

public enum CocoaDialogActionStyle {
    normal
}
