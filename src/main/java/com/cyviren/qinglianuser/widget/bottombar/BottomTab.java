/*
 * Supplies the title and the two drawable resource ids that BottomBar draws for one tab.
 */
package com.cyviren.qinglianuser.widget.bottombar;

/**
 * One tab of the BottomBar: its title and its icons when unselected and selected.
 */
public interface BottomTab {
    String getTitle();

    int getIcon();

    int getSelectedIcon();
}
