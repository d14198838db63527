/*
 * Shared base for the repository objects, giving them a mutable parameter map that starts with or
 * without the session id.
 */
package com.talteren.network.repository

import com.lorvedor.sdk.network.session.UserSession

open class BaseRepository {

    // Adds the session id unless skipSession is set
    protected fun makeBasicParams(skipSession: Boolean = false): HashMap<String, Any> {
        // A null session id is stored as an empty string, so the key is present whenever
        // skipSession is false.
        return HashMap<String, Any>().apply {
            if (!skipSession) {
                put("sessionid", UserSession.getSessionId() ?: "")
            }
        }
    }

    protected fun createEmptyParams(): HashMap<String, Any> {
        return HashMap()
    }
}
