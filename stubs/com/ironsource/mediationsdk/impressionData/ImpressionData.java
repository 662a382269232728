// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.impressionData.ImpressionData): one impression's ad unit,
// network, instance, placement and revenue (USD).
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adUnit;
    private final String instanceName;
    private final String adNetwork;
    private final String placement;
    private final Double revenue;

    /**
     * Takes five plain values, unlike the SDK, whose ImpressionData is built from impression JSON
     * and carries more fields.
     */
    public ImpressionData(String adUnit, String instanceName, String adNetwork, String placement, Double revenue) {
        this.adUnit = adUnit;
        this.instanceName = instanceName;
        this.adNetwork = adNetwork;
        this.placement = placement;
        this.revenue = revenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getPlacement() {
        return placement;
    }

    public Double getRevenue() {
        return revenue;
    }
}
