// Stand-in for the Baidu map SDK's MapPoi (a labelled place tapped on the map). The stand-in map
// draws no places, so none is ever tapped; callers only name the type.
package com.baidu.mapapi.map;

public class MapPoi {
}
