/*
 * Tells whether a status code is one of 1, 5 or 6.
 */
package app.common.util2;

public class StatusChecker {

    /**
     * 状态是否为 1、5 或 6
     */
    public static boolean isAcceptedStatus(int status) {
        return status == 1 || status == 5 || status == 6;
    }
}
