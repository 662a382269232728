// Stand-in for the ironSource Ad Quality SDK (com.ironsource.adqualitysdk.sdk.ISAdQualityInitError): why init failed
// (init here always succeeds, so no value is needed).
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError {
}
