/*
 * Fixed client descriptor strings and two Netty AttributeKeys for per-channel state: a reconnect
 * flag and the channel's ChannelContext. valueOf returns the same key for the same name.
 */
package com.rallelin.sdk.constants;

import com.rallelin.sdk.netty.context.ChannelContext;

import io.netty.util.AttributeKey;

public interface Constants {
    String PALTFORM = "app";
    String TRANSPORT = "tcp";
    String CURRENT_VERSION = "1.0";
    String OS = "android";
    String TERMINAL = "mobile";
    AttributeKey<Boolean> ATTEMPT_RECONNECT = AttributeKey.valueOf("attemptReconnect");
    AttributeKey<ChannelContext> CHANNEL_CONTEXT = AttributeKey.valueOf("channelContext");
}
