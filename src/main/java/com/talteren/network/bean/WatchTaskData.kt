/*
 * A plain class that declares no fields or members.
 */
package com.talteren.network.bean

class WatchTaskData
