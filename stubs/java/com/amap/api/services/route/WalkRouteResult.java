// Stand-in for the AMap search SDK's WalkRouteResult: only named by route listeners; the stand-in plans bus
// routes only, so no walking result is ever delivered.
package com.amap.api.services.route;

public class WalkRouteResult {
}
