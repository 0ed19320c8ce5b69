// Stand-in for com.xuexiang.xupdate.listener.IUpdateParseCallback (XUpdate, not served here); not the library
// itself. Here: receives the entity of an asynchronous parser.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity entity);
}
