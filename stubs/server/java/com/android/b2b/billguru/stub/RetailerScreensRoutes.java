// Stand-in for the app's own server (stub server): routes of the retailer_screens area.
package com.android.b2b.billguru.stub;

class RetailerScreensRoutes {
    static void register(StubServer s) {
        // filled in by the retailer_screens area
    }
}
