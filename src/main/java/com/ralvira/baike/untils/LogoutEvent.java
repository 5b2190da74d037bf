package com.ralvira.baike.untils;

/**
 * Posted on EventBus when the user has signed out, so the profile header refreshes.
 */
public class LogoutEvent {
}
