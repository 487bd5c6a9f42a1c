/*
 * Maps the XML ROOT element of a send reply through JAXB, adding job id, accepted phone count,
 * stock reduction and failed phones to the return code and message inherited from ErrorMessage.
 */
package com.teldelio.beast.comm.sms.maixun.dto;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "ROOT")
public class DirectSend extends ErrorMessage {

    @XmlElement(name = "JobID")
    private Integer jobId;

    @XmlElement(name = "OKPhoneCounts")
    private Integer okPhoneCounts;

    @XmlElement(name = "StockReduced")
    private Integer stockReduced;

    @XmlElement(name = "ErrPhones")
    private String errPhones;

    /**
     * Marked transient so JAXB maps each value once, through its annotated field, and not again
     * through the getter and setter pair.
     */
    @XmlTransient
    public Integer getJobId() {
        return jobId;
    }

    @XmlTransient
    public Integer getOkPhoneCounts() {
        return okPhoneCounts;
    }

    @XmlTransient
    public Integer getStockReduced() {
        return stockReduced;
    }

    @XmlTransient
    public String getErrPhones() {
        return errPhones;
    }

    public void setJobId(Integer jobId) {
        this.jobId = jobId;
    }

    public void setOkPhoneCounts(Integer okPhoneCounts) {
        this.okPhoneCounts = okPhoneCounts;
    }

    public void setStockReduced(Integer stockReduced) {
        this.stockReduced = stockReduced;
    }

    public void setErrPhones(String errPhones) {
        this.errPhones = errPhones;
    }
}
