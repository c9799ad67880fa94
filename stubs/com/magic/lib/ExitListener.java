/*
 * Stand-in for the ad SDK's answer to its exit dialog; the SDK is not part of this project.
 */
package com.magic.lib;

public interface ExitListener {
    void onExit();

    void onNo();
}
