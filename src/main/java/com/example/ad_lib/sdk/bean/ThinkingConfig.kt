package com.example.ad_lib.sdk.bean

data class ThinkingConfig(var app_id: String, var server_url: String)
