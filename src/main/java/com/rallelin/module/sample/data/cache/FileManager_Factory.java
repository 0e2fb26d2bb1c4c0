/*
 * Dagger factory held as a single enum constant; each get() builds a new FileManager.
 */
package com.rallelin.module.sample.data.cache;

import dagger.internal.Factory;

public enum FileManager_Factory implements Factory<FileManager> {
  INSTANCE;

  @Override
  public FileManager get() {
    return new FileManager();
  }

  public static Factory<FileManager> create() {
    return INSTANCE;
  }
}
