package com.CCP.phone;

/**
 * Stand-in for the CCP VoIP SDK's CameraInfo (no registry serves the SDK): one camera, index 1 is
 * the front one, with its capture sizes.
 */
public class CameraInfo {
	public int index;
	public CameraCapbility[] caps;
}
