// Stand-in for com.tbruyelle.rxpermissions.Permission (not served by any registry), written from its caller
// (com.tbruyelle.rxpermissions.RxPermissions): one permission's name and whether it was granted.
package com.tbruyelle.rxpermissions;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
