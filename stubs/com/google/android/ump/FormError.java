// Stand-in for the consent SDK, which no registry here serves: consent never needs a form.
package com.google.android.ump;

public class FormError {

    FormError() {
    }
}
