/*
 * Declares an empty final class with no declared members; it cannot be subclassed.
 */
package com.milaren.callscreen.service;

public final class ServiceHolderA {
}
