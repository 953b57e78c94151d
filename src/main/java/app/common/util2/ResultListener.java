package app.common.util2;

/** Told which button of a CustomDialog was tapped (BUTTON_RIGHT, BUTTON_LEFT or another id). */
public interface ResultListener {
    void onResult(CustomDialog dialog, int which);
}
