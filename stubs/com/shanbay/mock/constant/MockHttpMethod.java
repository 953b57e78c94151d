// Stand-in for the shanbay mock-api library (com.shanbay.mock), which is not served.
package com.shanbay.mock.constant;

public enum MockHttpMethod {
    GET, POST
}
