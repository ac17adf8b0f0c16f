package com.daldador.rzf.event;

/**
 * EventBus signal that the user's data changed (profile, nickname, VIP, coins), so the home and
 * mine pages reload the user card.
 */
public class UserCenterEvent {
}
