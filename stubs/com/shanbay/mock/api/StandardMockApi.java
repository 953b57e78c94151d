// Stand-in for the shanbay mock-api library (com.shanbay.mock), which is not served.
package com.shanbay.mock.api;

import com.shanbay.mock.constant.MockHttpMethod;

/** One mocked call: method + path, answered with the content of an asset file. */
public class StandardMockApi {

    public final MockHttpMethod method;
    public final String path;
    public String successDataFile;

    public StandardMockApi(MockHttpMethod method, String path) {
        this.method = method;
        this.path = path;
    }

    public StandardMockApi setSuccessDataFile(String assetName) {
        this.successDataFile = assetName;
        return this;
    }
}
