/*
 * Holds a category name, a category id and an image resource id, set in the constructor and
 * exposed only through getters, so an item does not change after creation.
 */
package com.evnorio.onlinefreerecharge.Model;

public class DrawerItem {
    private String catName, catId;
    private int imgResID;

    public DrawerItem(String catName, String catId, int imgResID) {
        this.catName = catName;
        this.catId = catId;
        this.imgResID = imgResID;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatId() {
        return catId;
    }

    public int getImgResID() {
        return imgResID;
    }
}
