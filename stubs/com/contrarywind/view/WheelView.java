// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (not served): only its divider types.
package com.contrarywind.view;

public class WheelView {
    public enum DividerType {
        FILL, WRAP
    }
}
