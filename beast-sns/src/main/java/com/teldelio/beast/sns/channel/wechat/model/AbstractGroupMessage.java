/*
 * Body for WechatClient.sendGroupMessage, a mass message sent to a Filter target. Jackson writes
 * the getters' properties, with the renames already noted on msgType. The media map is not written
 * as a field of its own; it is flattened into the top level. setMsgType carries the same msgtype
 * name, so the value also reads back from JSON.
 */
package com.teldelio.beast.sns.channel.wechat.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.teldelio.beast.sns.channel.wechat.model.vo.GroupMessageMedia;
import com.teldelio.beast.sns.channel.wechat.model.vo.MessageType;

import java.util.Map;

public abstract class AbstractGroupMessage {

    private Filter filter;

    private String title;

    /**
     * msgtype and send_ignore_reprint are renamed here, and each media entry is written under its
     * message type. The other properties keep their Java names unless the mapper's naming rules
     * change them.
     */
    @JsonProperty(value = "msgtype")
    private MessageType msgType;

    private String description;

    private Map<MessageType, GroupMessageMedia> media;

    /**
     * Serialized as a number; it stays 0 unless setSendIgnoreReprint is called.
     */
    @JsonProperty("send_ignore_reprint")
    private int sendIgnoreReprint;

    public Filter getFilter() {
        return filter;
    }

    public String getTitle() {
        return title;
    }

    public MessageType getMsgType() {
        return msgType;
    }

    public String getDescription() {
        return description;
    }

    @JsonAnyGetter
    public Map<MessageType, GroupMessageMedia> getMedia() {
        return media;
    }

    public int getSendIgnoreReprint() {
        return sendIgnoreReprint;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty(value = "msgtype")
    public void setMsgType(MessageType msgType) {
        this.msgType = msgType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMedia(Map<MessageType, GroupMessageMedia> media) {
        this.media = media;
    }

    public void setSendIgnoreReprint(int sendIgnoreReprint) {
        this.sendIgnoreReprint = sendIgnoreReprint;
    }

    /**
     * Filter selects recipients, written as is_to_all and tag_id. It is a non-static inner class,
     * so an instance can only be created through an enclosing AbstractGroupMessage.
     */
    public class Filter {

        @JsonProperty("is_to_all")
        private boolean isToAll;

        @JsonProperty("tag_id")
        private String tagId;

        @JsonProperty("is_to_all")
        public void setToAll(boolean toAll) {
            isToAll = toAll;
        }

        @JsonProperty("tag_id")
        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public boolean isToAll() {
            return isToAll;
        }

        public String getTagId() {
            return tagId;
        }

    }

}
