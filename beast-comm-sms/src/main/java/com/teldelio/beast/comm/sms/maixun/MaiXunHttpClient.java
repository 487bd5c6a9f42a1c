/*
 * Feign contract for a form-style send call whose body is built from a template; the decoded
 * DirectSend reply carries the outcome.
 */
package com.teldelio.beast.comm.sms.maixun;

import com.teldelio.beast.comm.sms.maixun.dto.DirectSend;

import feign.Body;
import feign.Param;
import feign.RequestLine;

public interface MaiXunHttpClient {

    /**
     * SendTime and PostFixNumber are always sent empty.
     */
    @RequestLine("POST /GateWay/Services.asmx/DirectSend")
    @Body("UserID={UserID}&Account={Account}&Password={Password}&Phones={Phones}&Content={Content}&SendType={SendType}&SendTime=&PostFixNumber=")
    DirectSend directSend(@Param("UserID") String userId, @Param("Account") String account, @Param("Password") String password, @Param("Phones") String phones, @Param("Content") String content, @Param("SendType") Integer sendType);

}
