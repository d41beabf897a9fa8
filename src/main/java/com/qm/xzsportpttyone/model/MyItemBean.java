/*
 * Plain holder of an image id, a title, an int type and right_text, each with a getter and setter
 * that copy the value with no checks; the ints start at 0 and the strings at null.
 */
package com.qm.xzsportpttyone.model;

/**
 * “我的”页面菜单项
 */
public class MyItemBean {
    private int imgId;
    private String title;
    private int type;
    private String right_text;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRight_text() {
        return right_text;
    }

    public void setRight_text(String right_text) {
        this.right_text = right_text;
    }
}
