package com.ironsource.adapters.custom.algorix;

import StringPool.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dravavo.api.DravaVoSDK;
import com.dravavo.api.AlxSdkInitCallback;
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

import java.util.Map;

public class AlgoriXCustomAdapter extends BaseAdapter {
    private static final String TAG = StringDecoder.decode("", "");
    private Map<String, Object> serverExtras;
    private String unitid = "";
    private String appid = "";
    private String sid = "";
    private String token = "";
    private NetworkInitializationListener mNetworkInitializationListener;
    private Boolean isdebug = true;
    @Override
    public String getAdapterVersion() {
        return StringDecoder.decode("", "");
    }

    @Override
    public String getNetworkSDKVersion() {
        return DravaVoSDK.getNetWorkVersion();
    }

    @Override
    public void init(AdData adData, Context context, NetworkInitializationListener networkInitializationListener) {
        Log.d(TAG, StringDecoder.decode("", ""));

        Log.i(TAG, StringDecoder.decode("", ""));
        try {
            mNetworkInitializationListener = networkInitializationListener;
            boolean isParseOk = parseServer(adData);
            if (isParseOk) {

                // the token is masked so it does not end up in the log
                Log.i(TAG, StringDecoder.decode("", "") + DravaVoSDK.getNetWorkVersion() + StringDecoder.decode("", "") + "***" + StringDecoder.decode("", "") + appid + StringDecoder.decode("", "") + sid);
                DravaVoSDK.setDebug(isdebug);
                DravaVoSDK.init(context, token,sid, appid, new AlxSdkInitCallback() {
                    @Override
                    public void onInit(boolean success, String msg) {
                        if(success){
                            mNetworkInitializationListener.onInitSuccess();
                        }else {
                            mNetworkInitializationListener.onInitFailed(1002, StringDecoder.decode("", ""));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean parseServer(AdData adData) {
        try {
            serverExtras = adData.getConfiguration();
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                unitid = (String) serverExtras.get(StringDecoder.decode("", ""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                appid = (String) serverExtras.get(StringDecoder.decode("", ""));
            }else if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                appid = (String) serverExtras.get(StringDecoder.decode("", ""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                sid = (String) serverExtras.get(StringDecoder.decode("", ""));
            }else if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                sid = (String) serverExtras.get(StringDecoder.decode("", ""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                token = (String) serverExtras.get(StringDecoder.decode("", ""));
            }else if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                token = (String) serverExtras.get(StringDecoder.decode("", ""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                String debugstr = serverExtras.get(StringDecoder.decode("", "")).toString();
                Log.e(TAG, StringDecoder.decode("", "") + debugstr);
                if(debugstr.equals(StringDecoder.decode("", ""))){
                    isdebug = true;
                }else {
                    isdebug = false;
                }
            }else {
                Log.e(TAG, StringDecoder.decode("", ""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                String channelstr = serverExtras.get(StringDecoder.decode("", "")).toString();
                Log.e(TAG, StringDecoder.decode("", "") + channelstr);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(unitid) || TextUtils.isEmpty(token) || TextUtils.isEmpty(sid) || TextUtils.isEmpty(appid)) {
            Log.i(TAG, StringDecoder.decode("", ""));
            if (mNetworkInitializationListener != null) {
                mNetworkInitializationListener.onInitFailed(1002, StringDecoder.decode("", ""));
            }
        } else {
            return true;
        }
        return false;
    }
}
