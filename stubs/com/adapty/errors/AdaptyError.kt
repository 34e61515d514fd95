package com.adapty.errors

/** Stand-in for the Adapty SDK (see README). */
class AdaptyError(message: String) : Exception(message)
