/*
 * Declares no fields or members, so an instance carries no data.
 */
package com.talteren.network.bean

class AccountTransferEntity
