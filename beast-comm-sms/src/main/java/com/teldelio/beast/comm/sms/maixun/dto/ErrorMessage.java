/*
 * Holds the return code and message of a reply; hasError treats only the exact code string
 * "Sucess" as success.
 */
package com.teldelio.beast.comm.sms.maixun.dto;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

public class ErrorMessage {

    @XmlElement(name = "RetCode")
    private String retCode;

    @XmlElement(name = "Message")
    private String message;

    @XmlTransient
    public String getRetCode() {
        return this.retCode;
    }

    @XmlTransient
    public String getMessage() {
        return this.message;
    }

    /**
     * A null code or any other value, even one differing only in case, counts as an error.
     */
    public boolean hasError() {
        if ("Sucess".equals(this.retCode)) {
            return false;
        } else {
            return true;
        }
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
