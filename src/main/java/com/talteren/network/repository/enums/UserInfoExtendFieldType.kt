package com.talteren.network.repository.enums

/**
 * Extra parts of a user profile: how complete it is (PERCENT) and the personal details.
 */
enum class UserInfoExtendFieldType(val field: String) {
    PERCENT("percent"),
    PERSONAL("personal")
}
