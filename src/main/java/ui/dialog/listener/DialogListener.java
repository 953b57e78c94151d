package ui.dialog.listener;

/** Any listener a dialog button can carry. */
public interface DialogListener {
}
