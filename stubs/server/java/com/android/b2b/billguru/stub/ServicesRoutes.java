// Stand-in for the app's own server (stub server): routes of the retailer_services area.
package com.android.b2b.billguru.stub;

class ServicesRoutes {
    static void register(StubServer s) {
        // filled in by the retailer_services area
    }
}
