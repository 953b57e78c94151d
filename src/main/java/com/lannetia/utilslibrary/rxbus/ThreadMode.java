/*
 * Three thread choices: the calling thread, the main thread, or a new thread.
 */
package com.lannetia.utilslibrary.rxbus;

public enum  ThreadMode {
    CURRENT_THREAD,
    MAIN,
    NEW_THREAD;
}
