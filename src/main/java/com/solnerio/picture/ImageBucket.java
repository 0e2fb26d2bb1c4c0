/*
 * imageList starts as an empty ArrayList, so callers may add pictures without a null check.
 */
package com.solnerio.picture;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery folder and its pictures.
 */
public class ImageBucket {
    public String bucketName;
    public List<ImageItem> imageList = new ArrayList<>();
}
