package ui.dialog.listener;

/** Called when its dialog button is tapped (the dialog closes first). */
public interface ButtonListener extends DialogListener {
    void onClick();
}
