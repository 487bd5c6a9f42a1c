/*
 * Selects Netty channels whose tag attribute list contains the given tag, for use with
 * channel-group operations; an untagged channel, whose list is null, never matches.
 */
package com.teldelio.beast.hand.websocket.handler.matcher;

import com.teldelio.beast.hand.websocket.support.ChannelAttributes;

import io.netty.channel.Channel;
import io.netty.channel.group.ChannelMatcher;
import io.netty.util.Attribute;

import java.util.List;

public class TagChannelMatcher implements ChannelMatcher {

    private String tag;

    public TagChannelMatcher(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean matches(Channel channel) {
        Attribute<List<String>> attribute = channel.attr(ChannelAttributes.TAG_KEY);
        List<String> existingTags = attribute.get();
        if (existingTags != null) {
            // contains compares with equals, so matching is exact and case-sensitive.
            return existingTags.contains(tag);
        }
        return false;
    }
}
