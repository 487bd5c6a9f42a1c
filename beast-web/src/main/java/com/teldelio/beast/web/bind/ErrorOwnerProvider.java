package com.teldelio.beast.web.bind;

import com.teldelio.beast.data.message.IErrorOwner;

/**
 * 错误归属查询接口
 */
public interface ErrorOwnerProvider {

    /**
     * 查询错误所属的Owner
     *
     * @param errorCode 错误码
     * @return 错误归属
     */
    IErrorOwner ofCode(String errorCode) throws Throwable;
}
