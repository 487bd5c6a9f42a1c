/*
 * Holds one SMS send request: a mobile number, a template code with named string parameters, and
 * an outId, sent as the JSON body of SMSClient.send.
 */
package com.teldelio.beast.comm.client;

import java.util.Map;

import lombok.ToString;

/**
 * Lombok generates toString from all four fields, including the parameter map.
 */
@ToString
public class MessageSendInput {

    private String mobile;

    private String templateCode;

    private Map<String, String> templateParams;

    private String outId;

    public String getMobile() {
        return mobile;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public Map<String, String> getTemplateParams() {
        return templateParams;
    }

    public String getOutId() {
        return outId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to that map change this
     * request.
     */
    public void setTemplateParams(Map<String, String> templateParams) {
        this.templateParams = templateParams;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

}
