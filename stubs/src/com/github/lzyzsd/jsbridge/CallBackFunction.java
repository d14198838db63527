// Stand-in for JsBridge's CallBackFunction: the reply a handler sends back to the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
