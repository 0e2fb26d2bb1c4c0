// Stand-in for the Umeng update SDK's UmengDialogButtonListener (update dialog buttons).
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
