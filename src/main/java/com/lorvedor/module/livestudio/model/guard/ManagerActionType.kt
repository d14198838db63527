package com.lorvedor.module.livestudio.model.guard

/**
 * What a manager request did to a guard member.
 */
enum class ManagerActionType {
    MANAGER,
    SUPER_MANAGER,
    DELETE_MANAGER
}
