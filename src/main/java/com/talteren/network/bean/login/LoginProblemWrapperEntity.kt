/*
 * A plain class with no fields or methods.
 */
package com.talteren.network.bean.login

class LoginProblemWrapperEntity
