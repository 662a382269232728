// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener):
// a custom adapter reports its network's init result here.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface NetworkInitializationListener {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMessage);
}
