// Stand-in for the Apporio ATS SDK (com.apporioinfolabs.ats_sdk.ATS): the app never initialises
// ATS, so there is no ATS id and getAtsid() gives the SDK's "not available" value.
package com.apporioinfolabs.ats_sdk;

public class ATS {

    public static String getAtsid() {
        return "NA";
    }
}
