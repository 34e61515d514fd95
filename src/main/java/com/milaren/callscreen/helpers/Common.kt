/*
 * Holds dlog, whose body ignores its tag and message.
 */
package com.milaren.callscreen.helpers

fun dlog(tag: String?, msg: String?) {
}
