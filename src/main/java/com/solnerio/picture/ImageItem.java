/*
 * Serializable so that a list of items can travel in an Intent extra.
 */
package com.solnerio.picture;

import java.io.Serializable;

/**
 * One picture of the gallery and whether it is picked.
 */
public class ImageItem implements Serializable {
    public String imagePath;
    public boolean isSelected;
}
