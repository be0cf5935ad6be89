// Stand-in for the AMap search SDK's SuggestionCity: the stand-in town is a single city, so PoiResult
// never suggests other cities and callers only see this type in an empty list.
package com.amap.api.services.core;

public class SuggestionCity {
}
