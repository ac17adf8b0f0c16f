package com.daldador.rzf.event;

/**
 * EventBus signal that a purchase (VIP, course, system) has been paid, so screens showing what
 * the user owns reload it.
 */
public class PaySuccedEvent {
}
