// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.impressionData.ImpressionDataListener): told of each impression.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
