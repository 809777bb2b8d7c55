// Stand-in for the app's own server (stub server): routes of the master area.
package com.android.b2b.billguru.stub;

class MasterRoutes {
    static void register(StubServer s) {
        // filled in by the master area
    }
}
