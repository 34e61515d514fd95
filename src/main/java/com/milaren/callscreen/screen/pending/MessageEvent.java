package com.milaren.callscreen.screen.pending;

/**
 * Empty class with no fields or methods; instances carry no data.
 */
public class MessageEvent{
}
