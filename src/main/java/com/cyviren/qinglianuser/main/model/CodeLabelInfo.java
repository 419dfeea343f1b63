/*
 * Mutable pair of an int code and its String label; unset fields read as 0 and null.
 */
package com.cyviren.qinglianuser.main.model;

public class CodeLabelInfo {
    private int code;
    private String label;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
