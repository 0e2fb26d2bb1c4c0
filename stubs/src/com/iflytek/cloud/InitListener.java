// Stand-in for the iFlytek speech SDK's InitListener (the outcome of an engine start).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
