package com.vellevik.www.worldofdope.drawer;

/**
 * Ein Eintrag der Drawer-Liste. switchOn heisst: der Eintrag hat einen Schalter, kein Link.
 */
public class DrawerListViewItem {

    private int id;
    private String label;
    private boolean switchOn;

    public DrawerListViewItem(int id, String label, boolean switchOn) {
        this.id = id;
        this.label = label;
        this.switchOn = switchOn;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }
}
