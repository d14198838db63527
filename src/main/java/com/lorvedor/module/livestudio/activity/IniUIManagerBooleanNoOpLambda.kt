/*
 * Callback taking a Boolean that ignores it and does nothing.
 */
package com.lorvedor.module.livestudio.activity

internal object IniUIManagerBooleanNoOpLambda : Function1<Boolean, Unit> {
    override fun invoke(act: Boolean) {
    }
}
