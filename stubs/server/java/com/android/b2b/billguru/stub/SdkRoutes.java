// Stand-in for the app's own server (stub server): routes of the sdk area.
package com.android.b2b.billguru.stub;

class SdkRoutes {
    static void register(StubServer s) {
        // filled in by the sdk area
    }
}
