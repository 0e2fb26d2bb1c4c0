/*
 * Handler that ends the evaluate fragment's load-more state: message what 1 calls
 * loadmoreFinish(0), what 2 calls loadmoreFinish(6), and any other code is ignored.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.os.Handler;
import android.os.Message;

class EvaluateLoadHandler extends Handler {
  final EvaluateFragment evaluateFragment;

  EvaluateLoadHandler(EvaluateFragment evaluateFragment) {
    this.evaluateFragment = evaluateFragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch(msg.what) {
      case 1:
        evaluateFragment.pullableLayout.loadmoreFinish(0);
        break;
      case 2:
        evaluateFragment.pullableLayout.loadmoreFinish(6);
    }

  }
}
