/*
 * Dagger factory as one shared enum constant; each get() builds a new Navigator.
 */
package com.solnerio.navigation;

import dagger.internal.Factory;

public enum Navigator_Factory implements Factory<Navigator> {
  INSTANCE;

  @Override
  public Navigator get() {
    return new Navigator();
  }

  public static Factory<Navigator> create() {
    return INSTANCE;
  }
}
