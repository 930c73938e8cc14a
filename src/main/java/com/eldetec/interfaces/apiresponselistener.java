package com.eldetec.interfaces;

import com.eldetec.utils.taskresult;

/**
 * Called on the main thread when a request made through netutils has finished.
 */
public interface apiresponselistener {
    void onResponse(taskresult result);
}
