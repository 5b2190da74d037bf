package com.just.agentweb;

/**
 * Stand-in for the AgentWeb library's DefaultWebClient (not served here): it holds only the
 * option type that the app names. The option has no effect in the stand-in.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays { ASK }
}
