/*
 * Serializable pair of a category id and a display name; CategoryAdapter shows the name.
 */
package com.ralvilin.myiptvplayer;

import java.io.Serializable;

public final class Category implements Serializable {
    String categoryId;
    String categoryName;
    public Category(String catId, String catName){
        this.categoryId = catId;
        this.categoryName = catName;
    }
}
