// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.model.Placement): a rewarded video placement.
package com.ironsource.mediationsdk.model;

/**
 * Empty here, while the SDK's Placement exposes placement name and reward getters.
 */
public class Placement {
}
