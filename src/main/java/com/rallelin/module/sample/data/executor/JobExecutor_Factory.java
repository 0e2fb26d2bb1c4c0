/*
 * Dagger factory as a single enum constant; each get() returns a new JobExecutor.
 */
package com.rallelin.module.sample.data.executor;

import dagger.internal.Factory;

public enum JobExecutor_Factory implements Factory<JobExecutor> {
  INSTANCE;

  @Override
  public JobExecutor get() {
    return new JobExecutor();
  }

  public static Factory<JobExecutor> create() {
    return INSTANCE;
  }
}
