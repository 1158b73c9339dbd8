/*
 * Pairs a frame path with an availability flag, both set by the constructor and kept public.
 */
package com.welnobex.muslimcouplephotosuiteditor;

public class Ressie_Infotech_Crown {
    public String FramePath;
    public Boolean IsAvailable;

    public Ressie_Infotech_Crown(String FramePath, Boolean IsAvailable) {
        this.FramePath = FramePath;
        this.IsAvailable = IsAvailable;
    }
}
