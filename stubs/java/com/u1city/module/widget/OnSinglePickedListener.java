// Stand-in for the maker's widget library interface com.u1city.module.widget.OnSinglePickedListener,
// which no registry serves: told the text that was picked in a SinglePickerDialog.
package com.u1city.module.widget;

public interface OnSinglePickedListener {

    void onPicked(String selectedValue);
}
