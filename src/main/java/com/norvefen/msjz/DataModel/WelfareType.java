package com.norvefen.msjz.DataModel;

/**
 * Welfare codes read from the clipboard; the name is the code itself.
 */
public enum WelfareType {
    None,
    MSJZ_BindingPhone
}
