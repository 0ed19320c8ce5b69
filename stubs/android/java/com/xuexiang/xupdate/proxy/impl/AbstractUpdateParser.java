// Stand-in for com.xuexiang.xupdate.proxy.impl.AbstractUpdateParser (XUpdate, not served here); not the library
// itself. Here: the base of a synchronous parser; subclasses write parseJson(String).
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.proxy.IUpdateParser;

public abstract class AbstractUpdateParser implements IUpdateParser {
}
