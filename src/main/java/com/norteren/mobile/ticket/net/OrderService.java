/*
 * Builds the order service request addresses and returns whatever JSON the shared HttpClient GET
 * returns. cancelOrder sends the device id and the order sequence; fetchOrderStatus sends only the
 * device id. Both values are concatenated into the query string as given.
 */
package com.norteren.mobile.ticket.net;

import org.json.JSONObject;

/**
 * 执行订单操作的服务类，主要包括：删除订单和查询订单状态
 * 
 */
public final class OrderService {
    // 在此封装了平台的相关请求，使得各页面无需重复实现这些基本功能
    // 请求服务器删除该订单
    public static JSONObject cancelOrder(String deviceId, String orderSeq) {

        String urlString = "http://www.ticketapp.example/qiangpiao/ajax/delOrder?mobId="
                + deviceId + "&oId=" + orderSeq + "&apiType=json&mobiletag=1";

        return HttpClient.Instance.get(urlString);
    }

    // 找出该设备的所有订单，用以汇编成订单清单
    // 传入参数为设备Id，仅需要插入请求参数中即可
    public static JSONObject fetchOrderStatus(String deviceId) {

        String urlString = "http://www.ticketapp.example/qiangpiao/ajax/getOrderStatus?mobId="
                + deviceId + "&apiType=json&mobiletag=1";
        return HttpClient.Instance.get(urlString);
    }
}
