/*
 * Response of WeiXinClient.getUsers, with total, count and a data page of openids. Lombok
 * generates the accessors, and its toString leaves out the inherited error fields.
 */
package com.teldelio.beast.sns.wechat.api.model;

import com.teldelio.beast.sns.wechat.api.model.vo.OpenidList;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class WeixinUserList extends ErrorMessage {
    private int total;
    private int count;
    private OpenidList data;
}
