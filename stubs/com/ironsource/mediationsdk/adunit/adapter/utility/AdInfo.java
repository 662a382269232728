// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo): the ad handed to callbacks.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Empty here, while the SDK's AdInfo carries ad network and revenue getters.
 */
public class AdInfo {
}
