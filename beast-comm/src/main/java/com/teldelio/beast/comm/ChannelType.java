package com.teldelio.beast.comm;

/**
 * 服务商类型
 */
public enum ChannelType {

    //阿里云
    ALIYUN,

    //麦讯
    MAIXUN,

    //创蓝
    CHUANGLAN,

}
