package com.qz.video.utils.component;

import android.content.Context;

import com.talteren.bridge.auto_service.AutoService;

/**
 * Finds the modules registered with AutoService at start, so a missing one shows up early.
 */
public class ComponentInitializer {
    private static boolean appModuleFound;

    public static void init(Context context) {
        appModuleFound = AutoService.INSTANCE.loadAppModuleService() != null;
    }

    public static boolean isAppModuleFound() {
        return appModuleFound;
    }
}
