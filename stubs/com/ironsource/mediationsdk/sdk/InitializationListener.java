// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.sdk.InitializationListener): told when init completes.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
