/*
 * Bean holding one package-private string with its getter and setter.
 */
package com.qm.xzsportpttyone.model;

public class Updata {
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
