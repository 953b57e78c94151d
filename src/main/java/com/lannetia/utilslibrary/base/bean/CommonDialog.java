/*
 * Plain data holder for a dialog: title, message, style code, an action string and a list of
 * button items.
 */
package com.lannetia.utilslibrary.base.bean;

import java.util.List;

public class CommonDialog {

    public String title;
    public int style;
    public String msg;
    public List<ModuleViewItem> btnActions;
    public String action;
    public String wph;

}
