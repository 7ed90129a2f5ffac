/*
 * An empty class with no members or behaviour.
 */
package com.evnorio.onlinefreerecharge.communication;

public class EventListener {
}
