/*
 * Contract for items that report whether they are active and carry a checked state that can be
 * read and set.
 */
package app.checkable;

public interface Checkable{
    boolean isActive();
    boolean isChecked();
    void setChecked(boolean checked);
}
