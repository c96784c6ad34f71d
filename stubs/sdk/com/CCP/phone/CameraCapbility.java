package com.CCP.phone;

/**
 * Stand-in for the CCP VoIP SDK's CameraCapbility (no registry serves the SDK): one capture size of
 * a camera.
 */
public class CameraCapbility {
	public int width;
	public int height;

	public CameraCapbility(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
