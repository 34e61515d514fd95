/*
 * Error is typed AdaptyResult<Nothing>, so it fits any result type.
 */
package com.adapty.utils

import com.adapty.errors.AdaptyError

/** Stand-in for the Adapty SDK (see README). */
sealed class AdaptyResult<out T> {
    class Success<T>(val value: T) : AdaptyResult<T>()

    class Error(val error: AdaptyError) : AdaptyResult<Nothing>()
}
