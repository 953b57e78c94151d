/*
 * Callbacks for a task's incremental output and its completion.
 */
package network.diagnosis;

public interface OutputListener{
    void onOutput(String output);
    void onComplete(String output);
}
