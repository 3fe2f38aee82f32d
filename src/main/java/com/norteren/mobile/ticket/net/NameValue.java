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
    public NameValue(String paramString1, String paramString2) {
        this.name = paramString1;
        this.value = paramString2;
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
