/*
 * Holds an activity and a PK id and, when invoked, requests revenge for that id through the
 * activity's PK model.
 */
package com.lorvedor.module.livestudio.activity

class OnCreateDecideRevengeLambda(
    private val act: RemoteControlActivity,
    private val pkId: String
) : () -> Unit {
    override fun invoke() {
        this.act.mPKModel.requestRevenge(this.pkId)
    }
}
