package com.daldador.rzf.event;

/**
 * EventBus signal that Hi coins were recharged, so screens showing the balance reload it.
 */
public class RechargeSucceedEvent {
}
