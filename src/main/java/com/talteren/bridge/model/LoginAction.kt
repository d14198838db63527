package com.talteren.bridge.model

/** A change of the signed-in state that LoginModel passes on. */
class LoginAction
