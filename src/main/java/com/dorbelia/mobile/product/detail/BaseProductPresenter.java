/*
 * Base for product presenters that serve as their own HTTP callback. attach binds the Activity and
 * builds an HttpHelper from it, and must run before any request, loading dialog or resource
 * lookup. A failure hides the loading dialog and shows the message as a toast.
 */
package com.dorbelia.mobile.product.detail;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dorbelia.mobile.http.HttpCallback;
import com.dorbelia.mobile.http.HttpHelper;
import com.dorbelia.mobile.utility.ToastUtils;
import com.google.gson.Gson;

public abstract class BaseProductPresenter implements HttpCallback {
    protected Gson gson = new Gson();
    protected Activity activity;
    protected HttpHelper httpHelper;
    protected HttpCallback callback = this;
    protected String requestUrl;
    private ProgressDialog loadingDialog;

    public void attach(Activity activity) {
        this.activity = activity;
        httpHelper = new HttpHelper(activity);
    }

    protected void showLoading() {
        // Created once and reused, so repeated calls show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected String getResString(int resId) {
        return activity.getResources().getString(resId);
    }

    @Override
    public void onFailure(String url, String message) {
        hideLoading();
        ToastUtils.show(activity, message);
    }
}
