/*
 * An empty no-argument callback; invoking it has no effect.
 */
package com.lorvedor.module.livestudio.fragment.studio

internal object NoOpFollowAction : Function0<Unit> {
    override fun invoke() {
    }
}
