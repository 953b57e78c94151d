/*
 * Callback that reports a changed checked state through onToggle.
 */
package h.z.f.dialog;

public interface DialogCallback {
    void onToggle(boolean isChecked);
}
