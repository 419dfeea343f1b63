/*
 * Immutable BottomTab holding a title and the drawable ids that BottomBar shows when the tab is
 * unselected and when it is selected; every value is fixed in the constructor.
 */
package com.cyviren.qinglianuser.widget.bottombar;

public class BottomTabEntity implements BottomTab {
    private String title;
    private int icon;
    private int selectedIcon;

    public BottomTabEntity(String title, int icon, int selectedIcon) {
        this.title = title;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public int getSelectedIcon() {
        return selectedIcon;
    }
}
