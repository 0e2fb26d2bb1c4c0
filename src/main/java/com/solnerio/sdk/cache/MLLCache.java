/*
 * Stores each value in a file named by the key's hash code: an 8-byte deadline in epoch
 * milliseconds, or -1 for none, followed by the Java-serialized value. get hands out one shared
 * instance per folder path, and reads and writes lock on that instance, so calls through the same
 * cache do not interleave on a file.
 */
package com.solnerio.sdk.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A file cache in the app's cache folder, one folder per name. Each entry may carry a lifetime in
 * seconds; an entry read after its lifetime is removed and read as null.
 */
public class MLLCache {

	private static final String DEFAULT_NAME = "MLLCache";
	private static final long NO_EXPIRY = -1;
	/**
	 * Keyed by absolute folder path, so two names that resolve to the same folder share one
	 * instance.
	 */
	private static final Map<String, MLLCache> instances = new HashMap<>();

	private final File dir;

	private MLLCache(File dir) {
		this.dir = dir;
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static MLLCache get(Context context) {
		return get(context, DEFAULT_NAME);
	}

	public static MLLCache get(Context context, String name) {
		File dir = new File(context.getCacheDir(), name);
		// Locking the map makes lookup and creation one step, so concurrent first calls for a name
		// still build a single instance.
		synchronized (instances) {
			MLLCache cache = instances.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new MLLCache(dir);
				instances.put(dir.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	public void put(String key, String value) {
		putValue(key, value, NO_EXPIRY);
	}

	public void put(String key, Serializable value) {
		putValue(key, value, NO_EXPIRY);
	}

	/**
	 * Keeps value for saveTime seconds.
	 */
	public void put(String key, Serializable value, int saveTime) {
		// saveTime is multiplied as a long, so large values do not overflow int; 60 seconds stored
		// at time T gives the deadline T + 60000.
		putValue(key, value, System.currentTimeMillis() + saveTime * 1000L);
	}

	public String getAsString(String key) {
		Object value = getAsObject(key);
		// A stored non-String reads as null here, just as a missing or expired entry does.
		return value instanceof String ? (String) value : null;
	}

	/**
	 * The value stored under key, or null when there is none or it has expired.
	 */
	public Object getAsObject(String key) {
		File file = fileOf(key);
		if (file == null || !file.exists()) {
			return null;
		}
		synchronized (this) {
			try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
				long deadline = in.readLong();
				// Expired entries are removed here, when they are read; nothing in this class
				// scans the folder for them.
				if (deadline != NO_EXPIRY && System.currentTimeMillis() > deadline) {
					in.close();
					file.delete();
					return null;
				}
				byte[] bytes = new byte[in.available()];
				in.readFully(bytes);
				ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(bytes));
				return objectIn.readObject();
			} catch (IOException | ClassNotFoundException e) {
				return null;
			}
		}
	}

	public boolean remove(String key) {
		File file = fileOf(key);
		return file != null && file.delete();
	}

	private void putValue(String key, Object value, long deadline) {
		File file = fileOf(key);
		if (file == null) {
			return;
		}
		// Storing null deletes the entry, so put(key, null) acts as remove.
		if (value == null) {
			file.delete();
			return;
		}
		synchronized (this) {
			try {
				// The value is serialized in memory first, so one that cannot be serialized fails
				// before the file is opened, though the catch still deletes any older entry under
				// this key.
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream objectOut = new ObjectOutputStream(bytes);
				objectOut.writeObject(value);
				objectOut.close();
				try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
					out.writeLong(deadline);
					out.write(bytes.toByteArray());
				}
			} catch (IOException e) {
				file.delete();
			}
		}
	}

	/**
	 * The file of the entry that key names; an empty key names no entry (null), so several callers
	 * whose keys are blank never read each other's values.
	 */
	private File fileOf(String key) {
		if (key == null || key.isEmpty()) {
			return null;
		}
		// The file name is the key's decimal hash code; the key "a", for example, becomes the file
		// 97.
		return new File(dir, String.valueOf(key.hashCode()));
	}
}
