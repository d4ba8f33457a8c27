/*
 * Bundles three integer codes (button pressed, type and selected source), a post text and a
 * Photo_Set_Array into one object. Every value is stored exactly as passed and read back through
 * getters, with no checks on the codes or the text.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.Photo_Set_Array;

public class PostSendPostToSocialMedia
{
    public int buttonPressed, type, selectedSource;
    public String postText;
    public Photo_Set_Array photoSets;

    public PostSendPostToSocialMedia(int buttonPressed, int type, int selectedSource, String postText, Photo_Set_Array photoSets)
    {
        this.buttonPressed = buttonPressed;
        this.type = type;
        this.selectedSource = selectedSource;
        this.postText = postText;
        this.photoSets = photoSets;
    }

    public int getButtonPressed()
    {
        return buttonPressed;
    }

    public Photo_Set_Array getPhotoSets()
    {
        return photoSets;
    }

    public String getPostText()
    {
        return postText;
    }

    public int getSelectedSource()
    {
        return selectedSource;
    }

    public int getType()
    {
        return type;
    }
}
