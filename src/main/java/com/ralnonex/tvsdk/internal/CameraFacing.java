/*
 * Front or back camera. toString gives the lowercase value, for example "front", which is sent in
 * upload extras.
 */
package com.ralnonex.tvsdk.internal;

enum CameraFacing {
    FRONT("front"),
    BACK("back");

    private final String value;

    CameraFacing(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

}
