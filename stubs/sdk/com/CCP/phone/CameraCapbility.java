package com.CCP.phone;

/**
 * Stand-in for the CCP VoIP SDK's CameraCapbility (no registry serves the SDK): one capture size of
 * a camera.
 */
public class CameraCapbility {
	public int width;
	public int height;
	public int maxfps;

	public CameraCapbility(int width, int height, int maxfps) {
		this.width = width;
		this.height = height;
		this.maxfps = maxfps;
	}
}
