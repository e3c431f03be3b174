package com.lordaria;

import java.util.ArrayList;

/**
 * The rows of a choice list, in the form dialogs.singleChoice takes them.
 */
final class alertKeyboard {

    static String[] cases(ArrayList<String> list) {
        // An empty list gives an empty array, not null.
        return list.toArray(new String[0]);
    }
}
