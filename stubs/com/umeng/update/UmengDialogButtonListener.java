// Stand-in for Umeng auto-update com.umeng.update.UmengDialogButtonListener (no registry serves the Umeng SDK).
package com.umeng.update;

/** Told which button of the update dialog was pressed; the stand-in never shows that dialog. */
public interface UmengDialogButtonListener {
    void onClick(int status);
}
