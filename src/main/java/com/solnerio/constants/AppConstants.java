/*
 * Collects values read across the app; the size pairs are plain int arrays, so a caller that
 * writes to one element changes it for every other user of that constant.
 */
package com.solnerio.constants;

import com.amap.api.maps.model.LatLng;

/**
 * App-wide constants: image decode sizes ({width, height} in pixels, for FrescoManager), the map's
 * default location, and the keys that sign requests.
 */
public class AppConstants {

	/**
	 * Each size array holds the width at index 0 and the height at index 1.
	 */
	public static final int[] iconSize = {100, 100};
	public static final int[] avatarSize = {160, 160};
	public static final int[] squareThumbSize = {200, 200};
	public static final int[] smallImageSize = {288, 191};
	/**
	 * mediumImageSize is exactly twice smallImageSize in both dimensions, 288x191 becoming
	 * 576x382.
	 */
	public static final int[] mediumImageSize = {576, 382};
	/**
	 * tallImageSize is mediumImageSize with the pair swapped, 382 wide by 576 high, for a portrait
	 * shape.
	 */
	public static final int[] tallImageSize = {382, 576};
	public static final int[] photoSize = {640, 424};
	/**
	 * landscapeImageSize and largeImageSize share a 720 width and differ only in height, 360
	 * against 480.
	 */
	public static final int[] landscapeImageSize = {720, 360};
	public static final int[] largeImageSize = {720, 480};

	/** Where the map looks when no store or fix is known. */
	public static final LatLng defaultLocation = new LatLng(39.904989, 116.405285);

	/**
	 * AES keys (16 characters each) that sign requests; the server is told the 1-based index of
	 * the key used.
	 */
	public static final String[] encryptionKeyPool = {
			"SolnerioSignKey1",
			"SolnerioSignKey2",
			"SolnerioSignKey3",
			"SolnerioSignKey4",
			"SolnerioSignKey5"
	};

	/** The AES initialisation vector (16 bytes). */
	public static final byte[] cipherKeyBytes = "SolnerioCipherIV".getBytes();
}
