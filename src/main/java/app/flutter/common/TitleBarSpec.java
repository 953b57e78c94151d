package app.flutter.common;

/**
 * A title bar supplies its layout resource and binds that layout's views in initViews.
 */
public interface TitleBarSpec {

    int getLayoutId();

    void initViews();

}
