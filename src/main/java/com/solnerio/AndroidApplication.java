/*
 * Application subclass that builds the app-wide Dagger AppComponent once in onCreate and hands it
 * out through getAppComponent.
 */
package com.solnerio;

import android.support.multidex.MultiDexApplication;

import com.solnerio.internal.di.components.AppComponent;
import com.solnerio.internal.di.components.DaggerAppComponent;
import com.solnerio.internal.di.modules.AppModule;

public class AndroidApplication extends MultiDexApplication {

  private AppComponent appComponent;

  @Override
  public void onCreate() {
    super.onCreate();

    // Runs before initExtras; getAppComponent returns null until this has run.
    this.initComponent();
    this.initExtras();
  }

  private void initComponent() {
    appComponent = DaggerAppComponent.builder()
        .appModule(new AppModule(this))
        .build();
  }

  private void initExtras() {
  }

  public AppComponent getAppComponent() {
    return appComponent;
  }
}
