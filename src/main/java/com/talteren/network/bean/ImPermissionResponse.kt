/*
 * Has no properties, so an instance carries no data.
 */
package com.talteren.network.bean

class ImPermissionResponse
