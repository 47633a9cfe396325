package com.zalvatra.anzenbokusu.utils;

import unnamed.AppGlideModule;

/**
 * Glide模块
 */

public final class MyAppGlideModule extends AppGlideModule {
}
