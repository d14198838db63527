/*
 * Looks up module service implementations at runtime with java.util.ServiceLoader, so modules can
 * reach each other through the bridge interfaces without compile-time links; every typed loader
 * delegates to load and may return null.
 */
package com.talteren.bridge.auto_service

import java.util.ServiceLoader

object AutoService {
    /**
     * 通过 ServiceLoader 取第一个实现，没有时返回 null
     */
    fun <S> load(clazz: Class<S>): S? {
        // Each call builds a new ServiceLoader, so repeated calls create new provider instances
        // rather than sharing one; only the first provider found is used.
        val iterator = ServiceLoader.load(clazz).iterator()
        try {
            if (iterator.hasNext()) {
                return iterator.next()
            }
        } catch (e: Exception) {
            // Only Exception is caught here; it is printed and the method falls through to return
            // null.
            e.printStackTrace()
        }
        return null
    }

    /**
     * 加载 IAppModuleService 的实现
     */
    fun loadAppModuleService(): IAppModuleService? {
        return load(IAppModuleService::class.java)
    }

    /**
     * 加载 ILiveStudioModuleService 的实现
     */
    fun loadLiveStudioService(): ILiveStudioModuleService? {
        return load(ILiveStudioModuleService::class.java)
    }

    /**
     * 加载 ILiveSoloService 的实现
     */
    fun loadLiveSoloService(): ILiveSoloService? {
        return load(ILiveSoloService::class.java)
    }

    /**
     * 加载 IShareService 的实现
     */
    fun loadShareService(): IShareService? {
        return load(IShareService::class.java)
    }

    /**
     * 加载 ICycleModuleService 的实现
     */
    fun loadCycleModuleService(): ICycleModuleService? {
        return load(ICycleModuleService::class.java)
    }

    /*IM 模块给外部的能力
    * */
    fun loadImModuleService(): IImModuleService?{
        return load(IImModuleService::class.java)
    }
}
