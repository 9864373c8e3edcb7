/*
 * Serializable, so it can be put into an Intent or Bundle as it is. type and appId can only be set
 * here, while message and the stack trace can also be read back.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/**
 * Crash report passed to AppErrorActivity and posted to the server as JSON.
 */
public class ErrorInfo implements Serializable {
    private int type;

    private String appId;

    private String message;

    private String stackTrace;

    public void setType(int type) {
        this.type = type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
