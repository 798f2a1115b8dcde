/*
 * Callbacks from the picker adapters: selection changed, folder picked, or preview requested at a
 * position.
 */
package com.melrito.palerp.ui.picshow.adpater;

import com.melrito.palerp.ui.picshow.ImageFloder;

public interface ChooseStateListener {
    public void ChooseChange();
    public void ChooseFile(ImageFloder imageFloder);
    public void ShowPicList(boolean isChoose,int postion);

}
