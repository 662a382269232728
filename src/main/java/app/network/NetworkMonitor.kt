package app.network

import ad.config.ConfigFetcher
import ad.loader.AdConfigManager
import ad.tracking.Logger
import ad.ui.WCommercialSdk
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import StringPool.StringDecoder

object NetworkMonitor {
    private var networkAvailable = true
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private val connectedNetworks = HashSet<Network>()

    /**
     * 网络恢复连接回调
     */
    fun onNetworkConnected() {
        Logger.log(StringDecoder.decode("", ""))
        networkAvailable = true
        AdConfigManager.refreshConfig()
        ConfigFetcher.fetchConfig()
    }

    fun onNetworkLost() {
        Logger.log(StringDecoder.decode("", ""))
        networkAvailable = false
    }

    /**
     * 检查网络是否可用
     */
    fun isNetworkAvailable(): Boolean {
        return networkAvailable
    }

    fun registerNetworkCallback() {
        // 获取 Application
        val app = WCommercialSdk.getApplication()

        // 获取 ConnectivityManager
        connectivityManager = app.getSystemService(
            StringDecoder.decode("", "")
        ) as ConnectivityManager

        // 初始状态检查
        val activeNetwork = connectivityManager?.activeNetworkInfo
        if (activeNetwork == null || !activeNetwork.isConnected ||
            !activeNetwork.isAvailable) {
            onNetworkLost()
        }

        // 设置网络请求
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // 注册网络回调
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connectedNetworks.add(network)
                onNetworkConnected()
            }

            // Offline only once the last connected network is lost, e.g. not Wi-Fi while cellular is up
            override fun onLost(network: Network) {
                connectedNetworks.remove(network)
                if (connectedNetworks.isEmpty()) onNetworkLost()
            }

            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities
            ) {
            }
        }

        connectivityManager?.registerNetworkCallback(networkRequest, networkCallback!!)
    }

    // 取消注册网络回调
    fun unregisterNetworkCallback() {
        if (networkCallback != null) {
            connectivityManager?.unregisterNetworkCallback(networkCallback!!)
        }
    }
}
