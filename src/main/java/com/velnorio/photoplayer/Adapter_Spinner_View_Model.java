/*
 * Observable state bound into spinner_item rows: a font size and the adapter TYPE. setFontSizePx
 * notifies BR.fontSizePx, so bound views pick up the new size.
 */
package com.velnorio.photoplayer;

public class Adapter_Spinner_View_Model
    extends android.databinding.BaseObservable {
    
    public float fontSizePx;
    
    public Adapter_Spinner.TYPE type;
    
    
    public Adapter_Spinner_View_Model(Adapter_Spinner.TYPE type, float fontSizePx) {
        this.type = type;
        this.fontSizePx = fontSizePx;
        notifyPropertyChanged(BR.fontSizePx);
    }
    
    
    public float getFontSizePx() {
        return fontSizePx;
    }
    
    
    /**
     * True only for BUTTON_SEMI; a null type throws here.
     */
    public boolean isFloater() {
        return type.equals(Adapter_Spinner.TYPE.BUTTON_SEMI);
    }
    
    
    public void setFontSizePx(float fontSizePx) {
        this.fontSizePx = fontSizePx;
        notifyPropertyChanged(BR.fontSizePx);
    }
}
