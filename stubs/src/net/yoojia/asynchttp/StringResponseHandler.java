// Stand-in for the yoojia async-http library's StringResponseHandler (the answer of a request as
// text, or the error that stopped it).
package net.yoojia.asynchttp;

import java.io.IOException;
import java.net.URL;

public abstract class StringResponseHandler {
    protected abstract void onResponse(String content, URL url);

    public abstract void onStreamError(IOException exp);

    public abstract void onConnectError(IOException exp);
}
