/*
 * Declares the empty body type that AppgwImService.token wraps in its BaseResponse.
 */
package com.talteren.network.response

class ImTokenEntity
