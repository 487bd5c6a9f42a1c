/*
 * One page of follower openids, where next_openid keeps its wire name through the Lombok accessor
 * getNext_openid.
 */
package com.teldelio.beast.sns.wechat.api.model.vo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OpenidList {
    private List<String> openid;
    private String next_openid;
}
