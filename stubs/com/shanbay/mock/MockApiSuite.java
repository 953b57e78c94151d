// Stand-in for the shanbay mock-api library (com.shanbay.mock), which is not served.
package com.shanbay.mock;

import com.shanbay.mock.api.StandardMockApi;

import java.util.ArrayList;
import java.util.List;

/** A named group of mocked calls. */
public class MockApiSuite {

    public final String name;
    public final List<StandardMockApi> apis = new ArrayList<>();

    public MockApiSuite(String name) {
        this.name = name;
    }

    public void addMockApi(StandardMockApi api) {
        apis.add(api);
    }
}
