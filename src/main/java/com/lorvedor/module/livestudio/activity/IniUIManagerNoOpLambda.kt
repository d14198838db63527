/*
 * Callback with no arguments that does nothing when invoked.
 */
package com.lorvedor.module.livestudio.activity

internal object IniUIManagerNoOpLambda : Function0<Unit> {
    override fun invoke() {
    }
}
