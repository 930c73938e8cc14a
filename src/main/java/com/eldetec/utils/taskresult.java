package com.eldetec.utils;

import org.json.JSONObject;

/**
 * Outcome of a request made through netutils: whether it succeeded and, if so, the JSON object of
 * the reply.
 */
public class taskresult {

    private final boolean success;
    private final JSONObject data;

    public taskresult(boolean success, JSONObject data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The reply's JSON object; null when the request failed.
     */
    public JSONObject getData() {
        return data;
    }
}
