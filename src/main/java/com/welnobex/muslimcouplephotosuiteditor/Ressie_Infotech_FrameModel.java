/*
 * Pairs a frame image path with an availability flag; the grid adapter hides the download icon
 * when the flag is true.
 */
package com.welnobex.muslimcouplephotosuiteditor;

public class Ressie_Infotech_FrameModel
{
	public String FramePath;
	public Boolean IsAvailable;
	public Ressie_Infotech_FrameModel(String FramePath, Boolean IsAvailable) {
	       this.FramePath = FramePath;
	       this.IsAvailable = IsAvailable;
	}
}
