/*
 * Pairs an int code and a label with a target Class; only the target class can be read back.
 */
package com.android.wsldy.model;

public class MenuEntry {
    public MenuEntry(int code, Class targetClass, String label) {
        this.code = code;
        this.targetClass = targetClass;
        this.label = label;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    private Class targetClass;
    private String label;
    private int code;

}
