// Stand-in for the AMap search SDK's RideRouteResult: only named by route listeners; the stand-in plans bus
// routes only, so no cycling result is ever delivered.
package com.amap.api.services.route;

public class RideRouteResult {
}
