/*
 * An empty Serializable type with no fields.
 */
package com.talteren.network.bean

import java.io.Serializable

class TrtcConfig : Serializable
