// Stand-in for com.xuexiang.xupdate.proxy.IUpdateParser (XUpdate, not served here); not the library itself.
// Here: turns the check request's answer into an UpdateEntity (null or hasUpdate false = nothing to offer).
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {

    UpdateEntity parseJson(String json) throws Exception;
}
