package ad.loader

import ad.config.ConfigFetcher
import ad.tracking.Logger
import ad.ui.WCommercialSdk
import ads.event.AdListener2
import ads.event.AdProvider
import app.network.NetworkMonitor
import com.example.ad_lib.ad.WCustomAdActivity
import com.example.ad_lib.sdk.bean.CustomAdConfig
import java.util.Random
import StringPool.StringDecoder

class WeightedAdLoader : AdProvider() {
    var selectedAd: CustomAdConfig? = null

    override fun loadAd(adUnitId: String?, listener: AdListener2?) {
        this.adUnitId = adUnitId
        this.listener = listener
        loadStartTime = System.currentTimeMillis()
        selectedAd = null

        listener?.onAdLoaded()

        val adList = AdConfigManager.loadAdList()
        val promotions = ConfigFetcher.getPromotions()

        if (adList == null || adList.isEmpty()) {
            listener?.onAdFillFailed(
                999999,
                StringDecoder.decode("", ""),
                AdProvider.toSeconds(System.currentTimeMillis() - loadStartTime)
            )
            return
        }

        val weightedAdConfigs = ArrayList<CustomAdConfig>()
        var previousWeight = 0.0

        // Each ad covers the range [minRam, maxRam) of the cumulative weight
        for (adConfig in adList) {
            if (promotions == null || promotions.isEmpty()) {
                adConfig.minRam = previousWeight
                previousWeight += adConfig.weight
                adConfig.maxRam = previousWeight
                weightedAdConfigs.add(adConfig)
                continue
            }

            for (promotion in promotions) {
                if (promotion.packName == adConfig.packName) {
                    adConfig.weight = promotion.weight.toDouble()
                    adConfig.minRam = previousWeight
                    previousWeight += adConfig.weight
                    adConfig.maxRam = previousWeight
                    weightedAdConfigs.add(adConfig)
                }
            }
        }

        if (weightedAdConfigs.isEmpty()) {
            for (adConfig in adList) {
                adConfig.minRam = previousWeight
                previousWeight += adConfig.weight
                adConfig.maxRam = previousWeight
                weightedAdConfigs.add(adConfig)
            }
        }

        var totalWeight = 0.0

        for (adConfig in weightedAdConfigs) {
            totalWeight += adConfig.weight
        }

        Logger.log(StringDecoder.decode("", "") + totalWeight)

        val randomWeight = Random().nextDouble() * totalWeight

        Logger.log(
            StringDecoder.decode("", "") +
            randomWeight
        )

        for (adConfig in weightedAdConfigs) {
            if (randomWeight >= adConfig.minRam && randomWeight < adConfig.maxRam) {
                selectedAd = adConfig

                Logger.log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + selectedAd
                )
                listener?.onAdFilled(
                    this,
                    AdProvider.toSeconds(System.currentTimeMillis() - loadStartTime)
                )

                return
            }
        }
        listener?.onAdFillFailed(
            999999,
            StringDecoder.decode("", ""),
            AdProvider.toSeconds(System.currentTimeMillis() - loadStartTime)
        )
    }

    override fun showAd(placementId: String) {
        if (!NetworkMonitor.isNetworkAvailable()) {
            dismiss()
            return
        }

        val activity = WCommercialSdk.activityRef.get()

        if (activity != null && isAdReady()) {
            WCustomAdActivity.Launcher.start(activity, placementId, this, selectedAd!!)
        } else {
            listener?.onAdShowFailed(
                999999,
                StringDecoder.decode("", "")
            )
        }
    }

    override fun isAdReady(): Boolean {
        return selectedAd != null
    }

    public override fun dismiss() {
        loadAd(adUnitId, listener)
    }
}
