/*
 * Dagger factory whose one shared enum INSTANCE creates a fresh EntityJsonMapper on every get()
 * call.
 */
package com.rallelin.module.sample.data.entity.mapper;

public enum EntityJsonMapper_Factory implements dagger.internal.Factory<EntityJsonMapper> {
  INSTANCE;

  @Override
  public EntityJsonMapper get() {
    return new EntityJsonMapper();
  }

  public static dagger.internal.Factory<EntityJsonMapper> create() {
    return INSTANCE;
  }
}
