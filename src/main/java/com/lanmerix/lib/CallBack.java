/*
 * CheckVersion calls startShowGame on this to have the game shown.
 */
package com.lanmerix.lib;

public interface CallBack {
    void startShowGame();
}
