package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

/**
 * Stand-in for the uni-app runtime's module base class (the runtime is served by no registry).
 * The runtime creates a module and hands it the page's instance in mUniSDKInstance.
 */
public abstract class UniModule {
    public AbsSDKInstance mUniSDKInstance;
}
