// Stand-in for the app's own server (stub server): one endpoint.
package com.android.b2b.billguru.stub;

/** Answers one path. A JsonElement or Map is sent as JSON, a String as it is; Req.status(..) for a non-200. */
public interface Route {
    Object handle(Req req) throws Exception;
}
