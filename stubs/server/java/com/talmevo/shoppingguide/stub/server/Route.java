// Stand-in: part of the replacement server for the app's goods API, which this machine cannot reach.
package com.talmevo.shoppingguide.stub.server;

import java.util.Map;

/** One API route of the replacement server: computes the response's data object from the request parameters. */
public interface Route {

    Object handle(Map<String, String> params, long nowMillis);

    /** Thrown by a route to answer with a non-zero status and this message. */
    class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Failure(String message) {
            super(message);
        }
    }
}
