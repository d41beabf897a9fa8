/*
 * Plain holder of four strings, each null until set. SelectAdapter shows key and colours the row
 * by comparing falg with "1", so any other falg, null included, counts as unselected.
 */
package com.qm.xzsportpttyone.model;

/**
 * 下拉选择项：id为分组，falg为"1"时选中，key显示名，value彩种代码
 */
public class SelectModel {
    private String id;
    private String falg;
    private String key;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFalg() {
        return falg;
    }

    public void setFalg(String falg) {
        this.falg = falg;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
