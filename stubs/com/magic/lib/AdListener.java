/*
 * Stand-in for the ad SDK's listener of ad events; the SDK is not part of this project.
 */
package com.magic.lib;

import com.magic.lib.data.AdBase;

public abstract class AdListener {
    public abstract void onAdLoadSucceeded(AdBase adBase);

    public abstract void onAdError(AdBase adBase, String error, Exception exception);

    public abstract void onAdNoFound(AdBase adBase);

    public abstract void onRewarded(AdBase adBase);
}
