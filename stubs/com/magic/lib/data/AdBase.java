/*
 * Stand-in for the ad SDK's description of an ad; the SDK is not part of this project.
 */
package com.magic.lib.data;

public class AdBase {
}
