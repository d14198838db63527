// Stand-in for Aliyun OSS's PutObjectResult: the upload result and the body the upload callback returned.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private String serverCallbackReturnBody;

    public String getServerCallbackReturnBody() {
        return serverCallbackReturnBody;
    }

    public void setServerCallbackReturnBody(String serverCallbackReturnBody) {
        this.serverCallbackReturnBody = serverCallbackReturnBody;
    }
}
