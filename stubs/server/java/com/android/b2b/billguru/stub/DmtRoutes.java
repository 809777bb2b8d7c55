// Stand-in for the app's own server (stub server): routes of the dmt area.
package com.android.b2b.billguru.stub;

class DmtRoutes {
    static void register(StubServer s) {
        // filled in by the dmt area
    }
}
