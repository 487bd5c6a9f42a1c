/*
 * Base body for a mass-send request, which WeiXinClient.sendGroupMessage posts after Jackson turns
 * it into JSON. It holds the recipient filter, title, message type, description and reprint flag.
 * The media map is flattened into top-level keys, one per message type, instead of being nested
 * under a media key. The class is abstract, so what gets sent is always an instance of some
 * subclass that fills in these fields.
 */
package com.teldelio.beast.sns.wechat.api.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.teldelio.beast.sns.wechat.api.model.vo.GroupMessageMedia;
import com.teldelio.beast.sns.wechat.api.model.vo.MessageType;

import java.util.Map;

/**
 * 群发消息基类
 *
 */
public abstract class AbstractGroupMessage {
    /**
     * 群发对象
     */
    private Filter filter;
    /**
     * 群发的标题
     */
    private String title;
    /**
     * 群发的消息类型
     */
    @JsonProperty("msgtype")
    private MessageType msgType;
    /**
     * 描述
     */
    private String description;
    /**
     * 多媒体引用，只针对具体的消息，不同的消息中参数名称也不一样
     */
    private Map<MessageType,GroupMessageMedia> media;
    /**
     *  对于同一个图文群发消息，发送结束后，
     *         1：变成普通图文阅读，这时再次群发，朋友看到的仍是之前的老文章；
     *         2：变成被转载后的状态，这时native_url字段会变成空，再次群发后，
     *              无法再带来公众号文章阅读、在看、分享、原文页浏览等数据。如果需要避免此种情况，请将此字段设置为true
     *          1表示接口可以无视重复群发的情况，一定要发出去；
     *         0表示管控该次群发。默认是0。
     */
    @JsonProperty("send_ignore_reprint")
    private int sendIgnoreReprint;

    public Filter getFilter() {
        return filter;
    }
    public String getTitle() {
        return title;
    }

    /**
     * This getter has no annotation of its own, yet it is written as msgtype. Jackson merges it
     * with the annotated field and setter of the same property, and that single explicit name
     * renames the whole property.
     */
    public MessageType getMsgType() {
        return msgType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Keyed by message type, because each message type names its media parameter differently; each
     * entry is written as a top-level key.
     */
    @JsonAnyGetter
    public Map<MessageType, GroupMessageMedia> getMedia() {
        return media;
    }

    /**
     * Written as send_ignore_reprint. Left unset it stays 0, the controlled default. Setting it to
     * 1 lets a repeated send of the same article go out.
     */
    public int getSendIgnoreReprint() {
        return sendIgnoreReprint;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    @JsonProperty("msgtype")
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
     * Inner filter object that picks the recipients. It is written as a nested object with the
     * keys is_to_all and tag_id.
     */
    public class Filter{
        /**
         * 用于设定是否向全部用户发送，值为true或false
         */
        @JsonProperty("is_to_all")
        private boolean isToAll;
        /**
         * 用于公众号群发消息的消息群发任务的ID
         */
        @JsonProperty("tag_id")
        private String tagId;

        /**
         * Annotated so that is_to_all binds to this setter. Without it the Java property name
         * would be toAll.
         */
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
