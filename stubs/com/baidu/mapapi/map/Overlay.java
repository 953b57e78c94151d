// Stand-in for the Baidu Map SDK's Overlay: something drawn on the map, with the caller's extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    Bundle extraInfo;

    public Bundle getExtraInfo() { return extraInfo; }
}
