/*
 * Color resource ids that CommonDialog2 applies when it builds each dialog.
 */
package h.z.f.dialog;

public class DialogColors {
    /**-1 表示不设置颜色。*/
    public int titleColor = -1;
    public int secondContentColor = -1;
    public int footerColor = -1;
}
