/*
 * Stand-in for the ad exchange SDK's data service (the real ad service is not available here).
 */
package com.umeng.xp.controller;

public class ExchangeDataService {
}
