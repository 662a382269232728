// Stand-in for the Adjust SDK (com.adjust.sdk.AdjustAttribution): where an install came from.
package com.adjust.sdk;

public class AdjustAttribution {
    public String campaign;
    public String creative;
    public String adid;

    @Override
    public String toString() {
        return "AdjustAttribution{campaign=" + campaign + ", creative=" + creative
                + ", adid=" + adid + "}";
    }
}
