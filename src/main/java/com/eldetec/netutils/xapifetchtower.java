package com.eldetec.netutils;

import android.content.Context;

import com.eldetec.interfaces.apiresponselistener;

import org.json.JSONObject;

/**
 * A POST of a JSON body (Content-Type application/json) to the cell-location service; the reply
 * and the listener are handled as in xapi.
 */
public class xapifetchtower extends xapi {

    public xapifetchtower(Context context, String url, JSONObject body, apiresponselistener listener) {
        super(context, url, body, listener);
    }
}
