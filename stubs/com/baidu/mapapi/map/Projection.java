// Stand-in for the Baidu map SDK's Projection: converts between map points and the map view's
// pixels, using the Web Mercator projection around the map's centre at its zoom level
// (256 * 2^zoom pixels round the world).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	private double worldSize() {
		return 256 * Math.pow(2, status.zoom);
	}

	private static double mercatorY(double latitude) {
		double rad = Math.toRadians(latitude);
		return Math.log(Math.tan(Math.PI / 4 + rad / 2)) / (2 * Math.PI);
	}

	public Point toScreenLocation(LatLng point) {
		double size = worldSize();
		double x = (point.longitude - status.target.longitude) / 360 * size;
		double y = (mercatorY(status.target.latitude) - mercatorY(point.latitude)) * size;
		return new Point((int) Math.round(width / 2.0 + x), (int) Math.round(height / 2.0 + y));
	}

	public LatLng fromScreenLocation(Point point) {
		double size = worldSize();
		double longitude = status.target.longitude + (point.x - width / 2.0) / size * 360;
		double y = mercatorY(status.target.latitude) - (point.y - height / 2.0) / size;
		double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y * 2 * Math.PI)) - Math.PI / 2);
		return new LatLng(latitude, longitude);
	}
}
