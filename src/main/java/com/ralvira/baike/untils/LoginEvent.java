package com.ralvira.baike.untils;

/**
 * Posted on EventBus when a user has signed in, so the profile header refreshes.
 */
public class LoginEvent {
}
