/*
 * The answer type of bankBranchList, with no fields, so it holds nothing.
 */
package com.talteren.network.bean

class BankBranchListEntity
