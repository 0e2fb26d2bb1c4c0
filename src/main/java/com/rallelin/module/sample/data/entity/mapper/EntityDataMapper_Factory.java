/*
 * Dagger factory whose one shared enum INSTANCE creates a fresh EntityDataMapper on every get()
 * call.
 */
package com.rallelin.module.sample.data.entity.mapper;

public enum EntityDataMapper_Factory implements dagger.internal.Factory<EntityDataMapper> {
  INSTANCE;

  @Override
  public EntityDataMapper get() {
    return new EntityDataMapper();
  }

  public static dagger.internal.Factory<EntityDataMapper> create() {
    return INSTANCE;
  }
}
