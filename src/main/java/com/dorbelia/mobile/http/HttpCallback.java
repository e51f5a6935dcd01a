/*
 * Receives HttpHelper outcomes on the main thread; isRelevantUrl filters which successful replies
 * reach onResult.
 */
package com.dorbelia.mobile.http;

import com.dorbelia.mobile.bean.HttpResult;

public interface HttpCallback {

    boolean isRelevantUrl(String url);

    void onResult(HttpResult result);

    void onFailure(String url, String message);
}
