// Stand-in for the 360 update SDK's update dialog activity (its name is spelt so in the SDK). It is
// started only for a newer version, which the stand-ins never find, so it closes at once.
package com.qihoo.appstore.updatelib;

import android.app.Activity;
import android.os.Bundle;

public class CheckUpdateAcitivty extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
