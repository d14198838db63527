/*
 * An empty no-argument callback; invoking it has no effect.
 */
package com.lorvedor.module.livestudio.fragment.studio

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
