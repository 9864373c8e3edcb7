/*
 * Gives each service its Context and one RequestHelper, created in the constructor from that same
 * context, so calls on one service instance share one helper.
 */
package com.belvodex.hmp_tools.service;

import android.content.Context;

import com.belvodex.hmp_tools.util.RequestHelper;

/**
 * Base of services that call the server through a RequestHelper.
 */
public class BaseService {
    private Context context;

    private RequestHelper requestHelper;

    public BaseService(Context context) {
        this.context = context;
        this.requestHelper = new RequestHelper(context);
    }

    public Context getContext() {
        return context;
    }

    public RequestHelper getRequestHelper() {
        return requestHelper;
    }
}
