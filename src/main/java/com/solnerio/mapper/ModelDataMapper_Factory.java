/*
 * Dagger factory held as a single enum constant; each get() returns a new ModelDataMapper.
 */
package com.solnerio.mapper;

import dagger.internal.Factory;

public enum ModelDataMapper_Factory implements Factory<ModelDataMapper> {
  INSTANCE;

  @Override
  public ModelDataMapper get() {
    return new ModelDataMapper();
  }

  public static Factory<ModelDataMapper> create() {
    return INSTANCE;
  }
}
