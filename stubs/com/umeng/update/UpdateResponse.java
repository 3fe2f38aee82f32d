/* Stand-in for the app-update SDK (update service not available here): an available version. */
package com.umeng.update;

public class UpdateResponse {
	public String version;
	public String updateLog;
	public String path;
}
