/*
 * The answer type of cashInfo, with no fields, so it holds nothing.
 */
package com.talteren.network.bean

class MyCashInfoEntity
