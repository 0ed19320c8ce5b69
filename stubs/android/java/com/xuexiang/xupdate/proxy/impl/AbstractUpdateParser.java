// Stand-in for com.xuexiang.xupdate.proxy.impl.AbstractUpdateParser (XUpdate, not served here); not the library
// itself. Here: a synchronous parser; subclasses write parseJson(String).
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public abstract class AbstractUpdateParser implements IUpdateParser {

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
        callback.onParseResult(parseJson(json));
    }

    @Override
    public boolean isAsyncParser() {
        return false;
    }
}
