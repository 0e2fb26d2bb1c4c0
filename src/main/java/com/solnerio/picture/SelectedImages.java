/*
 * A single static list, so every screen that reads or clears it sees the same picks.
 */
package com.solnerio.picture;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked so far, across the folders opened from TakePicActivity.
 */
public class SelectedImages {
    public static final List<String> selectedList = new ArrayList<>();
}
