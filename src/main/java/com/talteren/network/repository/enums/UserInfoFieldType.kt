package com.talteren.network.repository.enums

/**
 * Which fields of a user profile to ask for.
 */
enum class UserInfoFieldType(val field: String) {
    SIMPLE("simple"),
    BASE("base"),
    ALL("all")
}
