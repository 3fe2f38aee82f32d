/*
 * Holds a name and value pair for HTTP request parameters. Both fields are set once in the
 * constructor and returned unchanged by the getters, and null values are passed through as they
 * are.
 */
package com.norteren.mobile.ticket.net;

import org.apache.http.NameValuePair;

/**
 * NameValuePair的实现类 <br>
 * 该类封装了Name－Value对的初始化和获取 <br>
 * 用法: new NameValue(key, value); <br>
 * 
 */
public final class NameValue implements NameValuePair {

    String name;

    String value;

    // 该方法的参数即为需要封装的内容
    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
