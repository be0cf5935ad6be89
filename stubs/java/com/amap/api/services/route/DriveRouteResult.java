// Stand-in for the AMap search SDK's DriveRouteResult: only named by route listeners; the stand-in plans bus
// routes only, so no driving result is ever delivered.
package com.amap.api.services.route;

public class DriveRouteResult {
}
